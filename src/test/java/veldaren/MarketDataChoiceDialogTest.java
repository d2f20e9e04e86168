/*
 * Drives MarketDataChoiceDialog with a list of records and a list of delayed records. Each test
 * picks a choice button by action command and confirms with the default button. It then checks
 * which RecordsAddHandler callback ran and with what arguments, whether the dialog is gone, and
 * the state of the two prompt flags. Callbacks are logged as strings in calls so they can be
 * compared exactly.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import feature.messages.MessageTypes;
import jclient.Contract;
import jclient.MarketData;
import jclient.record.IAccessLevelListener;
import jclient.record.MarketDataRecord;
import jclient.record.RecordsAddHandler;

class MarketDataChoiceDialogTest {

    /**
     * One entry per handler callback, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    private final RecordsAddHandler handler = new RecordsAddHandler() {
        @Override
        public void proceed(Set<String> symbols) {
            // TreeSet sorts the symbols so the logged text doesn't depend on set iteration order.
            calls.add("proceed " + new java.util.TreeSet<>(symbols));
        }

        @Override
        public void useDelayed(Set<MarketDataRecord> delayed, Set<String> all, Set<String> added) {
            calls.add("delayed " + delayed.size() + " " + new java.util.TreeSet<>(all) + " " + added);
        }
    };

    /**
     * The prompt flags outlive a single test and the first test turns one off, so both are
     * switched back on after each test.
     */
    @AfterEach
    void promptsBackOn() {
        MessageTypes.USE_DELAYED_PROMPT.setShowAgain(true);
        MessageTypes.PROCEED_ADDING_PROMPT.setShowAgain(true);
    }

    /**
     * Stock contract in USD; the symbol also fills the last constructor argument.
     */
    private static MarketDataRecord record(int conid, String symbol, String exchange) {
        return new MarketDataRecord(new MarketData(new Contract(conid, symbol, "STK", exchange, "USD", symbol)));
    }

    /**
     * Depth-first search like a text lookup, but matching the action command, so it doesn't depend
     * on button labels.
     */
    private static AbstractButton button(Container container, String command) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && command.equals(((AbstractButton) component).getActionCommand())) {
                return (AbstractButton) component;
            }
            AbstractButton found = component instanceof Container ? button((Container) component, command) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void alwaysUseDelayedHandsOnTheDelayedRecordsAndSwitchesThePromptOff() throws Exception {
        MarketDataChoiceDialog dialog = new MarketDataChoiceDialog(handler);
        SwingUtilities.invokeAndWait(() -> {
            dialog.setRecords(List.of(record(265598, "AAPL", "NASDAQ")), List.of(record(8314, "IBM", "NYSE")));
            assertTrue(button(dialog.getContentPane(), "AlwaysUseDelayed").isEnabled());
            // The choice button only picks the option; the default button confirms it and runs the
            // callback.
            button(dialog.getContentPane(), "AlwaysUseDelayed").doClick();
            dialog.getRootPane().getDefaultButton().doClick();
        });
        // Worked: one delayed record, both symbols in all, and only AAPL in added, each logged as
        // symbol@type.
        assertEquals(List.of("delayed 1 [AAPL@STK, IBM@STK] [AAPL@STK]"), calls);
        // The "always" choice turns the delayed prompt off, and confirming disposes the dialog.
        assertFalse(MessageTypes.USE_DELAYED_PROMPT.isEnabled());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void withoutDelayedRecordsOnlyProceedingIsOpenAndItTellsTheRowsThereIsNoData() throws Exception {
        MarketDataRecord aapl = record(265598, "AAPL", "NASDAQ");
        List<IAccessLevelListener.Action> levels = new ArrayList<>();
        // Collects the access-level actions sent to AAPL's record.
        aapl.getMarketData().record().addAccessLevelListener(levels::add);
        MarketDataChoiceDialog dialog = new MarketDataChoiceDialog(handler);
        SwingUtilities.invokeAndWait(() -> {
            dialog.setRecords(List.of(aapl), List.of());
            // With an empty delayed list the delayed choice is disabled.
            assertFalse(button(dialog.getContentPane(), "UseDelayed").isEnabled());
            button(dialog.getContentPane(), "ProceedAdding").doClick();
            dialog.getRootPane().getDefaultButton().doClick();
        });
        assertEquals(List.of("proceed [AAPL@STK]"), calls);
        // Proceeding tells the record once that there is no data, and this plain choice leaves its
        // prompt on.
        assertEquals(List.of(IAccessLevelListener.Action.NO_DATA), levels);
        assertTrue(MessageTypes.PROCEED_ADDING_PROMPT.isEnabled());
    }
}

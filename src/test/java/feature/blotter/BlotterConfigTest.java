/*
 * Checks a freshly initialised BlotterConfig: its default sort, receipt time formats and email
 * subject, and how it keeps layout names for each window type. It also checks that exec table
 * column managers are cached by layout key and that the ticket change actions can be replaced as a
 * whole.
 */
package feature.blotter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jexec.ExecTableColumnCollection;
import jexec.ExecTableColumnMgr;

class BlotterConfigTest {

    @Test
    void newConfigGetsDefaultsLayoutsAndChangeActions() {
        BlotterConfig config = new BlotterConfig();
        config.init(ClientSession.getInstance(), null);

        assertEquals(TicketSortType.DEFAULT, config.getSortType());
        assertEquals(3, config.getReceiptTimeFormats().size());
        assertEquals("MMM-dd HH:mm:ss", config.getReceiptTimeFormat());
        assertNotNull(config.getBlotterEmailConfig().getSubject());

        // Layout names are kept per window type: a name added for TICKETS is not found for TRADES,
        // while isLayoutNameUsed looks across all types.
        config.addLayoutName("Tickets A", BlotterWindowTracker.BlotterWindowType.TICKETS);
        assertTrue(config.containsLayoutName("Tickets A", BlotterWindowTracker.BlotterWindowType.TICKETS));
        assertFalse(config.containsLayoutName("Tickets A", BlotterWindowTracker.BlotterWindowType.TRADES));
        assertTrue(config.isLayoutNameUsed("Tickets A"));
        assertEquals(List.of("Tickets A"), config.getLayoutNames(BlotterWindowTracker.BlotterWindowType.TICKETS));
        // removeLayoutName returns true when it removed the name, which leaves the TICKETS list
        // empty.
        assertTrue(config.removeLayoutName("Tickets A", BlotterWindowTracker.BlotterWindowType.TICKETS));
        assertTrue(config.getLayoutNames(BlotterWindowTracker.BlotterWindowType.TICKETS).isEmpty());

        ExecTableColumnMgr tradeLog = config.getExecTableColumnMgr("TRADE_LOG_LAYOUT");
        assertTrue(tradeLog.columns().contains(ExecTableColumnCollection.TRADE_LOG_COLUMN));
        // A second lookup with the same key returns the same manager instance rather than a new
        // one.
        assertSame(tradeLog, config.getExecTableColumnMgr("TRADE_LOG_LAYOUT"));

        // Before any change, the limit-price action defaults to ASK.
        assertEquals(TicketChangeActions.Action.ASK, config.getTicketChangeActions().lmtPriceAction());
        // The constructor takes the unfilled-quantity action first and the limit-price action
        // second, as the two assertions below show.
        config.setTicketChangeActions(new TicketChangeActions(TicketChangeActions.Action.ACCEPT, TicketChangeActions.Action.REJECT));
        assertEquals(TicketChangeActions.Action.ACCEPT, config.getTicketChangeActions().unfilledQuantityAction());
        assertEquals(TicketChangeActions.Action.REJECT, config.getTicketChangeActions().lmtPriceAction());
    }
}

/*
 * Tests the spread builder opened from the main window: Ctrl+S adds the stock leg only once, and
 * Ctrl+D adds a sell leg that hedges the delta, which is 100 shares for a stock leg and roughly
 * half the shares for a bought at-the-money call. The test logs in to a local trading server,
 * waits for positions and market data, opens the window, fires the panel's key actions on the
 * event thread, and checks the leg table's text.
 */
package feature.spreadbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import feature.spreadbuilder.ui.SpreadBuilderPanel;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import trader.option.combo.ComboTable;
import trader.tab.TabbedFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class OptionSpreadContentTest {

    /**
     * Looks up the action name bound to Ctrl plus the key in the panel's focused-window input map
     * and runs that action directly with a null event, so neither focus nor a real key press is
     * needed; an unbound key gives a null action and fails the call.
     */
    private static void press(JComponent panel, int key) {
        Object name = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
        panel.getActionMap().get(name).actionPerformed(null);
    }

    @Test
    void newWindowSpreadBuilderAddsTheStockLegOnCtrlSAndTheDeltaNeutralLegOnCtrlD() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            // Waits for at least three position messages and for market data of conid 265598,
            // which the legs are built from.
            MainWindowToolsTest.await(() -> session.getPositionMessages().size() >= 3 && session.getMarketData(265598).getConid() != 0);
            int before = session.getContentManager().getOpenWindows().size();
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "Spread_Builder");
            List<jclient.TraderFrame> frames = session.getContentManager().getOpenWindows();
            assertEquals(before + 1, frames.size());
            // The new frame is the last open window, and its selected tab is the spread builder
            // panel.
            TabbedFrame frame = (TabbedFrame) frames.get(frames.size() - 1);
            SpreadBuilderPanel panel = (SpreadBuilderPanel) frame.getTabComponent().getSelectedComponent();
            ComboTable legs = (ComboTable) panel.getSelectionTarget();
            SwingUtilities.invokeAndWait(() -> {
                press(panel, KeyEvent.VK_S);
                // The second Ctrl+S must not add a second stock row.
                press(panel, KeyEvent.VK_S);
                assertEquals(1, legs.getRowCount(), "the spread holds the stock once");
                assertEquals("BUY 100 APPLE INC", legs.getValueAt(0, 0));
                press(panel, KeyEvent.VK_D);
                assertEquals("SELL 100 APPLE INC", legs.getValueAt(1, 0));
            });
            // a bought at-the-money AAPL call (of 100 shares): Ctrl+D sells the shares of its delta, about half of them
            jclient.MarketData call = session.getMarketData(900000010);
            session.requestQuote(call);
            MainWindowToolsTest.await(() -> !Double.isNaN(call.record().getLast()));
            SwingUtilities.invokeAndWait(() -> {
                // The legs are replaced by a single bought call, so Ctrl+D appends its hedge as
                // row 1.
                legs.setLegs(List.of(new ComboTable.LegRow(call, jfix.Side.BUY, 1)));
                press(panel, KeyEvent.VK_D);
                // The pattern accepts a sell of 40 to 69 shares.
                assertTrue(String.valueOf(legs.getValueAt(1, 0)).matches("SELL [4-6]\\d APPLE INC"), String.valueOf(legs.getValueAt(1, 0)));
            });
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}

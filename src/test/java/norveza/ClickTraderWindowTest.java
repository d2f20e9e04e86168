/*
 * Logs in against a local trading server, opens a click trader on conid 8314 from the main window
 * and waits for the server's quote to fill the ladder. A synthesized click on the bid size cell
 * must place nothing while trading is disabled and exactly one buy limit order once it is enabled.
 * The clicked level then shows that order, the volume at its price and the position's P&L. Finally
 * the window settings are saved, the window is closed and reopened from the saved file, and the
 * restored ladder must load the quote again with trading still enabled.
 */
package norveza;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import belvalio.ClickTraderContent;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import norveza.columns.ClickTraderBidSizeColumn;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

/** The click trader opens from the main window on a contract, shows the server's quote and places an order on a click. */
class ClickTraderWindowTest {

    /**
     * Depth-first search of the component tree that returns the first ClickTraderView, the
     * component itself included, or null. A component that is not a container gets an empty child
     * array, so the loop simply ends.
     */
    static ClickTraderView findView(Component c) {
        if (c instanceof ClickTraderView) {
            return (ClickTraderView) c;
        }
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            ClickTraderView view = findView(child);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Index of the first ladder row with a positive bid size, or -1 while the quote has not
     * arrived. It is used both to wait for data and to pick the level to click.
     */
    static int bidLevel(ClickTraderView view) {
        for (int r = 0; r < view.getModel().getRowCount(); r++) {
            if (view.getModel().getRows().get(r).getBidSize() > 0) {
                return r;
            }
        }
        return -1;
    }

    @Test
    void aClickOnTheBidSizeOfALevelBuysAtItsPriceWhileTradingIsEnabled() throws Exception {
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            Window[] window = new Window[1];
            SwingUtilities.invokeAndWait(() -> window[0] = ClientSession.getMainWindow().openClickTrader(session.getMarketData(8314)));
            ClickTraderView view = findView(window[0]);
            await(() -> bidLevel(view) >= 0);
            int level = bidLevel(view);
            assertEquals(500, view.getModel().getRows().get(level).getBidSize(), "IBM's bid of the server: 500 at 171.10");
            assertEquals(171.10, view.getModel().getRows().get(level).getPrice(), 1e-9);

            // Scans every view column and keeps the last one whose model column is the bid size
            // column; convertColumnIndexToModel keeps the result right if the table's columns were
            // moved. If none matches, column stays -1.
            int column = -1;
            for (int c = 0; c < view.getTable().getColumnCount(); c++) {
                column = view.getModel().getColumn(view.getTable().convertColumnIndexToModel(c), -1) instanceof ClickTraderBidSizeColumn ? c : column;
            }
            Rectangle cell = view.getTable().getCellRect(level, column, true);
            int orders = session.getOrders().size();
            // Press, release and click are sent in that order with one timestamp and button 1, two
            // pixels inside the cell's top-left corner, as a real click would produce them.
            Runnable click = () -> {
                long when = System.currentTimeMillis();
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    view.getTable().dispatchEvent(new MouseEvent(view.getTable(), id, when, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
                }
            };
            SwingUtilities.invokeAndWait(click);
            // The order count is compared rather than a specific order, so any order placed by the
            // disabled view makes this fail.
            assertEquals(orders, session.getOrders().size(), "trading is not enabled");

            SwingUtilities.invokeAndWait(() -> view.setTradingEnabled(true));
            SwingUtilities.invokeAndWait(click);
            assertEquals(orders + 1, session.getOrders().size(), "one click, one order");
            ClientOrder order = session.getOrders().get(orders);
            assertEquals("IBM", order.getSymbol());
            assertTrue(order.isBuy());
            assertEquals("LMT", order.getOrderType());
            assertEquals(171.10, order.limitPrice(), 1e-9);
            assertEquals(100, order.quantity(), 1e-9);
            // the level shows the working order, the volume of IBM's bars at its price and the P&L of the short 50 at 175.80
            await(() -> view.getModel().getRows().get(level).getWorking(true) == 100);
            ClickTraderRow row = view.getModel().getRows().get(level);
            assertEquals("LMT", row.getOrderType(true));
            // 3988100 spread over the 181 ticks from 169.80 to 171.60 at 0.01 gives 22033.7,
            // expected rounded as 22034.
            assertEquals(22034, row.getVolume(), "3988100 over the 181 ticks of 169.80-171.60");
            Object pl = null;
            for (int c = 0; c < view.getModel().getColumnCount(); c++) {
                pl = view.getModel().getColumn(c, -1) instanceof norveza.columns.ClickTraderPLColumn
                        ? ((norveza.columns.ClickTraderPLColumn) view.getModel().getColumn(c, -1)).getCellValue(row) : pl;
            }
            // The short 50 at 175.80 valued at the level's 171.10 gives (175.80 - 171.10) x 50 =
            // 235.00.
            assertEquals("235.00", pl);

            File saved = File.createTempFile("windows", ".xml");
            saved.deleteOnExit();
            session.getWindowsSettings().save(saved);
            SwingUtilities.invokeAndWait(window[0]::dispose);
            // Only a visible window configuration whose first content is a ClickTraderContent is
            // reopened, and window[0] then holds the restored window.
            for (WindowConfiguration config : WindowsSettings.load(saved).getVisibleWindows()) {
                if (config.getContents() != null && config.getContents().size() > 0 && config.getContents().get(0) instanceof ClickTraderContent) {
                    SwingUtilities.invokeAndWait(() -> window[0] = session.getContentManager().openWindow(config));
                }
            }
            ClickTraderView restored = findView(window[0]);
            // The restored ladder must be filled from the server again, so the wait is for the
            // same 500 bid as before.
            await(() -> bidLevel(restored) >= 0 && restored.getModel().getRows().get(bidLevel(restored)).getBidSize() == 500);
            assertTrue(restored.getModel().isTradingEnabled(), "the saved window comes back armed");
            SwingUtilities.invokeAndWait(window[0]::dispose);
        } finally {
            server.stop();
        }
    }
}

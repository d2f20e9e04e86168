/*
 * Tests the yield optimizer window against a local trading server: the cash table lists the
 * account's positions, the loans table its short position, a header popup switches the position
 * column to an annualized rate, and clicks on rows place orders. The test collects execution
 * reports from the connection into a queue and polls them after each click, checking symbol or
 * conid, side and quantity, and matches them with the last order in the session. Windows and
 * dialogs are driven on the event thread, and the finally block disposes the main frame, clears
 * the account id and stops the server.
 */
package feature.yieldoptimizer.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.yieldoptimizer.OptimizerContent;
import feature.yieldoptimizer.YieldOptimizerWindow;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.MarketData;
import jclient.popup.ColumnPopupItem;

import jfix.FixMessage;
import jfix.FixTags;

import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class MaximizerTableTest {

    @Test
    void theCashTableShowsTheAccountsPositionsPicksARateTypeAndAClickOnARowSellsOneButNotOnItsDescription() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            // Waits up to 15 seconds for market data of conid 265598; a timeout falls through to
            // the assertions below.
            long end = System.currentTimeMillis() + 15000;
            while (session.getMarketData(265598) == MarketData.EMPTY && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            BlockingQueue<FixMessage> reports = new LinkedBlockingQueue<>();
            // The handler is registered before any clicks, so no execution report is missed.
            session.getConnection().addHandler(ClientSession.EXECUTION_REPORT, reports::add);

            SwingUtilities.invokeAndWait(() -> ClientSession.mainWindow().openWindow("Yield Optimizer", OptimizerContent.class));
            YieldOptimizerWindow window = YieldOptimizerWindow.current();
            PositionTableModel cash = window.panel().dataSource();
            // Lets the scan queued on opening run on the event thread before the rows are counted.
            SwingUtilities.invokeAndWait(() -> { });
            // the scan on opening shows the positions of the account DU100001: AAPL, IBM and the AAPL calls
            assertEquals(3, cash.getRowCount());
            assertEquals(265598, cash.getRowObject(0).marketData().getConid());
            // The panel's first child scrolls the cash table and its second the loans table.
            MaximizerTable table = (MaximizerTable) ((JScrollPane) window.panel().getComponent(0)).getViewport().getView();
            // Lays out the table before its column names are read.
            SwingUtilities.invokeAndWait(table::doLayout);
            assertEquals("Dividends", table.getColumnName(2));
            // the loans table shows the account's short position: IBM, 50 to buy back or sell
            MaximizerSBLTable loans = (MaximizerSBLTable) ((JScrollPane) window.panel().getComponent(1)).getViewport().getView();
            assertEquals(1, loans.getRowCount());
            assertEquals(8314, loans.model().getRowObject(0).getMarketData().getConid());
            // Column 2 of the loans row holds the 50 shares to buy back or sell.
            assertEquals(50, loans.getValueAt(0, 2));

            // a right-click on the position column's header shows its rate as annualized, and the menu checks it next time
            YieldPopupMenu menu = (YieldPopupMenu) java.util.Arrays.stream(table.getTableHeader().getMouseListeners())
                    .filter(YieldPopupMenu.class::isInstance).findFirst().get();
            Rectangle header = table.getTableHeader().getHeaderRect(1);
            // A pressed right button at header column 1 with the popup flag set; the menu is
            // opened, item 1 clicked, hidden and opened again so its checks are rebuilt from the
            // new state.
            MouseEvent rightClick = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_PRESSED, 0, 0, header.x + 1, 1, 1, true, MouseEvent.BUTTON3);
            SwingUtilities.invokeAndWait(() -> {
                menu.mousePressed(rightClick);
                ((ColumnPopupItem) menu.getComponent(1)).doClick();
                menu.setVisible(false);
                menu.mousePressed(rightClick);
            });
            assertEquals("Annualized_Rate", ((PositionTableModel) table.getModel()).columnAt(1, 0).getDisplayType());
            assertTrue(((ColumnPopupItem) menu.getComponent(1)).isSelected());
            assertFalse(((ColumnPopupItem) menu.getComponent(0)).isSelected());
            SwingUtilities.invokeAndWait(() -> menu.setVisible(false));

            Rectangle description = table.getCellRect(0, 0, false);
            // A click on the description cell must send nothing, so no report arrives within 500
            // ms.
            table.onLeftMouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, description.x + 1, description.y + 1, 1, false));
            assertNull(reports.poll(500, TimeUnit.MILLISECONDS));

            Rectangle position = table.getCellRect(0, 1, false);
            table.onLeftMouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, position.x + 1, position.y + 1, 1, false));
            FixMessage report = reports.poll(5, TimeUnit.SECONDS);
            assertNotNull(report);
            assertEquals("AAPL", report.getString(FixTags.SYMBOL));
            // Side "2" matches the SELL side of the session's last order, and the quantity is one
            // share.
            assertEquals("2", report.getString(FixTags.SIDE));
            assertEquals(1, report.getDouble(FixTags.ORDER_QTY, 0), 1e-9);
            assertEquals(jclient.ClientOrder.SELL, session.getOrders().get(session.getOrders().size() - 1).getSide());

            // a click on the short position's Buy column buys it back, through buyOrSell
            Rectangle buy = loans.getCellRect(0, 2, false);
            SwingUtilities.invokeAndWait(() -> {
                // The row is selected before the click that buys back the short position.
                loans.setRowSelectionInterval(0, 0);
                loans.onLeftMouseClicked(new MouseEvent(loans, MouseEvent.MOUSE_CLICKED, 0, 0, buy.x + 1, buy.y + 1, 1, false));
            });
            report = reports.poll(5, TimeUnit.SECONDS);
            // Side "1" matches the BUY side of the session's last order, for the full 50 shares.
            assertEquals("IBM 1 50.0", report.getString(FixTags.SYMBOL) + " " + report.getString(FixTags.SIDE) + " " + report.getDouble(FixTags.ORDER_QTY, 0));
            assertEquals(jclient.ClientOrder.BUY, session.getOrders().get(session.getOrders().size() - 1).getSide());

            // through a spread of 100 a lot, the 50 short shares take one lot, not none
            MarketData calls = cash.getRowObject(2).marketData();
            // Row 2 of the cash table is the calls, whose multiplier of 100 is the lot size.
            assertEquals(100, calls.multiplier(), 1e-9);
            SwingUtilities.invokeAndWait(() -> loans.buyOrSell(new PositionRow(loans.model(), loans.model().getRowObject(0).marketData(), calls, null), 717));
            report = reports.poll(5, TimeUnit.SECONDS);
            assertNotNull(report);
            // The report carries the calls' conid, so the order goes to the second market data of
            // the row, as one lot bought.
            assertEquals(calls.getConid() + " 1 1.0", report.getInt(FixTags.CONID, 0) + " " + report.getString(FixTags.SIDE) + " " + report.getDouble(FixTags.ORDER_QTY, 0));
            window.frame().dispose();
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}

/*
 * Drives a logged-in client against the test trading server to show that library columns of a
 * quote matrix fetch values only once made visible, with the server's answers filling them for the
 * rows' symbols. It opens a quote matrix window, finds its panel in the component tree and reads
 * five columns by id from the first page's layout. It then types symbols into the symbol column on
 * the event thread. Waits poll from the test thread or on the event thread until the asynchronous
 * answers show up. The test ends by sorting on a header and by checking that an unknown symbol
 * raises a message dialog.
 */
package jcolumn;

import static jclient.MainWindowToolsTest.await;
import static jclient.MainWindowToolsTest.awaitOnEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import feature.company.ratios.RatioField;
import feature.messages.MessageTypes;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jtable.layout.LayoutModel;
import trader.qx.QuoteMatrixColumn;
import trader.qx.QuoteMatrixContent;
import trader.qx.QuoteMatrixPanel;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

/** The data types of a quote matrix's shown columns are asked with its rows' quotes; the server's answer fills them. */
class ColumnDataTypesTest {

    /**
     * Depth-first search for the first QuoteMatrixPanel at or below c; a component that is not a
     * Container yields an empty child array, so the method returns null when nothing in the
     * subtree matches.
     */
    static QuoteMatrixPanel findPanel(Component c) {
        if (c instanceof QuoteMatrixPanel) {
            return (QuoteMatrixPanel) c;
        }
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            QuoteMatrixPanel panel = findPanel(child);
            if (panel != null) {
                return panel;
            }
        }
        return null;
    }

    @Test
    void emaRatingNavAndFundamentalsColumnsAddedToTheQuoteMatrixShowTheServersValues() throws Exception {
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            // A one-element array lets the lambda run by invokeAndWait hand the new window back to
            // the test thread, since a lambda can only capture effectively final locals.
            Window[] window = new Window[1];
            SwingUtilities.invokeAndWait(() -> window[0] = ClientSession.getMainWindow().openWindow("Quote Matrix", QuoteMatrixContent.class));
            QuoteMatrixPanel panel = findPanel(window[0]);
            JTable table = panel.activeTable();
            LayoutModel model = panel.pages().get(0).layoutModel();
            // The columns are looked up by fixed id in the layout; they are present even while
            // hidden, as the assertion below checks for the first of them.
            Column ema20 = model.layout().getColumns().findById(924);
            Column zacks = model.layout().getColumns().findById(971);
            Column navLast = model.layout().getColumns().findById(4132);
            Column eps = model.layout().getColumns().findById(4196);
            Column revenue = model.layout().getColumns().findById(41919);
            // the user's "don't show again" on the NAV notice that a shown NAV column brings up
            MessageTypes.ETF_NAV.setEnabled(false);
            assertFalse(ema20.isVisible(), "the library's columns wait hidden in the layout");

            SwingUtilities.invokeAndWait(() -> table.setValueAt("aapl", 0, QuoteMatrixColumn.SYMBOL));
            // Waiting for the bid proves the row's quote subscription is live before checking that
            // the hidden column still has no value.
            awaitOnEventThread(() -> Double.valueOf(189.95).equals(table.getValueAt(0, QuoteMatrixColumn.BID)));
            assertEquals(null, ema20.getValue(model.rowAt(0)), "no column asks for the EMA yet");

            // Swing components are changed on the event thread; fireChanged tells the layout's
            // observers that the shown column set changed, after which the newly visible columns
            // are expected to ask for their data.
            SwingUtilities.invokeAndWait(() -> {
                ema20.setVisible(true);
                zacks.setVisible(true);
                navLast.setVisible(true);
                eps.setVisible(true);
                revenue.setVisible(true);
                model.layout().fireChanged();
                table.setValueAt("tech", 1, QuoteMatrixColumn.SYMBOL);
            });
            // AAPL's closes 186.90, 187.75, 188.40, 190.00 give an EMA(20) of 187.39; the last 190.00 stands 1.26% above it
            await(() -> "1.26%".equals(ema20.getValue(model.rowAt(0))));
            assertEquals("Strong Buy", zacks.getCellValue(model.rowAt(0)));
            assertEquals("7.46", eps.getCellValue(model.rowAt(0)), "the EPS of AAPL's last year in the server's financials");
            // The header is read from the view's column model, so the layout's model index is
            // first converted with convertColumnIndexToView; indexing by the model position would
            // read another column's header once the two orders differ.
            assertEquals(RatioField.AEPSNORM.getHeader(), table.getColumnModel().getColumn(table.convertColumnIndexToView(model.layout().getColumns().indexOf(eps))).getHeaderValue(), "a shown column reads its header");
            assertEquals("416B", revenue.getCellValue(model.rowAt(0)), "AAPL's last four quarters' revenue");
            // the ETF's NAV: 1.25 cash + 0.2 AAPL + 0.1 MSFT + 0.15 IBM at their last prices
            awaitOnEventThread(() -> model.getRowCount() > 1 && "106.05".equals(navLast.getValue(model.rowAt(1))));
            assertEquals(null, zacks.getCellValue(model.rowAt(1)), "no provider rated the ETF");

            // a click on the EPS header sorts the stocks by their EPS: MSFT 13.64, AAPL 7.46, IBM 6.43
            SwingUtilities.invokeAndWait(() -> table.setValueAt("msft", 2, QuoteMatrixColumn.SYMBOL));
            // Each typed symbol adds its row asynchronously; the count must exceed the new row's
            // index by more than one because an empty entry row is kept last, which is also the
            // row the unknown symbol is typed into below.
            awaitOnEventThread(() -> model.getRowCount() > 3 && "13.64".equals(eps.getCellValue(model.rowAt(2))));
            SwingUtilities.invokeAndWait(() -> table.setValueAt("ibm", 3, QuoteMatrixColumn.SYMBOL));
            awaitOnEventThread(() -> model.getRowCount() > 4 && "6.43".equals(eps.getCellValue(model.rowAt(3))));
            // headerClick with a null event sorts by the EPS column.
            SwingUtilities.invokeAndWait(() -> model.headerClick(table, null, model.getColumns().indexOf(eps)));
            java.util.List<String> stocks = new java.util.ArrayList<>();
            for (int i = 0; i < model.getRowCount(); i++) {
                String symbol = String.valueOf(table.getValueAt(i, QuoteMatrixColumn.SYMBOL));
                if (java.util.List.of("AAPL", "MSFT", "IBM").contains(symbol)) {
                    stocks.add(symbol);
                }
            }
            // Only the three stocks are compared, which leaves out the ETF and the entry row;
            // either sort direction is accepted, since the direction of one header click is not
            // pinned here.
            assertTrue(stocks.equals(java.util.List.of("MSFT", "AAPL", "IBM")) || stocks.equals(java.util.List.of("IBM", "AAPL", "MSFT")), stocks.toString());

            // a symbol that the server does not know is not dropped silently
            SwingUtilities.invokeAndWait(() -> table.setValueAt("zzzz", model.getRowCount() - 1, QuoteMatrixColumn.SYMBOL));
            // Every open window is scanned for a showing JDialog whose first content component is
            // a JOptionPane with this exact message, which shows the symbol upper-cased.
            await(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof javax.swing.JDialog
                    && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane
                    && "Unknown symbol: ZZZZ".equals(((javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0)).getMessage())));
            // invokeLater queues the disposal without blocking the test thread on a modal dialog.
            SwingUtilities.invokeLater(() -> java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof javax.swing.JDialog).forEach(Window::dispose));
            SwingUtilities.invokeAndWait(window[0]::dispose);
        } finally {
            // stop runs even when a wait or assertion above throws; if login itself threw, the try
            // block was never entered and there is no server to stop.
            server.stop();
        }
    }
}

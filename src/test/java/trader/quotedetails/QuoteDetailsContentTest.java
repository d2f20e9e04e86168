package trader.quotedetails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import pelbetec.HotkeyException;
import pelbetec.ShowQuoteDetailsAction;
import pelbetec.selection.Context;

import trader.common.data.table.DataTable;
import trader.tab.TabbedFrame;
import trader.tab.TabGroup;
import trader.tab.TabKind;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import veldaren.table.sparse.AggregateHeaderRenderer;

class QuoteDetailsContentTest {

    /** The values each group's cell of the page's row shows, as the table renders them. */
    static List<List<String>> shown(DataTable table) {
        List<List<String>> groups = new ArrayList<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (int column = 0; table.getRowCount() > 0 && column < table.getColumnCount(); column++) {
                    List<String> values = new ArrayList<>();
                    Component cell = table.prepareRenderer(table.getCellRenderer(0, column), 0, column);
                    for (Component value : ((AggregateHeaderRenderer) cell).getContentPanel().getComponents()) {
                        values.add(((JLabel) value).getText());
                    }
                    groups.add(values);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return groups;
    }

    @Test
    void openPageIsListedAmongTheSessionsQuoteDetailsTabsUntilItsFrameCloses() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        TabbedFrame frame = new TabbedFrame("Quote Details");
        new QuoteDetailsContent().addComponents(0, frame);
        frame.setVisible(true);

        TabGroup group = ClientSession.getInstance().tabs().findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS);
        assertEquals(1, group.tabCount());
        assertSame(frame.activePage(), group.tabAt(0));

        frame.dispose();
        for (int i = 0; i < 20 && ClientSession.getInstance().tabs().findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS) != null; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(50);
        }
        assertNull(ClientSession.getInstance().tabs().findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS));
    }

    @Test
    void theHotkeyWithNoWindowOfTheGroupOpensTheQuoteDetailsPageForTheSelectedContract() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new java.io.File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindowToolsTest.await(() -> session.getMarketData(272093).getConid() == 272093);
            session.hotkeys().selectionContext().update(new BaseRow(session.getMarketData(272093)), Context.PORTFOLIO_PAGE, null);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ShowQuoteDetailsAction.INSTANCE.perform(session, null);
                } catch (HotkeyException e) {
                    throw new AssertionError(e);
                }
            });
            TabbedFrame frame = (TabbedFrame) windows.get(before);
            assertEquals("MSFT", frame.getTitle());
            assertSame(QuoteDetailsTab.class, frame.activePage().getClass());
            DataTable table = ((QuoteDetailsTab) frame.activePage()).table();
            // contracts.txt's quote, the latest bar of bars.txt (high, low, volume), the fundamentals ratios' 52-week range
            String volume = java.text.NumberFormat.getIntegerInstance().format(19876500L);
            MainWindowToolsTest.await(() -> shown(table).equals(List.of(List.of("411.25", "+1.45"), List.of("411.20", "411.30"),
                    List.of("412.80", "408.70"), List.of("412.80", "404.20"), List.of(volume))));
            session.processMessage("35=W\u00016008=272093\u0001132=413.00\u0001133=413.20\u000131=413.10\u0001140=409.80\u0001332=413.10\u0001333=408.70\u0001387=19900000");
            MainWindowToolsTest.await(() -> shown(table).subList(0, 3).equals(List.of(List.of("413.10", "+3.30"), List.of("413.00", "413.20"), List.of("413.10", "408.70"))));
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}

package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import feature.rss.newswire.NewswireTab;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;
import trader.tab.TabbedFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

import veldaren.plaf.blade.BladeTab;
import veldaren.plaf.blade.BladeTabsConfigurationUtilities;
import veldaren.plaf.blade.BladeTabsUtilities;

class BladeTabsRestoreTest {

    @Test
    void eachBladeStripKindComesBackWithTheLayoutAndBuildsItsTab(@TempDir Path dir) throws Exception {
        // One window per blade type, keyed by the type's name, so each type's configuration can be
        // found again after the round trip.
        WindowsSettings layout = new WindowsSettings();
        for (BladeTabsType type : BladeTabsType.ALL) {
            WindowConfiguration window = layout.getOrCreateWindow("Blade", type.getName());
            BladeTabsUtilities.setConfiguration(window, new BladeTabsConfiguration(type), BladeTabsConfigurationUtilities.SaveType.Default);
        }
        File file = new File(dir.toFile(), "windows.xml");
        // The assertions below read only the object loaded back from the file, so a type lost in
        // saving or loading shows up as a mismatch.
        layout.save(file);
        WindowsSettings restored = WindowsSettings.load(file);

        for (BladeTabsType type : BladeTabsType.ALL) {
            BladeTabsConfiguration configuration = BladeTabsUtilities.getConfiguration(restored.findWindow("Blade", type.getName()));
            // Same instance, not just equal: loading must map the saved type back onto the
            // constant itself.
            assertSame(type, configuration.getType());
        }

        // Building tabs needs a display, so a headless run stops here, after the file round trip
        // has already been checked.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // The tabs are Swing components, so they are built on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            TabbedFrame root = new TabbedFrame("Blade");
            for (BladeTabsType type : BladeTabsType.ALL) {
                BladeTab tab = type.createTab(root);
                assertNotNull(tab, type.getName());
            }
            // UNKNOWN is outside ALL, since the loop above demands a tab for every member of ALL,
            // and it builds no tab.
            assertEquals(null, BladeTabsType.UNKNOWN.createTab(root));
            root.dispose();
        });
    }

    @Test
    void savedNewsBladeOpensAtLoginWithTheServersHeadlines(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration window = layout.getOrCreateWindow("Blade", "news");
        window.setTitle("News blade");
        // Marked for restore so that login reopens it; the title is how the test finds it among
        // the open windows.
        window.setRestoreWindow(true);
        BladeTabsConfiguration blade = new BladeTabsConfiguration(BladeTabsType.NEWS);
        blade.setTabContents(new ListOfContents());
        BladeTabsUtilities.setConfiguration(window, blade, BladeTabsConfigurationUtilities.SaveType.Default);
        layout.save(new File(folder, "windows.xml"));
        Translations.load();
        // Login reads the windows.xml just saved in this folder.
        TradingServer server = MainWindowToolsTest.login(folder);
        try {
            TraderFrame frame = ClientSession.getInstance().getContentManager().getOpenWindows().stream()
                    .filter(w -> w.getTitle().equals("News blade")).findFirst().get();
            NewswireTab news = (NewswireTab) ((TabbedFrame) frame).getTabComponent().getSelectedComponent();
            // Polls for up to 15 seconds for two headline rows; if they never arrive the loop
            // simply ends and the assertion below reports it.
            long end = System.currentTimeMillis() + 15000;
            while (news.getTable().getRowCount() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // The first row's second column holds the headline text, read on the event thread.
            SwingUtilities.invokeAndWait(() -> assertTrue(String.valueOf(news.getTable().getValueAt(0, 1)).startsWith("Apple unveils new product line")));
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }

    /** Logs in on a layout that holds an old "Activity Monitor" window, titled Activity, of the content type. */
    private static TradingServer loginWithActivityMonitor(File folder, feature.activitymonitor.ActivityMonitorContentType type) throws Exception {
        // Both monitor tests share this helper and differ only in the content type; the layout is
        // saved before login so that login restores the window.
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration window = layout.getOrCreateWindow("Activity Monitor", "1");
        window.setTitle("Activity");
        window.setRestoreWindow(true);
        window.addContent(feature.activitymonitor.ActivityMonitorContent.create(type));
        layout.save(new File(folder, "windows.xml"));
        Translations.load();
        return MainWindowToolsTest.login(folder);
    }

    @Test
    void anOldActivityMonitorOpensWithItsOrdersAndTradesPages(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        TradingServer server = loginWithActivityMonitor(folder, feature.activitymonitor.ActivityMonitorContentType.ORDERS);
        try {
            ClientSession session = ClientSession.getInstance();
            TabbedFrame frame = (TabbedFrame) session.getContentManager().getOpenWindows().stream()
                    .filter(w -> w.getTitle().equals("Activity") && w.isDisplayable()).findFirst().get();
            MainWindowToolsTest.await(() -> session.getMarketData(265598) != jclient.MarketData.EMPTY);
            // One creator with quantity 10 serves both orders; the second is then marked filled by
            // a message, while the first stays working.
            jclient.OrderCreator creator = new jclient.OrderCreator(0);
            creator.setQuantity(10);
            jclient.ClientOrder working = session.orderManager().placeOrder(session.getMarketData(265598), creator);
            jclient.ClientOrder filled = session.orderManager().placeOrder(session.getMarketData(265598), creator);
            MainWindowToolsTest.await(() -> working.isReceived() && filled.isReceived());
            // A message naming the second order's client id, after which the trades page shows
            // that order as FILLED.
            session.processMessage("35=8|11=" + filled.getClientOrderId() + "|39=2");
            // Page 0 is the orders page and page 1 the trades page; each page's first child is its
            // blotter.
            feature.blotter.BlotterTab orders = (feature.blotter.BlotterTab) ((java.awt.Container) frame.getTabComponent().getComponentAt(0)).getComponent(0);
            feature.blotter.BlotterTab trades = (feature.blotter.BlotterTab) ((java.awt.Container) frame.getTabComponent().getComponentAt(1)).getComponent(0);
            // Both orders appear among the orders, but only the filled one among the trades, hence
            // 2 and 1.
            MainWindowToolsTest.awaitOnEventThread(() -> orders.getRowCount() == 2 && trades.getRowCount() == 1);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Trades", frame.getTabComponent().getTitleAt(1));
                // Column 7 of the trades blotter holds the order's state.
                assertEquals(jclient.ClientOrder.State.FILLED, trades.getValueAt(0, 7));
                frame.dispose();
            });
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    @Test
    void anOldTradesSummaryMonitorOpensOnItsSummaryOfTheFilledOrders(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        TradingServer server = loginWithActivityMonitor(folder, feature.activitymonitor.ActivityMonitorContentType.TRADES_SUMMARY);
        try {
            ClientSession session = ClientSession.getInstance();
            TabbedFrame frame = (TabbedFrame) session.getContentManager().getOpenWindows().stream()
                    .filter(w -> w.getTitle().equals("Activity")).findFirst().get();
            feature.activitymonitor.ui.TradesSummaryTab summary = (feature.activitymonitor.ui.TradesSummaryTab) frame.getTabComponent().getSelectedComponent();
            MainWindowToolsTest.await(() -> session.getMarketData(8314) != jclient.MarketData.EMPTY);
            // the stand-in fills a limit that reaches its quote (IBM 171.10 / 171.18) at the quote
            jclient.ClientOrder crossing = new jclient.ClientOrder(session.getMarketData(8314), "DU100001", "BUY", 10);
            crossing.setLimitPrice(171.20);
            jclient.ClientOrder working = new jclient.ClientOrder(session.getMarketData(8314), "DU100001", "BUY", 30);
            working.setLimitPrice(170.00);
            jclient.ClientOrder sold = new jclient.ClientOrder(session.getMarketData(8314), "DU100001", "SELL", 5);
            sold.setLimitPrice(171.00);
            for (jclient.ClientOrder order : java.util.List.of(crossing, working, sold)) {
                session.placeOrder(order);
            }
            MainWindowToolsTest.await(() -> crossing.getState() == jclient.ClientOrder.State.FILLED && working.isReceived()
                    && sold.getState() == jclient.ClientOrder.State.FILLED);
            session.processMessage("35=8|11=" + working.getClientOrderId() + "|39=2|6=170.00");
            // Waits until the two buys merge into one row of 40 (10 + 30) while the sell keeps a
            // second row.
            MainWindowToolsTest.awaitOnEventThread(() -> summary.getRowCount() == 2 && (double) summary.getValueAt(0, 2) == 40);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Trades Summary", frame.getTabComponent().getTitleAt(frame.getTabComponent().getSelectedIndex()));
                // The buy row's price is the quantity-weighted mean of its fills, (10 × 171.18 +
                // 30 × 170.00) / 40 = 170.295. The sell of 5 at limit 171.00 fills at the bid,
                // 171.10.
                assertEquals(java.util.List.of("IBM", "BUY", 40.0, (10 * 171.18 + 30 * 170.00) / 40, "IBM", "SELL", 5.0, 171.10),
                        java.util.List.of(summary.getValueAt(0, 0), summary.getValueAt(0, 1), summary.getValueAt(0, 2), summary.getValueAt(0, 3),
                                summary.getValueAt(1, 0), summary.getValueAt(1, 1), summary.getValueAt(1, 2), summary.getValueAt(1, 3)));
                frame.dispose();
            });
            // the closed summary no longer follows the session's orders
            session.processMessage("35=8|11=" + working.getClientOrderId() + "|39=4");
            // After the window is disposed, a further message about the working order must leave
            // the row at 40; a summary still listening could change it.
            SwingUtilities.invokeAndWait(() -> assertEquals(40.0, summary.getValueAt(0, 2)));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    @Test
    void aMonitorBladesTypedRowsAreKeptAmongItsTabContentsAndComeBackWithTheLayout(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration window = layout.getOrCreateWindow("Blade", "monitor");
        window.setTitle("Monitor blade");
        window.setRestoreWindow(true);
        BladeTabsConfiguration blade = new BladeTabsConfiguration(BladeTabsType.MONITOR);
        blade.setTabContents(new ListOfContents());
        BladeTabsUtilities.setConfiguration(window, blade, BladeTabsConfigurationUtilities.SaveType.Default);
        layout.save(new File(folder, "windows.xml"));
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(folder);
        try {
            ClientSession session = ClientSession.getInstance();
            // A one-element array lets the event-thread lambdas hand the table back to the test.
            javax.swing.JTable[] monitor = new javax.swing.JTable[1];
            SwingUtilities.invokeAndWait(() -> monitor[0] = monitorTable(session));
            // Typed in lower case; the test waits until the row shows the symbol in upper case.
            SwingUtilities.invokeAndWait(() -> monitor[0].setValueAt("ibm", 0, 0));
            MainWindowToolsTest.awaitOnEventThread(() -> "IBM".equals(monitor[0].getValueAt(0, 0)));
            SwingUtilities.invokeAndWait(() -> monitor[0].setValueAt("eur", 1, 0));
            MainWindowToolsTest.awaitOnEventThread(() -> "EUR".equals(monitor[0].getValueAt(1, 0)));

            File saved = new File(folder, "saved.xml");
            // Saves the session's live layout, which must now hold the typed rows among the
            // blade's tab contents.
            session.getWindowsSettings().save(saved);
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(monitor[0]).dispose());
            WindowConfiguration restored = WindowsSettings.load(saved).findWindow("Blade", "monitor");
            // Reopens the blade from the saved file after the old window was disposed;
            // monitorTable then finds the new window.
            SwingUtilities.invokeAndWait(() -> session.getContentManager().openWindow(restored));
            SwingUtilities.invokeAndWait(() -> monitor[0] = monitorTable(session));
            // Three rows come back with EUR in the second, and IBM is checked in the first.
            MainWindowToolsTest.awaitOnEventThread(() -> monitor[0].getRowCount() == 3 && "EUR".equals(monitor[0].getValueAt(1, 0)));
            assertEquals("IBM", monitor[0].getValueAt(0, 0));
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(monitor[0]).dispose());
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }

    /** The table of the monitor tab of the open window titled "Monitor blade". */
    private static javax.swing.JTable monitorTable(ClientSession session) {
        // Picks the last displayable window with the title, so after a reopen it takes the newest
        // one; get throws if there is none.
        TraderFrame frame = session.getContentManager().getOpenWindows().stream()
                .filter(w -> w.getTitle().equals("Monitor blade") && w.isDisplayable()).reduce((a, b) -> b).get();
        javax.swing.JTabbedPane tabs = ((TabbedFrame) frame).getTabComponent();
        // The blade tab is the tabbed frame's last page, and its table is the view of the scroll
        // pane that is the tab's first child.
        BladeTab tab = (BladeTab) tabs.getComponentAt(tabs.getTabCount() - 1);
        return (javax.swing.JTable) ((javax.swing.JScrollPane) tab.getComponent(0)).getViewport().getView();
    }
}

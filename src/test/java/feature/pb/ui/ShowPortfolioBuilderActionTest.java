/*
 * Drives the portfolio builder action against a tab pane that stands in for the desktop. Performed
 * before login, the action is disabled and opens nothing. After a login to a local trading server
 * it becomes enabled. Performing it then adds a second tab, selects it, and fills the tab with the
 * positions' performance figures. A shared finally block disposes the main window, clears the
 * account and stops the server, so later tests start logged out.
 */
package feature.pb.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.desktop.DesktopContainer;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;

import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class ShowPortfolioBuilderActionTest {

    /**
     * A tab pane that is its own desktop component; the test counts its tabs to see whether the
     * action opened anything.
     */
    static class Desktop extends JTabbedPane implements DesktopContainer {
        @Override
        public Component getComponent() {
            return this;
        }
    }

    /**
     * Gathers the text of every JLabel in a component tree, depth first, with a parent's text
     * before its children's. Components that are not containers contribute no children.
     */
    static java.util.List<String> labels(Component component) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (component instanceof javax.swing.JLabel) {
            texts.add(((javax.swing.JLabel) component).getText());
        }
        for (Component child : component instanceof java.awt.Container ? ((java.awt.Container) component).getComponents() : new Component[0]) {
            texts.addAll(labels(child));
        }
        return texts;
    }

    @Test
    void opensAsADesktopTabOnlyOnceTheUserMayTradeWithThePositionsPerformance() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Desktop desktop = new Desktop();
        JButton source = new JButton();
        desktop.addTab("Main", source);
        ShowPortfolioBuilderAction action = new ShowPortfolioBuilderAction(true);
        // Right after construction the action reports itself disabled, so the first perform call
        // leaves the single "Main" tab.
        assertTrue(action.isDisabled());
        action.perform(ClientSession.getInstance(), source);
        assertEquals(1, desktop.getTabCount());

        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            // Polls every 20 ms for up to 15 seconds, because the action only enables once the
            // login has supplied what it needs.
            long end = System.currentTimeMillis() + 15000;
            while (action.isDisabled() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertFalse(action.isDisabled());
            action.perform(ClientSession.getInstance(), source);
            assertEquals(2, desktop.getTabCount());
            assertEquals(1, desktop.getSelectedIndex());
            // AAPL 100, IBM -50, MSFT 25 from the first day all have a close: 20,584.00 on 12-09, 20,723.75 on 12-10
            Component panel = desktop.getComponentAt(1);
            // The panel fills asynchronously, so the test waits for the return label. From the
            // figures above, 20,723.75 − 20,584.00 = 139.75, and 139.75 / 20,584.00 ≈ 0.679%,
            // shown as 0.68%.
            MainWindowToolsTest.await(() -> labels(panel).contains("0.68%"));
            assertTrue(labels(panel).containsAll(java.util.List.of("139.75", "20,723.75")));
            assertFalse(labels(panel).contains("2026-12-09 - 2026-12-10"), "collapsed to the first rows");
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}

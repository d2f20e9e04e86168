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

    static class Desktop extends JTabbedPane implements DesktopContainer {
        @Override
        public Component getComponent() {
            return this;
        }
    }

    @Test
    void opensAsADesktopTabOnlyOnceTheUserMayTrade() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Desktop desktop = new Desktop();
        JButton source = new JButton();
        desktop.addTab("Main", source);
        ShowPortfolioBuilderAction action = new ShowPortfolioBuilderAction(true);
        assertTrue(action.isDisabled());
        action.perform(ClientSession.getInstance(), source);
        assertEquals(1, desktop.getTabCount());

        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            long end = System.currentTimeMillis() + 15000;
            while (action.isDisabled() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertFalse(action.isDisabled());
            action.perform(ClientSession.getInstance(), source);
            assertEquals(2, desktop.getTabCount());
            assertEquals(1, desktop.getSelectedIndex());
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}

package feature.rss.newswire;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.ThreadLoader;
import jclient.TraderFrame;
import ji18n.Language;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import trader.tab.CustomerPortfolioAccount;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class NewsWindowTest {

    @Test
    void newsWindowShowsTheServersHeadlinesAndTheSelectedArticle() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        try {
            LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
            new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
            List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
            int before = windows.size();
            SwingUtilities.invokeAndWait(() -> {
                JMenu menu = ClientSession.getMainWindow().getJMenuBar().getMenu(1);
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i) != null && menu.getItem(i).getText().equals(Language.get("News"))) {
                        menu.getItem(i).doClick();
                    }
                }
            });
            assertEquals(before + 1, windows.size());
            NewswireTab news = (NewswireTab) ((CustomerPortfolioAccount) windows.get(before)).getTabComponent().getSelectedComponent();
            await(() -> news.getTable().getRowCount() == 2);
            assertTrue(String.valueOf(news.getTable().getValueAt(0, 1)).startsWith("Apple unveils new product line"));

            SwingUtilities.invokeAndWait(() -> news.getTable().setRowSelectionInterval(0, 0));
            await(() -> news.getArticle().contains("Shares of AAPL rose"));
            SwingUtilities.invokeAndWait(() -> windows.get(before).dispose());
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}

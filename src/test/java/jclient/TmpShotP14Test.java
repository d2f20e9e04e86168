package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import feature.optionchain.OptionChainContent;
import trader.tab.CustomerPortfolioAccount;
import twslaunch.ji18n.Translations;
import tradingserver.TradingServer;
import twslaunch.jclient.login.LoginInfo;
import twslaunch.jclient.login.LaunchArgs;

class TmpShotP14Test {

    @Test
    void newWindowMenuOpensTheOptionChainOfThePosition() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        try {
            LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
            new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            MainWindowToolsTest.await(() -> main.selectedContract().getConid() == 265598);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();

            MainWindowToolsTest.click(main, "Option_Chain");
            assertEquals(before + 1, windows.size());
            CustomerPortfolioAccount frame = (CustomerPortfolioAccount) windows.get(before);
            OptionChainContent content = (OptionChainContent) session.getWindowsSettings()
                    .findFirstWindow(ji18n.Language.get("Option_Chain")).getContents().get(0);
            assertEquals("AAPL", content.getTab().getChainFacade().contract().getSymbol());
            assertSame(frame, content.getTab().getTab());
            Thread.sleep(1500); javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(frame.getBounds()), "png", new File("/tmp/p14chain.png"));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}

package feature.spreadbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import feature.spreadbuilder.ui.SpreadBuilderPanel;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import trader.tab.CustomerPortfolioAccount;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class OptionSpreadContentTest {

    @Test
    void aLayoutsSpreadBuilderWindowShowsTheBuildersLegsTable() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            WindowsSettings layout = new WindowsSettings();
            WindowConfiguration config = layout.getOrCreateWindow("Spread Builder");
            config.setVisible(true);
            config.addContent(new OptionSpreadContent());
            List<jclient.TraderFrame> frames = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> frames.addAll(ClientSession.getInstance().getContentManager().openWindows(layout)));
            CustomerPortfolioAccount frame = (CustomerPortfolioAccount) frames.get(0);
            SpreadBuilderPanel panel = (SpreadBuilderPanel) frame.getTabComponent().getSelectedComponent();
            assertEquals("Spread Builder", frame.getTabComponent().getTitleAt(0));
            assertEquals(3, ((javax.swing.JTable) panel.getSelectionTarget()).getColumnCount());
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}

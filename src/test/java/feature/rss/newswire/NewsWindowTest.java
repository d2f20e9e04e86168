/*
 * Logs in to a local trading server and checks the newswire window in two ways. First, it opens
 * the window from the main window's "News" control, waits for the server's two headlines, selects
 * the first, and waits for the article text. Second, it saves a restorable 600×400 News window
 * layout to a temporary folder and logs in with that folder as settings. The restored window must
 * give its headline table at least a third of the split pane's height. Each test disposes its
 * window and, in a finally block, the main window, the account and the server.
 */
package feature.rss.newswire;

import static jclient.MainWindowToolsTest.await;
import static jclient.MainWindowToolsTest.awaitOnEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import belvalio.NewswirePageContent;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import trader.tab.TabbedFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class NewsWindowTest {

    @Test
    void newsWindowShowsTheServersHeadlinesAndTheSelectedArticle() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            // The same list object is read again after the click and shows the added window, so it
            // reflects later openings.
            List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
            int before = windows.size();
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "News");
            assertEquals(before + 1, windows.size());
            // The new window sits at the old size's index; its selected tab is the newswire tab.
            NewswireTab news = (NewswireTab) ((TabbedFrame) windows.get(before)).getTabComponent().getSelectedComponent();
            // Headlines load asynchronously; the row count is read on the event thread until it
            // reaches the server's two.
            awaitOnEventThread(() -> news.getTable().getRowCount() == 2);
            assertTrue(String.valueOf(news.getTable().getValueAt(0, 1)).startsWith("Apple unveils new product line"));

            // Selection changes Swing state, so it runs on the event thread; selecting row 0 loads
            // that headline's article.
            SwingUtilities.invokeAndWait(() -> news.getTable().setRowSelectionInterval(0, 0));
            await(() -> news.getArticle().contains("Shares of AAPL rose"));
            SwingUtilities.invokeAndWait(() -> windows.get(before).dispose());
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }

    @Test
    void smallRestoredNewsWindowGivesTheHeadlinesTheirShare(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // Builds a layout with one News window marked for restore and saves it as windows.xml.
        // Logging in with this folder then reopens the window without any click.
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration window = layout.getOrCreateWindow("News", "small");
        window.setTitle("Small news");
        window.setRestoreWindow(true);
        window.setBounds(new Rectangle(40, 40, 600, 400));
        window.addContent(NewswirePageContent.create());
        layout.save(new File(folder, "windows.xml"));
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(folder);
        try {
            TraderFrame frame = ClientSession.getInstance().getContentManager().getOpenWindows().stream()
                    .filter(w -> w.getTitle().equals("Small news")).findFirst().get();
            NewswireTab news = (NewswireTab) ((TabbedFrame) frame).getTabComponent().getSelectedComponent();
            awaitOnEventThread(() -> news.getTable().getRowCount() == 2);
            JSplitPane split = (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, news.getTable());
            // Uses integer division. For example, a split 360 pixels high needs its divider at 120
            // or lower down; the failure message shows both numbers.
            SwingUtilities.invokeAndWait(() -> assertTrue(split.getDividerLocation() >= split.getHeight() / 3, split.getDividerLocation() + " of " + split.getHeight()));
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}

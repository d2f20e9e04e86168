/*
 * Opens the unified calendar from the logged-in main window, waits for the Nonfarm Payrolls
 * release, selects it and collects the texts of all labels in its events panel. The labels must
 * show the name, time, forecast, prior and the company name as source. The Actual and Prior Change
 * captions must be left out, since the release has no actual.
 */
package feature.calendars.unified;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ji18n.Language;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class UnifiedCalendarContentTest {

    @Test
    void selectedReleaseShowsItsFiguresLeavesOutTheMissingOnesAndNamesTheSourceTheLogonNamed() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "Unified_Calendar");
            // The content is found through the window title in the current language, and it is the
            // first content of that window.
            UnifiedCalendarContent content = (UnifiedCalendarContent) session.getWindowsSettings()
                    .findFirstWindow(Language.get("Unified_Calendar")).getContents().get(0);
            // the releases come one by one: wait for the one the test selects
            int[] row = {-1};
            // The check runs on the event thread, where the model changes. The array carries the
            // found row out of the lambda, -1 means not found yet, and if several rows match, the
            // last one wins.
            MainWindowToolsTest.awaitOnEventThread(() -> {
                for (int i = 0; i < content.getView().getModel().getRowCount(); i++) {
                    if ("Nonfarm Payrolls".equals(content.getView().getModel().getRowObject(i).getName())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            });
            int nfp = row[0];
            // Selecting the row is what fills the events panel read below.
            SwingUtilities.invokeAndWait(() -> content.getView().getTable().setRowSelectionInterval(nfp, nfp));
            assertNotNull(content.getEventsPanel());
            List<String> shown = new ArrayList<>();
            // Labels are collected on the event thread, and the window is disposed before the
            // assertions so that a failing assertion still leaves it closed.
            SwingUtilities.invokeAndWait(() -> labels(content.getEventsPanel(), shown));
            SwingUtilities.invokeAndWait(() -> windows.get(before).dispose());
            // calendar.txt: forecast 180, prior 199, no actual; its source IBDATES shows as the company name
            assertTrue(shown.containsAll(List.of("Nonfarm Payrolls", "08:30", "180K", "199K",
                    " " + session.getPrivateLabel().getCompanyName())), shown.toString());
            assertFalse(shown.contains(Language.get("Actual")) || shown.contains(Language.get("Prior_Change")), shown.toString());
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    /**
     * Depth-first walk that adds every JLabel's text. Labels are not searched further, while other
     * containers are.
     */
    private static void labels(Container container, List<String> shown) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                shown.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                labels((Container) c, shown);
            }
        }
    }
}

package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import belvalio.IWindowConfigurationProvider;
import belvalio.WindowConfiguration;

class JtsTabbedPaneTest {

    private static JtsTabbedPane pane(IWindowConfigurationProvider window, String... titles) {
        JtsTabbedPane pane = new JtsTabbedPane(window, "pages");
        for (String title : titles) {
            pane.addTab(title, new JLabel(title));
        }
        return pane;
    }

    @Test
    void theSelectedTabIsSavedWithTheWindowAndSelectedAgainByItsTitle() throws Exception {
        WindowConfiguration configuration = new WindowConfiguration("Monitor", null);
        IWindowConfigurationProvider window = () -> configuration;
        SwingUtilities.invokeAndWait(() -> {
            JtsTabbedPane saved = pane(window, "Orders", "Trades", "Log");
            saved.setSelectedIndex(1);
            saved.scrapeSettings();

            JtsTabbedPane restored = pane(window, "Log", "Orders", "Trades");
            restored.applySettings();
            assertEquals("Trades", restored.getTitleAt(restored.getSelectedIndex()));
        });
    }
}

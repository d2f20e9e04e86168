/*
 * Checks that SettingsSplitPane saves its divider position as a ratio in the window's
 * WindowConfiguration under a key. It also checks that a second pane with the same key restores
 * that ratio once it has been laid out at a different size.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import belvalio.IWindowConfigurationProvider;
import belvalio.WindowConfiguration;

class SettingsSplitPaneTest {

    @Test
    void theDividerRatioIsSavedWithTheWindowAndRestoredOnceTheNewPaneHasASize() throws Exception {
        WindowConfiguration configuration = new WindowConfiguration("Orders", null);
        // The provider always returns the same configuration, so whatever the first pane scrapes
        // is what the second pane applies.
        IWindowConfigurationProvider window = () -> configuration;
        SettingsSplitPane[] restored = new SettingsSplitPane[1];

        SwingUtilities.invokeAndWait(() -> {
            SettingsSplitPane pane = new SettingsSplitPane(window, "orders", JSplitPane.VERTICAL_SPLIT, false,
                    new JLabel("top"), new JLabel("bottom"), 0);
            pane.setSize(200, 400);
            pane.setDividerLocation(100);
            // A divider at 100 in a pane 400 high is saved as the ratio 0.25.
            pane.scrapeSettings();

            restored[0] = new SettingsSplitPane(window, "orders", JSplitPane.VERTICAL_SPLIT, false,
                    new JLabel("top"), new JLabel("bottom"), 0);
            restored[0].applySettings();
            // The height is now 800, where an absolute 100 pixels would no longer be a quarter;
            // the size arrives only after applySettings.
            restored[0].setBounds(0, 0, 200, 800);
        });
        // the ratio is applied after the layout pass that gave the pane its size
        SwingUtilities.invokeAndWait(() -> { });

        // a quarter of the new height less the divider, as a proportional location is placed
        assertEquals((int) ((800 - SettingsSplitPane.DIVIDER_SIZE) * 0.25), restored[0].getDividerLocation());
    }
}

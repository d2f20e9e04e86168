/*
 * Checks that JtsTabbedPane stores its selected tab in the window configuration it is bound to and
 * selects it again by title. It also checks that a tab's close button runs the pane's layout
 * action and saves the selection left behind. Both panes in each test share one
 * WindowConfiguration through a lambda provider, which carries the setting from the saved pane to
 * the restored one.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import trader.action.LayoutCustomizeAction;

import belvalio.IWindowConfigurationProvider;
import belvalio.WindowConfiguration;

class JtsTabbedPaneTest {

    /**
     * Builds a pane for the window with "pages" as its second argument, then adds one label tab
     * per title, in order.
     */
    private static JtsTabbedPane pane(IWindowConfigurationProvider window, String... titles) {
        return pane(new JtsTabbedPane(window, "pages"), titles);
    }

    private static JtsTabbedPane pane(JtsTabbedPane pane, String... titles) {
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

            // The tabs are reordered, so Trades now sits at index 2; selecting it shows the title
            // was stored, not index 1.
            JtsTabbedPane restored = pane(window, "Log", "Orders", "Trades");
            restored.applySettings();
            assertEquals("Trades", restored.getTitleAt(restored.getSelectedIndex()));
        });
    }

    @Test
    void aTabClosedByItsButtonRunsTheLayoutActionAndTheRestIsSaved() throws Exception {
        WindowConfiguration configuration = new WindowConfiguration("Monitor", null);
        IWindowConfigurationProvider window = () -> configuration;
        StringBuilder closed = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            JtsTabbedPane pane = pane(new JtsTabbedPane(window, "pages", new LayoutCustomizeAction("Close") {
                @Override
                public void perform(java.awt.event.ActionEvent event) {
                    closed.append(event.getActionCommand());
                }
            }), "Orders", "Trades");
            pane.setSelectedIndex(1);
            ((javax.swing.JButton) ((java.awt.Container) pane.getTabComponentAt(1)).getComponent(1)).doClick();
            // The action's command is the closed tab's index, "1".
            assertEquals("1", closed.toString());
            assertEquals(1, pane.getTabCount());

            JtsTabbedPane restored = pane(window, "Log", "Orders");
            // Log at index 0 would be the default, so Orders coming up shows the selection was
            // saved after the close.
            restored.applySettings();
            assertEquals("Orders", restored.getTitleAt(restored.getSelectedIndex()));
        });
    }
}

/*
 * Checks NewTabbedPane's extra "+" tab. Layout adds it while isAddNewTabAllowed returns true and
 * removes it once that returns false. The tab carries a disabled component, and the selection
 * never lands on it.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class NewTabbedPaneTest {

    static class Pane extends NewTabbedPane {
        /**
         * Read by isAddNewTabAllowed and flipped by the test to change what layout does.
         */
        boolean allowed = true;

        @Override
        protected boolean isAddNewTabAllowed() {
            return allowed;
        }
    }

    @Test
    void thePlusTabFollowsWhetherNewTabsAreAllowedAndIsNeverSelected() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Pane pane = new Pane();
            pane.addTab("Orders", new JLabel());
            pane.addTab("Trades", new JLabel());
            pane.setSelectedIndex(1);

            // Layout is what adds the plus tab, so it runs before the count is checked.
            pane.doLayout();
            assertEquals(3, pane.getTabCount());
            assertEquals("+", pane.getTitleAt(2));
            assertFalse(pane.getComponentAt(2).isEnabled());
            assertEquals(1, pane.getSelectedIndex());

            // choosing the "+" tab selects the tab before it
            pane.setSelectedComponent(pane.getComponentAt(2));
            assertEquals(1, pane.getSelectedIndex());

            pane.allowed = false;
            // With new tabs disallowed, layout drops the plus tab and the selection stays on
            // Trades.
            pane.doLayout();
            assertEquals(2, pane.getTabCount());
            assertEquals(1, pane.getSelectedIndex());
        });
    }
}

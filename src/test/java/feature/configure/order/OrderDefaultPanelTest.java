/*
 * Exercises the order preset panel without a display. Its Activate and Deactivate buttons set the
 * preset's active flag, and its Apply button runs every added section editor unless the preset is
 * locked. A counting editor records how often apply reached it, and a recursive search finds
 * buttons by their label.
 */
package feature.configure.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import belvalio.OrderDefault;

class OrderDefaultPanelTest {

    /**
     * Section editor with one section that reports no changes and only counts applySettings calls.
     */
    static class CountingEditor implements OrderDefaultsEditor {
        int m_applied;

        @Override
        public int getSectionCount() {
            return 1;
        }

        @Override
        public void loadSettings(OrderDefault orderDefault) {
        }

        @Override
        public void applySettings(OrderDefault orderDefault) {
            m_applied++;
        }

        @Override
        public boolean isChanged(OrderDefault orderDefault) {
            return false;
        }
    }

    /**
     * Depth-first search that returns the first button whose label is exactly the given text, or
     * null when there is none.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void flagButtonsApplyThePresetsActiveFlag() {
        OrderDefault preset = new OrderDefault();
        preset.setActive(true);
        OrderDefaultPanel panel = new OrderDefaultPanel(preset);
        // Reload loads the preset into the panel before its buttons are used.
        panel.reload(preset);

        button(panel, "Deactivate").doClick();
        assertFalse(preset.isActive());
        button(panel, "Activate").doClick();
        assertTrue(preset.isActive());
    }

    @Test
    void applyRunsTheSectionsUnlessThePresetIsLocked() {
        OrderDefault preset = new OrderDefault();
        OrderDefaultPanel panel = new OrderDefaultPanel(preset);
        CountingEditor editor = new CountingEditor();
        panel.addEditor(editor);

        // The lock is checked at click time, so toggling it on the same panel changes the outcome
        // of the next Apply.
        preset.setLocked(true);
        button(panel, "Apply").doClick();
        assertEquals(0, editor.m_applied);

        preset.setLocked(false);
        button(panel, "Apply").doClick();
        assertEquals(1, editor.m_applied);
        // After an apply, the session's order configuration controller is not left pending.
        assertFalse(OrderDefaultPanel.session().orderConfig().controller().state().isPending());
    }
}

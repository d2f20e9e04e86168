/*
 * Refreshes the whole owner panel once a table selection settles, skipping the intermediate events
 * Swing sends while the selection is still adjusting.
 */
package feature.buttons.configure;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A new selection in the button table updates which of the page's actions are enabled. */
class SelectionChangeListener implements ListSelectionListener {
    private final ButtonGroupConfigPanel m_panel;

    SelectionChangeListener(ButtonGroupConfigPanel panel) {
        m_panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            m_panel.refreshAll();
        }
    }
}

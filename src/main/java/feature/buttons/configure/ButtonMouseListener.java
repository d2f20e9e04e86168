/*
 * Mouse listener that calls the panel's onEdit on a left double click, and only while at least one
 * button is selected.
 */
package feature.buttons.configure;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** A double click on a button of the table opens its edit dialog. */
class ButtonMouseListener extends MouseAdapter {
    private final ButtonGroupConfigPanel m_panel;

    ButtonMouseListener(ButtonGroupConfigPanel panel) {
        m_panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A triple click reports a count of 3 and is ignored.
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && !m_panel.getSelectedButtons().isEmpty()) {
            m_panel.onEdit();
        }
    }
}

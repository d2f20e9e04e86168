package veldaren.plaf;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Enter in a combo: with the popup open it takes the highlighted item and closes the popup,
 * otherwise it presses the window's default button.
 */
class EnterPressedAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event source is cast to JComboBox, so the action must only be bound to combo boxes.
        JComboBox<?> combo = (JComboBox<?>) e.getSource();
        if (combo.isPopupVisible()) {
            Object child = combo.getUI().getAccessibleChild(combo, 0);
            if (child instanceof ComboPopup) {
                JList<?> list = ((ComboPopup) child).getList();
                // With no highlighted row (index -1) the selection stays as it was, but the popup
                // still closes.
                if (list.getSelectedIndex() >= 0) {
                    combo.setSelectedIndex(list.getSelectedIndex());
                }
            }
            combo.setPopupVisible(false);
            return;
        }
        JRootPane root = SwingUtilities.getRootPane(combo);
        JButton defaultButton = root == null ? null : root.getDefaultButton();
        // A missing root pane, a missing default button or a disabled one makes Enter do nothing
        // here.
        if (defaultButton != null && defaultButton.isEnabled()) {
            defaultButton.doClick();
        }
    }
}

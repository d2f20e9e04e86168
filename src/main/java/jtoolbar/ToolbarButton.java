package jtoolbar;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Toolbar button that may open a popup below itself when pressed.
 */
public class ToolbarButton extends JButton {
    private JPopupMenu m_popup;

    public ToolbarButton() {
        setFocusable(false);
    }

    public ToolbarButton(Action action) {
        super(action);
        setFocusable(false);
    }

    public JPopupMenu getPopup() {
        return m_popup;
    }

    public void setPopup(JPopupMenu popup) {
        m_popup = popup;
    }

    public void showPopup() {
        if (m_popup != null) {
            m_popup.show(this, 0, getHeight());
        }
    }
}

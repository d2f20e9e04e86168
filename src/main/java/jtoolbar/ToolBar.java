/*
 * Builds a toolbar that cannot be dragged off and highlights buttons on rollover. It records one
 * selected button for painting code to read.
 */
package jtoolbar;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * Toolbar that remembers its selected button, which the button UI paints as selected.
 */
public class ToolBar extends JToolBar {
    private AbstractButton m_selectedButton;

    public ToolBar() {
        // Fixed in place, with rollover borders so buttons show their frame only under the mouse.
        setFloatable(false);
        setRollover(true);
    }

    public AbstractButton getSelectedButton() {
        return m_selectedButton;
    }

    public void setSelectedButton(AbstractButton button) {
        m_selectedButton = button;
        // Repaints so that the old and new selection are drawn at once; null clears the selection.
        repaint();
    }
}

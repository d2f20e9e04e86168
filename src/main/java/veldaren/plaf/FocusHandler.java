package veldaren.plaf;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Repaints a CellSelectionTableUI table when it gains or loses the focus, so its focus indicator
 * follows.
 */
class FocusHandler implements FocusListener {
    private final TableHost m_ui;

    FocusHandler(TableHost ui) {
        m_ui = ui;
    }

    @Override
    public void focusGained(FocusEvent e) {
        m_ui.getTable().repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
        m_ui.getTable().repaint();
    }
}

/*
 * Handles both presses and releases because Swing reports the popup trigger on press on some
 * platforms and on release on others; both go through onMouse.
 */
package feature.spreadbuilder.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import trader.common.quote.RightClickMenu;

/**
 * Mouse presses on the panel around the legs table: a right click shows the quote's menu, a left
 * click clears the table's selection.
 */
class PanelMouseHandler extends MouseAdapter {
    private final SpreadBuilderPanel m_panel;

    PanelMouseHandler(SpreadBuilderPanel panel) {
        m_panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        onMouse(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        onMouse(e);
    }

    private void onMouse(MouseEvent e) {
        RightClickMenu quote = m_panel.getQuote();
        // A popup trigger shows the quote's menu only when the panel has one; any other event
        // clears the selection only if it is a press, not a release, and only when the selection
        // target is a JTable.
        if (e.isPopupTrigger()) {
            if (quote != null) {
                quote.show(e);
            }
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED && m_panel.getSelectionTarget() instanceof JTable) {
            ((JTable) m_panel.getSelectionTarget()).clearSelection();
        }
    }
}

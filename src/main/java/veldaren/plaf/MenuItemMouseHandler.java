package veldaren.plaf;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.event.MouseInputListener;

/**
 * Mouse handling of a blade menu item: the item's model follows the mouse in and out for the rollover
 * painting, and every event goes on to Swing's handler.
 */
class MenuItemMouseHandler implements MouseInputListener {
    private final BladeMenuItemUI m_ui;
    /**
     * Not final because delegate() fills it in lazily.
     */
    private MouseInputListener m_delegate;

    MenuItemMouseHandler(BladeMenuItemUI ui, MouseInputListener delegate) {
        m_ui = ui;
        m_delegate = delegate;
    }

    private MouseInputListener delegate() {
        if (m_delegate == null) {
            m_delegate = m_ui.createBaseMouseInputListener();
        }
        return m_delegate;
    }

    private static void setRollover(MouseEvent e, boolean rollover) {
        // Sources that are not buttons are only forwarded, with no rollover change.
        if (e.getSource() instanceof AbstractButton) {
            AbstractButton item = (AbstractButton) e.getSource();
            item.getModel().setRollover(rollover);
            item.repaint();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        delegate().mouseClicked(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        delegate().mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        delegate().mouseReleased(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Rollover is set before forwarding, so the item repaints whatever the wrapped handler
        // does with the event.
        setRollover(e, true);
        delegate().mouseEntered(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        setRollover(e, false);
        delegate().mouseExited(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        delegate().mouseDragged(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        delegate().mouseMoved(e);
    }
}

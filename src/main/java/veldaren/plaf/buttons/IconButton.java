/*
 * The borderless, transparent, unfocusable icon half of a TaggedButtonPanel. It hands its mouse
 * events to the panel's shared listener, so both halves press, hover and click as one.
 */
package veldaren.plaf.buttons;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/** The square icon half of a TaggedButtonPanel; its mouse events go to the panel's shared listener. */
class IconButton extends JButton {

    private final TaggedButtonPanel panel;

    IconButton(TaggedButtonPanel panel) {
        this.panel = panel;
        // Nothing of a standard button is painted, so only the icon and the panel show.
        setOpaque(false);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusable(false);
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // The button's own handling runs first. Then press, release, enter and exit are forwarded.
        // Clicks and other events are not forwarded.
        super.processMouseEvent(e);
        MouseListener listener = TaggedButtonPanel.getMouseListener(panel);
        switch (e.getID()) {
            // The event keeps this button as its source, so the listener's inside-check uses this
            // button's bounds.
            case MouseEvent.MOUSE_PRESSED: listener.mousePressed(e); break;
            case MouseEvent.MOUSE_RELEASED: listener.mouseReleased(e); break;
            case MouseEvent.MOUSE_ENTERED: listener.mouseEntered(e); break;
            case MouseEvent.MOUSE_EXITED: listener.mouseExited(e); break;
            default: break;
        }
    }
}

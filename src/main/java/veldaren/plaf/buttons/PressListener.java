/*
 * The single mouse listener of a TaggedButtonPanel and its buttons. Each event is turned into the
 * panel's press, release, enter or exit trigger. A release also runs the panel's action when the
 * click counts.
 */
package veldaren.plaf.buttons;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/** The one listener of a TaggedButtonPanel and its two buttons: press, release, rollover and click. */
class PressListener extends MouseAdapter {

    private final TaggedButtonPanel panel;

    PressListener(TaggedButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only a left press on an enabled panel counts as a press.
        if (panel.isEnabled() && SwingUtilities.isLeftMouseButton(e)) {
            TaggedButtonPanel.triggerPressed(panel);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Release is always triggered, even when disabled or for another mouse button, so a
        // pressed look never sticks.
        TaggedButtonPanel.triggerRelease(panel, e);
        AbstractAction action = TaggedButtonPanel.getAction(panel);
        // The source is either the panel or the IconButton that forwarded the event, so the
        // inside-check uses that component's own coordinates.
        Component source = (Component) e.getSource();
        // The action runs only for a left release inside the source on an enabled panel. The event
        // names the panel as its source.
        if (action != null && panel.isEnabled() && SwingUtilities.isLeftMouseButton(e) && source.contains(e.getPoint())) {
            action.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        TaggedButtonPanel.triggerMouseEnter(panel);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        TaggedButtonPanel.triggerMouseExit(panel);
    }
}

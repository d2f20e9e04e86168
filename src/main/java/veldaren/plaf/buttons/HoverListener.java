/*
 * Keeps a RoundLabelButton's hovered and armed flags in step with the mouse, and repaints after
 * each change. A release runs the button's action only if the button is enabled and the release
 * point lies inside it.
 */
package veldaren.plaf.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;

/** Rollover, arming and click of a RoundLabelButton; a click inside the button runs its action. */
class HoverListener extends MouseAdapter {

    private final RoundLabelButton button;

    HoverListener(RoundLabelButton button) {
        this.button = button;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Hover is set even when the button is disabled. Only arming depends on isEnabled.
        RoundLabelButton.setHovered(button, true);
        button.repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RoundLabelButton.setHovered(button, false);
        // Leaving also disarms, so a press dragged out of the button stops looking pressed.
        RoundLabelButton.setArmed(button, false);
        button.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (button.isEnabled()) {
            RoundLabelButton.setArmed(button, true);
            button.repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Always disarms first, whatever happens to the click.
        RoundLabelButton.setArmed(button, false);
        button.repaint();
        AbstractAction action = RoundLabelButton.getAction(button);
        // Releasing outside the button cancels the click. The event's command string is null.
        if (action != null && button.isEnabled() && button.contains(e.getPoint())) {
            action.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, null));
        }
    }
}

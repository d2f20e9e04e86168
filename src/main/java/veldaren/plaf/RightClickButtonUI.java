/*
 * Adds a mouse listener to each rounded button that turns a right-button release inside the button
 * into a full press cycle of the button model.
 */
package veldaren.plaf;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

import twslaunch.veldaren.plaf.LauncherRoundedButtonUI;

/**
 * Rounded button UI under which a right click presses the button as a left click does; the
 * model fires the button's action when the press ends armed.
 */
public class RightClickButtonUI extends LauncherRoundedButtonUI {
    private final MouseAdapter m_rightClick = new MouseAdapter() {
        @Override
        public void mouseReleased(MouseEvent e) {
            AbstractButton b = (AbstractButton) e.getSource();
            // Only a release inside the bounds counts: a right press dragged out and released
            // outside does nothing.
            if (SwingUtilities.isRightMouseButton(e) && b.isEnabled() && b.contains(e.getPoint())) {
                // Arming before the press, and releasing while still armed, makes the default
                // button model fire the action event; disarming last leaves the model as it
                // started.
                b.getModel().setArmed(true);
                b.getModel().setPressed(true);
                b.getModel().setPressed(false);
                b.getModel().setArmed(false);
            }
        }
    };

    /**
     * Creates a new instance per button, so each button gets its own listener.
     */
    public static ComponentUI createUI(JComponent c) {
        return new RightClickButtonUI();
    }

    @Override
    protected void installListeners(AbstractButton b) {
        super.installListeners(b);
        b.addMouseListener(m_rightClick);
    }

    @Override
    protected void uninstallListeners(AbstractButton b) {
        b.removeMouseListener(m_rightClick);
        super.uninstallListeners(b);
    }
}

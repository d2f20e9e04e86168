package veldaren.plaf;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.SwingUtilities;

/**
 * Keeps the keyboard focus in one component, such as a cell editor that is being focused, until
 * the lock is released with null or the component leaves the screen: a move of the focus to
 * another component of its window is vetoed.
 */
public final class FocusLocker implements VetoableChangeListener {
    private static final FocusLocker INSTANCE = new FocusLocker();
    private static final String FOCUS_OWNER = "focusOwner";

    private Component m_locked;

    private FocusLocker() {
    }

    /**
     * Removes before adding, so the listener is registered at most once; passing null leaves it
     * removed.
     */
    public static synchronized void lockFocus(Component component) {
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.removeVetoableChangeListener(FOCUS_OWNER, INSTANCE);
        INSTANCE.m_locked = component;
        if (component != null) {
            manager.addVetoableChangeListener(FOCUS_OWNER, INSTANCE);
        }
    }

    @Override
    public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
        Component target = (Component) event.getNewValue();
        Component locked = m_locked;
        // A component that is not showing cannot keep the focus, so the lock is released instead
        // of vetoing, and this change goes through.
        if (locked != null && !locked.isShowing()) {
            lockFocus(null);
            return;
        }
        // Moves into the locked component or its children, moves to null and moves to another
        // window all pass.
        if (locked != null && target != null && target != locked && !SwingUtilities.isDescendingFrom(target, locked)
                && SwingUtilities.getWindowAncestor(target) == SwingUtilities.getWindowAncestor(locked)) {
            throw new PropertyVetoException("focus is locked", event);
        }
    }
}

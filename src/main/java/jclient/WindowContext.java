/*
 * Holds a dialog's owner window; setting a non-null owner also registers a listener on that
 * window.
 */
package jclient;

import java.awt.Window;

/** The window that owns a dialog or popup; closing the owner clears it. */
public class WindowContext {
    /**
     * Null until setWindowOwner runs; setting null clears it without registering any listener.
     */
    private Window m_owner;

    public Window getWindowOwner() {
        return m_owner;
    }

    static void setWindowOwner(WindowContext context, Window owner) {
        context.m_owner = owner;
        if (owner != null) {
            owner.addWindowListener(new OwnerResetWindowListener(context));
        }
    }
}

/*
 * A label with an active flag, held volatile so that a change made on one thread is seen by reads
 * on another.
 */
package jclient;

import javax.swing.JLabel;

/** The main window's status line: the connection and the accounts, kept current while it is active. */
public class StatusBar extends JLabel {
    private volatile boolean m_active = true;

    public boolean isActive() {
        return m_active;
    }

    /** An inactive status line keeps what it shows until it is active again. */
    public void setActive(boolean active) {
        m_active = active;
    }
}

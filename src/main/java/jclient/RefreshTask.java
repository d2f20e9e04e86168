/*
 * Runnable that revalidates and then repaints one component; run() and refreshOwnerTable() do the
 * same work, and a task built without an owner does nothing.
 */
package jclient;

import java.awt.Component;

/** Refreshes its owner on the event thread once the change before it has been laid out. */
public class RefreshTask implements Runnable {
    private final Component m_owner;

    public RefreshTask() {
        this(null);
    }

    public RefreshTask(Component owner) {
        m_owner = owner;
    }

    @Override
    public void run() {
        refreshOwnerTable();
    }

    public void refreshOwnerTable() {
        if (m_owner != null) {
            // Revalidate comes before repaint so that the repaint draws the layout just
            // recomputed.
            m_owner.revalidate();
            m_owner.repaint();
        }
    }
}

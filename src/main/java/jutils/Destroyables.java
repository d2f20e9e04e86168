/*
 * Keeps a list of owned objects and hands each one to AppUtils.destroy, newest first, when the
 * holder calls destroy.
 */
package jutils;

import java.util.ArrayList;
import java.util.List;

/** Objects owned by a holder and destroyed with it (each by its destroy() method), last added first. */
public class Destroyables {
    private final List<Object> m_items = new ArrayList<Object>();

    public synchronized void add(Object o) {
        if (o != null) {
            m_items.add(o);
        }
    }

    public synchronized void destroy() {
        // Walks from the end, so the last one added goes first; a RuntimeException from one item
        // is logged and the rest are still destroyed.
        for (int i = m_items.size() - 1; i >= 0; i--) {
            try {
                AppUtils.destroy(m_items.get(i));
            } catch (RuntimeException e) {
                AppUtils.logError("destroy failed", e);
            }
        }
        // Cleared after the walk, so a second destroy call finds nothing; an object added twice is
        // passed twice.
        m_items.clear();
    }
}

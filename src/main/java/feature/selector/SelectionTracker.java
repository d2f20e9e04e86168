/*
 * Owners add objects as they register them and call destroy once when they are done. destroy
 * empties the list under the lock, then tears down each item outside it. A FeatureRegistration is
 * removed, a Runnable is run, and any other object has its public no-argument destroy method
 * called by reflection. A failure on one item is logged, and the remaining items are still torn
 * down.
 */
package feature.selector;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Collects what an owner registered (listeners, registrations, contents) and destroys them all
 * when the owner goes away.
 */
public class SelectionTracker {
    private final List<Object> m_items = new ArrayList<>();
    private final boolean m_onEventThread;

    public SelectionTracker() {
        this(false);
    }

    /** With onEventThread, destroy runs its items on the Swing event thread. */
    public SelectionTracker(boolean onEventThread) {
        m_onEventThread = onEventThread;
    }

    /**
     * Accepts a null tracker and creates one on demand, so a caller can keep a null field until
     * its first item and then store the result.
     */
    public static SelectionTracker add(SelectionTracker tracker, Object item) {
        SelectionTracker result = tracker != null ? tracker : new SelectionTracker();
        result.add(item);
        return result;
    }

    public synchronized void add(Object item) {
        // Nulls are dropped here, so destroyAll never meets one.
        if (item != null) {
            m_items.add(item);
        }
    }

    public synchronized void remove(Object item) {
        m_items.remove(item);
    }

    public void destroy() {
        final List<Object> items;
        synchronized (this) {
            // Copying and clearing under the lock means items added during teardown are not
            // touched by it, and a second destroy finds nothing to do.
            items = new ArrayList<>(m_items);
            m_items.clear();
        }
        if (m_onEventThread && !SwingUtilities.isEventDispatchThread()) {
            // Off the event thread the teardown is queued, and destroy returns before it runs.
            SwingUtilities.invokeLater(() -> destroyAll(items));
        } else {
            destroyAll(items);
        }
    }

    private static void destroyAll(List<Object> items) {
        for (Object item : items) {
            try {
                if (item instanceof FeatureRegistration) {
                    ((FeatureRegistration) item).remove();
                } else if (item instanceof Runnable) {
                    ((Runnable) item).run();
                } else {
                    // getMethod finds only public methods; a missing one raises
                    // NoSuchMethodException, which is logged like any other failure.
                    item.getClass().getMethod("destroy").invoke(item);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                org.apache.logging.log4j.LogManager.getLogger(SelectionTracker.class).warn("destroy failed: " + item, e);
            }
        }
    }
}

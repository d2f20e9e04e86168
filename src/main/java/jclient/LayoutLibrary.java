/*
 * Keeps a list of saved layouts and a list of change listeners. Both register and refresh end in
 * notifyChanged, which runs every listener in order on the caller's thread.
 */
package jclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user's library of saved layouts: its listeners are told whenever a layout is added to it. */
public class LayoutLibrary {
    /**
     * Copy-on-write lists let a listener register more listeners or layouts during notifyChanged,
     * and the loop sees the list as it was when the loop began.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private final List<jcolumn.Layout> m_layouts = new CopyOnWriteArrayList<>();

    public void register(jcolumn.Layout layout) {
        m_layouts.add(layout);
        notifyChanged();
    }

    public void addChangeListener(Runnable listener) {
        m_listeners.add(listener);
    }

    /** The root of the library's layouts: the library itself. */
    public LayoutLibrary getRoot() {
        return this;
    }

    /** Tells the tables that show the layouts to reload them. */
    public void refresh() {
        notifyChanged();
    }

    public void notifyChanged() {
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }
}

/*
 * Keeps refresh listeners and a refreshing flag. refresh posts a RefreshTask through
 * AppUtils.runLater instead of calling the listeners itself, and the static accessors let other
 * package code read the listeners and read or set the flag.
 */
package veldaren.plaf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jutils.AppUtils;

/**
 * A view whose listeners are told, on the event thread, each time it refreshes.
 */
public class Refreshable {
    /**
     * Copy-on-write, so listeners may be added or removed while a pass over them is running.
     */
    private final List<RefreshListener> m_listeners = new CopyOnWriteArrayList<>();
    private boolean m_refreshing;

    public void addRefreshListener(RefreshListener listener) {
        m_listeners.add(listener);
    }

    public void removeRefreshListener(RefreshListener listener) {
        m_listeners.remove(listener);
    }

    public void refresh() {
        AppUtils.runLater(new RefreshTask(this));
    }

    static List<RefreshListener> getListeners(Refreshable refreshable) {
        return refreshable.m_listeners;
    }

    static boolean isRefreshing(Refreshable refreshable) {
        return refreshable.m_refreshing;
    }

    static void setRefreshing(Refreshable refreshable, boolean refreshing) {
        refreshable.m_refreshing = refreshing;
    }
}

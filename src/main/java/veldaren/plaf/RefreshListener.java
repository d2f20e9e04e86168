/*
 * Callback interface through which Refreshable tells its listeners about refreshes.
 */
package veldaren.plaf;

/**
 * Told when a refreshable view refreshes, with whether it was refreshing before.
 */
public interface RefreshListener {
    void onRefresh(boolean refreshing);
}

/*
 * Subclasses implement onDataReceived; deliver calls it only when isEnabled, which subclasses may
 * override and which is true by default.
 */
package feature.destination;

/**
 * Listens for the desk route data of the session; only an enabled listener is told.
 */
public abstract class DeskRouteDataListener {

    public abstract void onDataReceived(DeskRouteData deskRoutes);

    public boolean isEnabled() {
        return true;
    }

    /** Hands the data to this listener when it is enabled. */
    public void deliver(DeskRouteData deskRoutes) {
        // A disabled listener drops the data; nothing is kept for later delivery.
        if (isEnabled()) {
            onDataReceived(deskRoutes);
        }
    }
}

/*
 * Listens for desk route data and, once it arrives, passes the owning session plus the flags and
 * callback given to the constructor to ClientSession.handleDeskRoutes. The received data object is
 * only logged about; it is never passed on.
 */
package jclient;

import feature.destination.DeskRouteData;
import feature.destination.DeskRouteDataListener;

class DeskRoutesListener extends DeskRouteDataListener {
    final boolean showOnReceive;
    final boolean forceRefresh;
    final Runnable onComplete;
    final ClientSession owner;

    DeskRoutesListener(ClientSession owner, boolean showOnReceive, boolean forceRefresh, Runnable onComplete) {
        this.owner = owner;
        this.showOnReceive = showOnReceive;
        this.forceRefresh = forceRefresh;
        this.onComplete = onComplete;
    }

    @Override
    public void onDataReceived(DeskRouteData deskRoutes) {
        ClientSession.logger().info("Desk Routes data is received");
        ClientSession.handleDeskRoutes(owner, showOnReceive, forceRefresh, onComplete);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

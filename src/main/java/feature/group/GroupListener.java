/*
 * WindowManager.publish uses the group and the destination window to route a selection, and accept
 * to pick the first contract to hand over.
 */
package feature.group;

import java.awt.Window;

import belvalio.WindowGroup;

import jclient.MarketData;

/**
 * A panel that follows the contract selected in its window's link group.
 */
public interface GroupListener {

    WindowGroup getWindowGroup();

    Window destinationWindow();

    boolean accept(MarketData contract);

    void onGroupChanged(NewsWindowCommand cmd);
}

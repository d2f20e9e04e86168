/*
 * Opens a new simulation console. It registers the console's actions first and then shows its
 * window over the session's main frame.
 */
package jclient;

import pelbetec.privatehk.SimulationManager;

/** Opens the simulation console over the main window, with all its actions registered. */
final class OpenSimulateTask implements Runnable {
    final QAHelper helper;

    OpenSimulateTask(QAHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        SimulationManager manager = new SimulationManager();
        manager.registerActions();
        manager.showWindow(ClientSession.getMainFrame());
    }
}

/*
 * When run, walks the session's HMDS farm connections and runs a service disconnect task on each,
 * one after another on the current thread.
 */
package pelbetec.privatehk;

import jclient.ClientSession;

import rallero.FarmConnection;

import twslaunch.jutils.MessageLog;

/**
 * Disconnects every HMDS farm connection (the simulation of a lost service).
 */
class HmdsDisconnectTask implements Runnable {
    private final ClientSession app;
    private final MessageLog out;

    HmdsDisconnectTask(ClientSession app, MessageLog out) {
        this.app = app;
        this.out = out;
    }

    @Override
    public void run() {
        for (Object o : app.farmManager().hmdsFarms().getConnections()) {
            new ServiceDisconnectTask(out, (FarmConnection) o).run();
        }
    }
}

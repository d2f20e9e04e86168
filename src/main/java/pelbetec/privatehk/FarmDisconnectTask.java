/*
 * When run, walks the session's market data farm connections and runs a service disconnect task on
 * each, one after another on the current thread.
 */
package pelbetec.privatehk;

import jclient.ClientSession;

import rallero.FarmConnection;

import twslaunch.jutils.MessageLog;

/**
 * Disconnects every market data farm connection (the simulation of a lost service).
 */
class FarmDisconnectTask implements Runnable {
    private final ClientSession app;
    private final MessageLog out;

    FarmDisconnectTask(ClientSession app, MessageLog out) {
        this.app = app;
        this.out = out;
    }

    @Override
    public void run() {
        for (Object o : app.farmManager().mdFarms().getConnections()) {
            // The cast is needed because the connections come back as plain objects.
            new ServiceDisconnectTask(out, (FarmConnection) o).run();
        }
    }
}

/*
 * Runnable that logs the endpoint name and disconnects that farm connection; the reconnect task
 * enables it again.
 */
package pelbetec.privatehk;

import rallero.FarmConnection;

import twslaunch.jutils.MessageLog;

/**
 * Disconnects one farm connection (the simulation of a lost service).
 */
class ServiceDisconnectTask implements Runnable {
    private final MessageLog out;
    private final FarmConnection connection;

    ServiceDisconnectTask(MessageLog out, FarmConnection connection) {
        this.out = out;
        this.connection = connection;
    }

    @Override
    public void run() {
        out.log("Disconnecting " + connection.getEndpoint().getName());
        // Any exception from disconnect is caught and only its message is logged, so a failed
        // disconnect never escapes run.
        try {
            connection.disconnect();
        } catch (Exception e) {
            out.log("Error: " + e.getMessage());
        }
    }
}

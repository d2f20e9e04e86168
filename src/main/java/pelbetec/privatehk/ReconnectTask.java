/*
 * Runnable that logs the endpoint name and re-enables a farm connection, undoing what the
 * disconnect task does to the same connection.
 */
package pelbetec.privatehk;

import rallero.FarmConnection;

import twslaunch.jutils.MessageLog;

/**
 * Enables a farm connection again after a simulated disconnect, so that it reconnects.
 */
class ReconnectTask implements Runnable {
    private final MessageLog out;
    private final FarmConnection connection;

    ReconnectTask(MessageLog out, FarmConnection connection) {
        this.out = out;
        this.connection = connection;
    }

    @Override
    public void run() {
        // The name is logged before enabling, so the line appears even if setEnabled fails.
        out.log("Reconnecting " + connection.getEndpoint().getName());
        connection.setEnabled(true);
    }
}

/*
 * Logs first and then asks the session's CCP connection to simulate a disconnect, so the log line
 * appears before any effects of the drop.
 */
package pelbetec.privatehk;

import jclient.ClientSession;

import twslaunch.jutils.MessageLog;

/**
 * Simulates the loss of the connection to the trading server (CCP).
 */
class CcpDisconnectTask implements Runnable {
    private final MessageLog out;
    private final ClientSession app;

    CcpDisconnectTask(MessageLog out, ClientSession app) {
        this.out = out;
        this.app = app;
    }

    @Override
    public void run() {
        out.log("Disconnecting CCP");
        app.ccpConnection().simulateDisconnect();
    }
}

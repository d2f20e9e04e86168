/*
 * Asks the session's scanner to reset its parameters and reports the outcome on the console.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure182 extends PrivateHotkeyAction {
    SimulationMgrClosure182(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // Any error, including an Error, is printed and logged instead of propagating.
        try {
            ClientSession _session = getSession();
            _session.scanner().resetParameters();
            // This is printed only when resetParameters returned normally.
            this.console().println("Scanner Parameters' reset done");
        }
        catch (Throwable th) {
            // A Throwable without a message prints as "null". The log still records the full
            // throwable.
            this.console().println(th.getMessage());
            AppUtils.logError(th);
            return;
        }
    }
}

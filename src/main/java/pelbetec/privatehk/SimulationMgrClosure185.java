/*
 * Passes the parameter text to SsoAction.requestAm and echoes it to the console after the call
 * returns.
 */
package pelbetec.privatehk;

import feature.ssoserver.SsoAction;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure185 extends PrivateHotkeyAction {
    SimulationMgrClosure185(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        String text = getText();
        // The text is passed and echoed unchecked, even when empty.
        SsoAction.requestAm(text);
        // If requestAm throws, nothing is echoed.
        this.console().println("AM SSO :" + text);
    }
}

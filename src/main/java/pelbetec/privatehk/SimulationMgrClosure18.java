/*
 * Forwards the hotkey's text to SimulationManager.sendAccountRequest. The session and component
 * arguments are not used.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure18 extends PrivateHotkeyAction {
    SimulationMgrClosure18(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        String text = getText();
        // The text is passed on unchecked, so it may be null or empty here.
        SimulationManager.sendAccountRequest(text);
    }
}

/*
 * Sets the OATS default configuration so that ECN is false and the arb code is NO. The defaults
 * are reached through getSession() rather than the session argument, and running it again sets the
 * same values.
 */
package pelbetec.privatehk;

import feature.oats.config.OatsDefault;
import feature.oats.enums.YesNoCode;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure191 extends PrivateHotkeyAction {
    SimulationMgrClosure191(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // The defaults object is changed in place. No confirmation is printed and nothing here
        // stores it.
        OatsDefault config = getSession().featureManager().oats().config().defaults();
        config.setEcn(false);
        config.setArbCode(YesNoCode.NO);
    }
}

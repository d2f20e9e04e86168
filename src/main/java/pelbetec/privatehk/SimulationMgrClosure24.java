/*
 * Reads the parameter and checks it with AppUtils.hasText. perform has no other effect on the
 * session or the output.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure24 extends PrivateHotkeyAction
{

	SimulationMgrClosure24(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		String s = parameter();
		if(AppUtils.hasText(s)) {}
	}

	final SimulationManager simulationManager;
}

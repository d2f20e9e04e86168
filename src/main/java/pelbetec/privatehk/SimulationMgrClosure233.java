/*
 * Prints a note and opens the session's new-features dialog, passing false to show. The parameter
 * and flags are not read.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure233 extends PrivateHotkeyAction
{

	SimulationMgrClosure233(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		output().print("Show New Features Dialog");
		session.newFeaturesDialog().show(false);
	}

	final SimulationManager simulationManager;
}

/*
 * Asks the simulation manager to simulate missing market-data permissions for combos, using the
 * parameter. Any exception's message is shown in an error dialog instead of being propagated.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure232 extends PrivateHotkeyAction
{

	SimulationMgrClosure232(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		try 
		{
			simulationManager.simulateComboPermissions(parameter());
		}
		catch(Exception e) 
		{
			AppUtils.showError("Simulation of 'no MD permissions for COMBOs' failed:" + e.getMessage());
		}
	}

	final SimulationManager simulationManager;
}

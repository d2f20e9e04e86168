/*
 * Asks the simulation manager to simulate missing market-data permissions for the parameter. Any
 * exception is caught, and its message is shown in an error dialog rather than passed to the
 * caller.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure231 extends PrivateHotkeyAction
{

	SimulationMgrClosure231(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		try 
		{
			simulationManager.simulateNoDataPermissions(parameter());
		}
		catch(Exception e) 
		{
			AppUtils.showError("Simulation of 'No MD permissions' failed:" + e.getMessage());
		}
	}

	final SimulationManager simulationManager;
}

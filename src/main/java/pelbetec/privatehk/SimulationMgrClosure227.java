/*
 * Writes full-level dumps in order: the session's records, then its market-data subscriptions,
 * then its snapshots. Then it prints a completion note. The parameter and flags are not read.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import twslaunch.jutils.LogLevel;

class SimulationMgrClosure227 extends PrivateHotkeyAction
{

	SimulationMgrClosure227(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		session.records().dump(LogLevel.FULL);
		session.dataManager().marketData().subscriptions().dump(LogLevel.FULL);
		session.dataManager().marketData().snapshots().dump(LogLevel.FULL);
		output().print("Dump completed");
	}

	final SimulationManager simulationManager;
}

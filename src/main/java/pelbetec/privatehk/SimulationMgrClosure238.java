/*
 * Feeds the session a FIX message holding only field 9804, set to the pipe-separated text
 * a|b|c|d|e. After the session has handled it, all login info is refreshed.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;

class SimulationMgrClosure238 extends PrivateHotkeyAction
{

	SimulationMgrClosure238(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession clientSession, Component component)
	{
		String data = "a|b|c|d|e";
		FixMessage fixMessage = new FixMessage();
		fixMessage.put(new Integer(9804), data);
		session().onFixMessage(fixMessage);
		session().loginInfo().refreshAll();
	}

	final SimulationManager simulationManager;
}

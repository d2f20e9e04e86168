/*
 * Looks up a contract in the session registry by the conid given as the parameter and prints the
 * result. A non-numeric parameter prints a request for a conid and stops.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure240 extends PrivateHotkeyAction
{

	SimulationMgrClosure240(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
		throws HotkeyException
	{
		boolean flag = controlFlag();
		int i;
		try {
			i = Integer.parseInt(parameter());
		} catch(NumberFormatException e) {
			output().print("Provide conid");
			return;
		}
		MarketData ec = session.contractRegistry().find(i);
		// The non-short-circuit OR means the found message prints only when the control flag is
		// set and a contract was returned. In every other case, the not-present message is
		// printed.
		boolean flag1 = !flag | (ec == null);
		if(flag1)
			output().print("ec for conid [" + i + "] is not present in the system");
		else
			output().print("found ec " + ec);
	}

	final SimulationManager simulationManager;
}

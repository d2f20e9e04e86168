/*
 * Requests fundamentals for the selected contract's identifier with the DEFAULT reporting period.
 * Replies go to a FundamentalsDefaultHandler bound to this action. A contract must be selected,
 * because its identifier is read without a null check.
 */
package pelbetec.privatehk;

import feature.company.fundamentals.types.ReportingPeriod;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;

class SimulationMgrClosure236 extends PrivateHotkeyAction
{

	SimulationMgrClosure236(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession clientSession, Component component)
	{
		MarketData ec = clientSession.workspace().selectedContract();
		session().services().fundamentals().request(ec.identifier(),
				ReportingPeriod.DEFAULT, new FundamentalsDefaultHandler(this));
	}

	final SimulationManager simulationManager;
}

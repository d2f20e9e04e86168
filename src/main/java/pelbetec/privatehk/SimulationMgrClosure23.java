/*
 * Loads a model portfolio named by the parameter for the logged-in user name and account code. A
 * ModelPortfolioCallback receives the result and also holds the loader and the name.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

import portfolio.model.ModelPortfolioLoader;

class SimulationMgrClosure23 extends PrivateHotkeyAction
{

	SimulationMgrClosure23(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession clientSession, Component component)
	{
		// It proceeds when either the alt-control flag is set or the parameter has text.
		if(!altControlFlag() && !AppUtils.hasText(parameter())) return;
		String s = parameter();
		String s1 = session().loginInfo().userName();
		String s2 = session().loginInfo().accountCode();
		ModelPortfolioLoader loader = new ModelPortfolioLoader(s1, s2);
		loader.load(s, new ModelPortfolioCallback(this, loader, s));
	}

	final SimulationManager simulationManager;
}

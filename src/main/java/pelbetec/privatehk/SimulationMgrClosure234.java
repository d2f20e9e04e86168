package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfa.groups.Group;

/**
 * Adds ten member names, testAccount_1 to testAccount_10, to the financial-advisor group
 * testGroup, then fires a change notice. This needs an advisor session, the control flag, and at
 * least one account. Without the flag, an advisor session only gets a "wasn't found" message.
 */
class SimulationMgrClosure234 extends PrivateHotkeyAction
{

	SimulationMgrClosure234(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		boolean flag = controlFlag();
		int i = session.isFinancialAdvisor() ? 1 : 0;
		if(flag) {
			if(i == 0)
				return;
			i = session.advisorData().accounts().size();
		}
		if(i > 0) {
			output().print("simulate fake group account addition");
			String s = "testGroup";
			String s1 = "testAccount";
			Group groups = session.advisorData().groups().find(s);
			if(groups != null && flag) {
				for(int j = 1; j <= 10; j++) {
					String s2 = s1 + "_" + j;
					// The contains check means repeated runs do not add the same member twice.
					if(!groups.members().contains(s2))
						groups.members().add(s2);
				}
				session.advisorData().fireChanged(false);
				return;
			}
			output().print("simulate fake group account addition: " + s + " wasn't found");
		}
	}

	final SimulationManager simulationManager;
}

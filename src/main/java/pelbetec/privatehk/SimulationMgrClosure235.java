/*
 * Makes the SLB panel indicator in the main frame blink. With the control flag, private hotkeys
 * are first checked on the singleton session and the action's own session is then used. Without
 * the flag, the singleton session is used, and the not-allowed message is printed after the blink.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure235 extends PrivateHotkeyAction
{

	SimulationMgrClosure235(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
	{
		boolean flag = controlFlag();
		if (flag) {
			if (!ClientSession.instance().features().privateHotkeysAllowed()) {
				output().print("Push SLB blink private hotkey is not allowed");
				return;
			}
			session = session();
		} else {
			session = ClientSession.instance();
		}
		session.mainFrame().slbPanel().indicator().blink();
		if (!flag) {
			output().print("Push SLB blink private hotkey is not allowed");
		}
	}

	final SimulationManager simulationManager;
}

/*
 * Starts a PopupSimulatorTask built with this action on a new thread named "PopupSimulator", so
 * execute returns once the thread is started. getFrame and getParentFrame both return
 * currentSession().
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.NamedThread;

class SimulationMgrClosure173 extends PrivateHotkeyAction {
	SimulationMgrClosure173(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		new NamedThread(new PopupSimulatorTask(this), "PopupSimulator").start();
	}

	static ClientSession getFrame() {
		return currentSession();
	}

	static ClientSession getParentFrame() {
		return currentSession();
	}
}

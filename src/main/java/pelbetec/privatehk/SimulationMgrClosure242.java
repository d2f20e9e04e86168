/*
 * Sends the trimmed hotkey parameter as a request over the session's DDE channel after preparing
 * DDE, logging any failure rather than propagating it.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

/**
 * Sends the parameter as a DDE request.
 */
class SimulationMgrClosure242 extends PrivateHotkeyAction {
	SimulationMgrClosure242(SimulationManager simulationmanager, String name) {
		super(name);
		this.manager = simulationmanager;
	}
	final SimulationManager manager;
	@Override
	public void perform(ClientSession clientsession, Component component) {
		boolean flag = isSuppressed();
		// A failure to prepare DDE is ignored here; the request is still tried, and any error it
		// raises is logged below.
		try {
			clientsession.prepareDde();
		} catch (Exception exception1) {
		}
		try {
			String s = getParameter();
			if (flag) return;
			if (AppUtils.isEmpty(s)) AppUtils.showWarning("For DDE request parameters must be initialized");
			clientsession.ddeManager().channel().request(s.trim());
		} catch (Exception exception) {
			AppUtils.logError("DDE request simulation failed.", exception);
		}
	}
	
}

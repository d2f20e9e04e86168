package pelbetec.privatehk;

import java.awt.Component;
import java.net.MalformedURLException;
import java.util.ArrayList;

import feature.disaster.DisasterRecovery;
import jclient.ClientSession;
import jconnection.service.HostResolver;
import pelbetec.HotkeyException;
import twslaunch.jconnection.HostEndpoint;

/**
 * Resolves the hosts given in the parameter ("host;host|host") and passes
 * them to the disaster recovery feature.
 */
class SimulationMgrClosure241 extends PrivateHotkeyAction {
	SimulationMgrClosure241(SimulationManager simulationmanager, String name) {
		super(name);
		this.manager = simulationmanager;
	}
	final SimulationManager manager;
	@Override
	public void perform(ClientSession clientSession, Component component) throws HotkeyException {
		String s = getParameter();
		boolean flag = isSuppressed();
		String ip = null;
		// Only the first '|' separates the host list from the explicit host; any further '|' parts
		// are ignored, and a suppressed call reads as[1], so it needs a '|' in the parameter.
		String as[] = s.split("\\|");
		if (flag || (as.length == 2)) {
			ip = as[1];
			s = as[0];
		}
		// Hosts that fail to resolve are reported and skipped, so the list passed on may be
		// shorter than the given hosts or even empty.
		String as1[] = s.split(";");
		ArrayList arraylist = new ArrayList();
		int i = as1.length;
		for (int j = 0; j < i; j++) {
			String s1 = as1[j];
			if (flag) return;
			// without an explicit host after '|' the first listed host is used
			if (ip == null) ip = s1;
			try {
				arraylist.add(HostResolver.resolve(s1));
			} catch (MalformedURLException _ex) {
				getReporter().report("Host not resolved: " + s1);
			}
		}
		// The endpoint always uses port 4000, whatever host was chosen.
		DisasterRecovery.getInstance().simulate(arraylist, new HostEndpoint(ip, 4000));
	}
	
}

/*
 * Hotkey action that starts a provider query and leaves the follow-up to a ProviderQueryCallback.
 * It reads six ';'-separated fields and queries the provider service with the numeric emaId, the
 * catId and an empty string. The callback receives the instrument id, quantity, account id and
 * alias. Failures before the query are printed and logged.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure44 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure44(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Input: accountObjId;accountAlias;emaId;catId;insId;quantity
	 */
	@Override
	public void perform(ClientSession session, Component validCE) {
		try {
			// Six ';'-separated fields are required; with fewer, nextToken throws before any query
			// is sent.
			final StringTokenizer st = new StringTokenizer(argument(), ";");
			String accountObjId = st.nextToken().trim();
			String accountAlias = st.nextToken().trim();
			String emaId = st.nextToken().trim();
			String catId = st.nextToken().trim();
			String insId = st.nextToken().trim();
			String quantity = st.nextToken().trim();
			// emaId must parse as an int. insId, quantity and the account fields are not used
			// here; they are only handed to the callback.
			ClientSession.instance().providerService().query(Integer.parseInt(emaId), catId, "",
					new ProviderQueryCallback(this, insId,
							quantity, accountObjId, accountAlias));
		} catch (Exception e) {
			output().println(e.getMessage());
			AppUtils.logError(e);
		}
	}
}

/*
 * Turns the ODDPOSCLS flag on or off for the bond selected in the active table, based on a
 * parameter of 1 or 0. The selection is checked in two steps, market data and then security type,
 * and each failed check prints the same prompt and stops.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure62 extends PrivateHotkeyAction {
	SimulationMgrClosure62(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		// The row comes from getSession(), not from the session argument.
		BaseRow row = getSession().getActiveTable().getSelectedRow();

		MarketData bond = row == null ? null : row.getMarketData();

		// A missing row and a row without market data get the same prompt.
		if (bond == null) {
			getOutput().print("Please select a bond");
			return;
		}

		final boolean isBond = bond.secType().isBond();
		if (!isBond) {
			getOutput().print("Please select a bond");
			return;
		}

		// Parameter 1 enables and 0 disables ODDPOSCLS on the bond. Any other value, including
		// unparseable text, only prints the usage message.
		final int positionCloseVoice = AppUtils.parseInt(getParameter());

		// Only the 1 branch also requires AppUtils.isValid. The 0 branch compares the parsed value
		// directly.
		if (AppUtils.isValid(positionCloseVoice) && positionCloseVoice == 1) bond.getFlags().enable("ODDPOSCLS");
		else if (positionCloseVoice == 0) bond.getFlags().disable("ODDPOSCLS");
		else {
			getOutput().print("Please select a bond and enter 1 or 0 to enable or disable can close on odd position");
		}
	}
}

/*
 * Hotkey action that adds or clears ineligibility reasons on the combo leg of the selected
 * contract. A single category=symbol argument becomes an IneligibilityReason appended to the leg's
 * list. Any other argument, including an empty one, replaces the list with an empty one. The
 * contract's reasons are printed at the end in both cases.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jsecdef.ComboLeg;
import jsecdef.IneligibilityReason;

import jutils.AppUtils;

class SimulationMgrClosure47 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure47(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Input: category=symbol; any other input clears the reasons
	 */
	@Override
	public void perform(ClientSession session, Component validCE) {
		String command = argument();
		BaseRow row = session().mainTable().selectedRow();
		MarketData ec = (row == null) ? null : row.marketData();
		// A contract without a combo leg is rejected in the same way as no selection.
		if (MarketData.isNullOrEmpty(ec) || ec.comboLeg() == null) {
			output().println("Please select valid contract");
			return;
		}
		ComboLeg comboLegs = ec.comboLeg();
		
		IneligibilityReason neweInRes = null;
		
		if (!AppUtils.isEmpty(command)) {
			String[] tmp = null;
			// Only a single key=value pair adds a reason. "a=b=c" splits into 3 parts and "a="
			// into 1, because trailing empty strings are dropped, so both of these clear the
			// reasons. "=b" gives an empty category.
			if (command.contains("=")) {
				tmp = command.split("=");
			}
			if ((tmp != null) && (tmp.length == 2)) {
				final String category = tmp[0];
				final String symbol = tmp[1];
				neweInRes = new IneligibilityReason(category, symbol);
			}
		}
		
		// When no reason was parsed, whether the argument was empty, had no '=' or split into
		// other than two parts, all existing reasons are removed rather than kept.
		if (neweInRes == null) {
			ec.comboLeg().setIneligibilityReasons(Collections.emptyList());
		} else {
			output().println("Adding inelegibility reason '" + command + 
					"' for contract " + ec.contract());
			// A non-empty existing list is changed in place and then set back.
			List<IneligibilityReason> inElRes = AppUtils.isEmptyList(comboLegs.ineligibilityReasons()) ?
					new ArrayList<IneligibilityReason>() : 
					ec.comboLeg().ineligibilityReasons();
			// Removing before adding keeps a reason that is equal under equals() from being listed
			// twice; it ends up last.
			inElRes.remove(neweInRes);
			inElRes.add(neweInRes);
			ec.comboLeg().setIneligibilityReasons(inElRes);
		}
		// The final print reads the reasons through the MarketData, not directly from the combo
		// leg just updated.
		output().println("Contract " + ec.contract() +
				" inelig reasons are: " + ec.ineligibilityReasons());
	}
}

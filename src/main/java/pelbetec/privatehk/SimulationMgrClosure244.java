/*
 * Walks the legs of the selected combo and stops with a report at the first non-option leg or leg
 * without a soft dollar tier. When a leg's tier equals the previous leg's, that leg's tier is
 * overwritten with "Fake" and "Messed Up" is reported.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import jcomb.PositionEntry;
import jcomb.PositionEntryList;

import pelbetec.selection.SelectionUtils;

import jsecdef.ComboLeg;

import jutils.AppUtils;

/**
 * Checks the soft dollar values of the selected combo's option legs and
 * replaces one with a fake value.
 */
class SimulationMgrClosure244 extends PrivateHotkeyAction {
	SimulationMgrClosure244(SimulationManager simulationmanager, String name) {
		super(name);
		this.manager = simulationmanager;
	}
	final SimulationManager manager;
	@Override
	public void perform(ClientSession clientsession, Component component) {
		boolean flag = isSuppressed();
		MarketData marketData = SelectionUtils.getSelectedMarketData(component);
		if ((flag) || (marketData != null)) {
			if ((flag) || (marketData.isCombo())) {
				PositionEntryList legs = marketData.getLegs();
				String str2 = null;
				for (int i = 0; i < legs.size(); i++) {
					PositionEntry entry = legs.get(i);
					if (flag) return;
					if (!entry.getSecurityType().isOption()) {
						getReporter().report("Non-option leg found");
						return;
					}
					ComboLeg leg = entry.getLeg();
					String str1 = leg == null ? null : entry.getLeg().getSoftDollarTier();
					if (AppUtils.isNullOrEmpty(str1)) {
						getReporter().report("The leg does not support soft dollar");
						return;
					}
					// str2 holds the previous leg's original tier, so only adjacent legs are
					// compared; with tiers A, A, A both the second and third legs are overwritten.
					if (AppUtils.isNullOrEmpty(str2)) str2 = str1;
					else if (AppUtils.isEqual(str1, str2)) {
						entry.getLeg().setSoftDollarTier("Fake");
						getReporter().report("Messed Up");
					}
					str2 = str1;
				}
				// A finished loop returns here, so the report below follows a missing or non-combo
				// selection.
				if (!flag) return;
			} 
		} 
		getReporter().report("No combo selected");
	}
	
}

/*
 * Sets the expiry from ExpiryUtils.nextExpiry on entries in the market-data registry. It changes
 * futures whose symbol root matches one fixed literal, and combos whose first leg's symbol matches
 * another, logging each new expiry. found is only set in the futures case, so a run that changes
 * only combos still logs "No ES FUT contracts found".
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;

import jcomb.PositionEntry;

import jfix.PositionType;

import twslaunch.jutils.ExpiryUtils;

class SimulationMgrClosure174 extends PrivateHotkeyAction {
	SimulationMgrClosure174(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isBypassed();
		boolean found = false;
		final String expiry = ExpiryUtils.nextExpiry();
		for (final MarketData marketData : this.currentSession().marketDataRegistry().entries()) {
			// Under bypass the method returns at the first entry, making no change and logging
			// nothing. With an empty registry the loop never runs, so the not-found message is
			// logged even under bypass.
			if (useTargetProgBtn) {
				return;
			}
			if (marketData.type() == PositionType.FUT && "ES".equals(marketData.symbolRoot())) {
				marketData.contractDetails().setExpiry(expiry);
				this.log().info(marketData.displayName() + " new expiry=" + marketData.expiry());
				found = true;
			} else if (marketData.isCombo() && "IBM".equals(marketData.comboDetails().firstLeg().symbol())) {
				final PositionEntry leg = marketData.comboDetails().firstLeg();
				leg.contract().setExpiry(expiry);
				this.log().info(marketData.displayName() + " new expiry=" + leg.contract().expiry());
			}
		}
		if (!found) {
			this.log().info("No ES FUT contracts found");
		}
	}
}

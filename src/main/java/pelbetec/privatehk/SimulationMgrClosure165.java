/*
 * Repeats a deep market-data request for the contract SelectionUtils finds for the component, then
 * logs the outcome. Without bypass, a missing contract logs a hint and returns, and the request is
 * only sent when the earlier deep request was both requested and rejected.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.MarketData;
import jclient.ClientSession;

import pelbetec.selection.SelectionUtils;

import rallero.TopQuote;

class SimulationMgrClosure165 extends PrivateHotkeyAction {
	SimulationMgrClosure165(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isBypassed();
		final MarketData contract = SelectionUtils.contractFor(component);
		if (!useTargetProgBtn && contract == null) {
			this.log().info("select contract first");
			return;
		}
		boolean deepState = contract.deepDataStatus().isRequested();
		// Bypass skips the rejection check, so a deep request that has only been requested is
		// enough to send it again.
		if (!useTargetProgBtn && deepState) {
			deepState = contract.deepDataStatus().isRejected();
		}
		if (deepState) {
			this.log().info("deep data request is confirmed for " + contract.symbol());
			// The new request reuses the record's existing DEEP subscription and passes
			// TopQuote.NONE and false.
			contract.requestData(contract.record().subscription(MarketDataType.DEEP), MarketDataType.DEEP, TopQuote.NONE, false);
			if (!useTargetProgBtn) {
				return;
			}
		}
		this.log().info("select contract for which deep data is requested and request is rejected");
		// The non-bypassed path ends here after the hint. Only under bypass does the final "select
		// contract first" line also run.
		if (!useTargetProgBtn) {
			return;
		}
		this.log().info("select contract first");
	}
}

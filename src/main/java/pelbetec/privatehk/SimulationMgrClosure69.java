/*
 * Requests derivatives for a fixed contract id from the derivative manager tied to this action's
 * SimulationManager. It uses the COMPLETE cache type and passes null as the second argument. The
 * call returns at once, and results are handled by a DerivativeRequestListener.
 */
package pelbetec.privatehk;

import feature.derivatives.ColumnFilter;
import feature.derivatives.DerivativeFilter;
import feature.derivatives.LightWeightDerivativeRequestManager$DerivativeCacheType;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

import jsecdef.ColumnIdEnum;

class SimulationMgrClosure69 extends PrivateHotkeyAction {
	/**
	 * Used only to find the derivative manager for the request.
	 */
	final SimulationManager manager;

	SimulationMgrClosure69(SimulationManager manager, String s) {
		super(s);
		this.manager = manager;
	}

	@Override
	public void perform(ClientSession session, Component cp) throws HotkeyException {
		// Only derivatives whose exchange column is SMART pass this filter.
		DerivativeFilter[] filter = {new ColumnFilter(ColumnIdEnum.EXCHANGE, "SMART")};
		// The start time and filter are handed to the listener with this action.
		final long t1 = System.currentTimeMillis();
		SimulationManager.getDerivativeManagerFor(manager).request(756733, null,
				LightWeightDerivativeRequestManager$DerivativeCacheType.COMPLETE,
				new DerivativeRequestListener(this, t1, filter));
	}
}

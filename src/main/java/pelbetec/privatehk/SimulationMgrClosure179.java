/*
 * Shows the muni confirmation for the market data selected in the component that the hotkey was
 * invoked from.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;

import pelbetec.selection.SelectionUtils;

import trader.order.confirm.muni.MuniConfirmation;

class SimulationMgrClosure179 extends PrivateHotkeyAction {
    SimulationMgrClosure179(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // The selection is read from the component argument, not from the session's selection.
        MarketData md = SelectionUtils.selectedMarketData(component_);
        // With nothing selected in the component, no confirmation is shown.
        if (md == null) return;
        MuniConfirmation.show(md);
    }
}

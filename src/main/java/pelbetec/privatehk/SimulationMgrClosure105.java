/*
 * Starts a contract simulation for the market data in the current selection, with the manager's
 * frame as its owner.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.HotkeyAction;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure105 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure105(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        boolean bool = PrivateHotkeyAction.flowFlag();
        try {
            SelectionSource source = HotkeyAction.selectionSource(component);
            if (bool && source == null) {
                return;
            }
            MarketData[] contracts = SelectionUtils.marketData(source.selection());
            // All selected contracts are passed to the simulation together in one call.
            ContractSimulation.start(SimulationManager.ownerFrame(manager), contracts);
        } catch (Exception e) {
            // Any exception thrown while reading the selection or starting the simulation becomes
            // this hint instead of propagating.
            output().show("make sure to select contracts before starting this simulation");
        }
    }
}

package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

/**
 * Answers the selected contract's market data request with "no market data provider is available".
 */
class SimulationMgrClosure249 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure249(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        MarketData md = SelectionUtils.getSelected(component);
        if (MarketData.isNullOrEmpty(md)) {
            output().show("Please select a contract first");
            return;
        }
        session.processMessage("35=j|6008=" + md.getConid() + "|58=No market data provider is available");
        output().show("No market data provider for " + md.getSymbol());
    }
}

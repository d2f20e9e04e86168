package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

/**
 * Sends an analyst ratings generic tick for the selected contract.
 */
class SimulationMgrClosure259 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure259(SimulationManager manager, String name) {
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
        if (argument().trim().isEmpty()) {
            output().show("Please enter the analyst rating value into the parameters line");
            return;
        }
        session.processMessage("35=W|6008=" + md.getConid() + "|6891=" + argument().trim());
        output().show("Analyst rating of " + md.getSymbol() + " is " + argument().trim());
    }
}

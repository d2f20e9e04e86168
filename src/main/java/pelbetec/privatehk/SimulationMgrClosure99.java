/*
 * Takes the market data selected in the component, and null or empty data prints a prompt and
 * stops. Otherwise it calls requestQuote on the session and then prints bid, ask and last straight
 * from the contract's record, so the figures are whatever the record holds when requestQuote
 * returns.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

/**
 * Runs the option model's steps for the selected contract: asks for its quote, then prints what the model gets.
 */
class SimulationMgrClosure99 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure99(SimulationManager manager, String name) {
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
        output().show("Requesting quote for " + md.getDisplayName());
        session.requestQuote(md);
        output().show("Bid " + md.record().getBid() + ", ask " + md.record().getAsk() + ", last " + md.record().getLast());
    }
}

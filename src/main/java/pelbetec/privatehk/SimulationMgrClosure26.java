/*
 * Scans every position message in the session and prints each one whose CONID field equals the
 * selected contract's conid. It finishes with a single summary line for that contract's symbol.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.FixMessage;
import jfix.FixTags;

import pelbetec.selection.SelectionUtils;

/**
 * Prints the position messages that the portfolio holds for the selected contract.
 */
class SimulationMgrClosure26 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure26(SimulationManager manager, String name) {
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
        int found = 0;
        for (FixMessage position : session.getPositionMessages()) {
            // getInt returns the default 0 when the tag is absent, so such a message matches only
            // a contract whose conid is 0.
            if (position.getInt(FixTags.CONID, 0) == md.getConid()) {
                output().show(position.toString());
                found++;
            }
        }
        // Example: two matches print both messages and then "2 position message(s) of" the symbol.
        // No match prints only the "No position" line.
        output().show(found == 0 ? "No position of " + md.getSymbol() + " in the portfolio" : found + " position message(s) of " + md.getSymbol());
    }
}

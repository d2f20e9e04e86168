/*
 * Parses the parameter line as a double and passes a message carrying it, after the selected
 * contract's conid, to session.processMessage. It then echoes the value.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

/**
 * Sends a last price (the parameter line) for the selected contract, as the NLV of a next-shares fund.
 */
class SimulationMgrClosure25 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure25(SimulationManager manager, String name) {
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
        double last;
        try {
            // parseDouble also accepts "NaN" and "Infinity", and these are sent unchanged.
            last = Double.parseDouble(argument().trim());
        } catch (NumberFormatException e) {
            output().show("Please enter the NLV into the parameters line");
            return;
        }
        // The value is rendered again by string concatenation, so "10" is sent as "10.0".
        session.processMessage("35=W|6008=" + md.getConid() + "|31=" + last);
        output().show("NLV last of " + md.getSymbol() + " is " + last);
    }
}

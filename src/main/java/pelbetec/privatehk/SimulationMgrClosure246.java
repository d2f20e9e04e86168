/*
 * For the selected contract, turns each ';'-separated group of the parameter line into one message
 * for session.processMessage. The four comma-separated values are placed in order after the
 * contract's conid.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

/**
 * Sends several bid/ask updates for the selected contract, one per "bidSize,bid,ask,askSize" group of the parameter line (groups split by ";").
 */
class SimulationMgrClosure246 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure246(SimulationManager manager, String name) {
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
        for (String group : argument().split(";")) {
            String[] v = group.split(",");
            // A short group stops the loop there. Groups before it have already been processed.
            if (v.length < 4) {
                output().show("Please enter 'Bid Size,Bid Price,Ask Price,Ask Size;...'");
                return;
            }
            // Values are trimmed but not checked as numbers. Values after the fourth are ignored.
            session.processMessage("35=W|6008=" + md.getConid() + "|134=" + v[0].trim() + "|132=" + v[1].trim() + "|133=" + v[2].trim() + "|135=" + v[3].trim());
        }
        // The confirmation is shown only when every group was sent.
        output().show("Bid/ask updates sent for " + md.getSymbol());
    }
}

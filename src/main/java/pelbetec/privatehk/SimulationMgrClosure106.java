/*
 * Hotkey action that builds one message from four comma-separated argument values and feeds it
 * into the session's message processing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Sends top data ("conid,bid,ask,last") as the server would, for the CTT columns.
 */
class SimulationMgrClosure106 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure106(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        String[] values = argument().split(",");
        // Values past the fourth are ignored; for example, "5,1,2,3,9" sends only the first four.
        if (values.length < 4) {
            output().show("Please enter 'conid,bid,ask,last'");
            return;
        }
        // The values go, trimmed, into tags 6008, 132, 133 and 31 in that order, and are not
        // checked as numbers.
        session.processMessage("35=W|6008=" + values[0].trim() + "|132=" + values[1].trim() + "|133=" + values[2].trim() + "|31=" + values[3].trim());
        output().show("Top data sent for conid " + values[0].trim());
    }
}

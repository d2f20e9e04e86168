/*
 * Clears the MIFID group from the order defaults of every contract the session lists, and reports
 * how many contracts had one set.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

/**
 * Forgets the MIFID group preset of every contract the session knows.
 */
class SimulationMgrClosure3 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure3(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        int count = 0;
        for (MarketData md : session.contracts()) {
            // Only contracts with a non-null group are counted, so running the action again
            // straight away reports 0.
            if (md.orderDefaults().getMifidGroup() != null) {
                md.orderDefaults().setMifidGroup(null);
                count++;
            }
        }
        output().show("MIFID presets removed: " + count);
    }
}

/*
 * Schedules one call to SimulationManager.updateMiscUrlsFor five seconds later on a non-repeating
 * Swing Timer, and confirms the schedule at once.
 */
package pelbetec.privatehk;

import java.awt.Component;
import javax.swing.Timer;

import jclient.ClientSession;

/**
 * Sends new misc URLs (the parameter line) five seconds later.
 */
class SimulationMgrClosure254 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure254(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // The text is captured now, so edits to the parameter line during the delay do not change
        // what is sent.
        String urls = argument();
        // A Swing Timer fires its listener on the event dispatch thread.
        Timer timer = new Timer(5000, e -> SimulationManager.updateMiscUrlsFor(manager, output(), urls));
        timer.setRepeats(false);
        timer.start();
        output().show("Misc URLs will be updated in 5 seconds");
    }
}

package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * This simple code hands the session and a group callback to the simulation manager.
 *
 */

class GroupDialogAction extends PrivateHotkeyAction {


    /**
     * Constructs <code>GroupDialogAction</code> action.
     *
     * @param mgr   the simulation manager.
     * @param ckey  hotkey command key.
     */
    GroupDialogAction(SimulationManager mgr, String ckey) {
        super(ckey);
        simulationManager = mgr;
    }


    @Override
    public void perform(ClientSession sess, Component src) {
        // The callback holds this action and the session; dumpEcs is given null as its second
        // argument.
        final GroupCallback callback = new GroupCallback(this, sess);
        SimulationManager.dumpEcsFor(sess, null, callback);
    }

    final SimulationManager simulationManager;
}

/*
 * Requests account data for the account code typed into the parameters line and reports the
 * request, while empty input shows a prompt. With the branch flag set, only the prompt is shown
 * and nothing is requested.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure11 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure11(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        String str = parameters();
        if (!bool) {
            if (AppUtils.isEmpty(str)) {
                output().show("Enter new account");
                return;
            }
            output().show("Requesting account data for " + str);
            session().accountManager().requestAccount(str);
        }
        if (!bool) return;
        output().show("Enter new account");
    }
}

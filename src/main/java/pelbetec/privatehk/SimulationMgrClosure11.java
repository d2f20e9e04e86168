package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure11 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure11(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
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

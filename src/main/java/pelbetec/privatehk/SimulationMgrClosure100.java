package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure100 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure100(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        output().show(session().diagnostics().console().execute(parameters()));
    }
}

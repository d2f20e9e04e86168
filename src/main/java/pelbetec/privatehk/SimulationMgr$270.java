package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgr$270 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgr$270(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        ClientSession.getInstance().getPreferences().setDiagnosticsVisible(true);
    }
}

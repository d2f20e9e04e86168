package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Resets the legend flag of the session's chart configuration, so the legend pops up again.
 */
class SimulationMgrClosure250 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure250(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        session.getChartManager().chartWindowConfig().setShowLegend(true);
        output().show("'Pop up legend' flag is reset");
    }
}

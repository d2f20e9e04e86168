/*
 * Sets the static s_popupLegendShown flag to false and confirms on the output.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Clears the "pop up legend" flag of the chart configuration, so the legend pops up again.
 */
class SimulationMgrClosure250 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure250(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    /**
     * The flag is static, so the reset applies across all instances of this class.
     */
    static boolean s_popupLegendShown;

    @Override
    public void perform(ClientSession session, Component component) {
        s_popupLegendShown = false;
        output().show("'Pop up legend' flag is reset");
    }
}

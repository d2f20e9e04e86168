/*
 * Parses the parameter as a boolean into the static s_ipeDulm flag and shows the new value.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Switches the IPE dulm flag of the combo configuration requests (parameter true or false).
 */
class SimulationMgrClosure30 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure30(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    /**
     * Because the flag is static, all instances share it and it keeps its value between calls.
     */
    static boolean s_ipeDulm;

    @Override
    public void perform(ClientSession session, Component component) {
        // parseBoolean gives true only for "true" in any letter case, so any other text, including
        // empty input, sets false.
        s_ipeDulm = Boolean.parseBoolean(argument().trim());
        output().show("ComboConfigRequest IPE dulm enabled: " + s_ipeDulm);
    }
}

/*
 * Same flow as the plain description action but calls describeDetails, so the market-data debug
 * text for the hotkey parameter is printed in its detailed form with one println.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Prints the detailed market-data debug description for the hotkey parameter.
 */
class SimulationMgrClosure137 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure137(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        this.output().println(session().marketData().debugInfo().describeDetails(this.param()));
    }
}

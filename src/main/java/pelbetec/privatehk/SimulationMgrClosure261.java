/*
 * Runs a new TickEmulator on the main panel's focused contract, using the parameter line parsed as
 * an int.
 */
package pelbetec.privatehk;

import java.awt.Component;

import generictick.TickEmulator;

import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

/**
 * Feeds the entered integer to the tick emulator for the focused contract.
 */
class SimulationMgrClosure261 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure261(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        // The focused contract is read before the suppression check, so the lookup runs even when
        // the action then returns.
        MarketData cursorMD = session.getMainPanel().getFocusedMarketData();
        if (isSuppressed())
            return;
        
        if (cursorMD == null) {
            AppUtils.showError("EC must be selected");
            return;
        }  
        // Integer.parseInt throws NumberFormatException for empty or non-numeric input, and this
        // method does not catch it.
        new TickEmulator().emulate(cursorMD, Integer.parseInt(getInput()));
    }
}

/*
 * When permitted, sends the raw input text as a TOP text tick for the selected contract. It shows
 * an error dialog if no contract is selected.
 */
package pelbetec.privatehk;

import java.awt.Component;

import generictick.TextTickProcessor;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

/**
 * Sends the entered text as a tick for the selected contract.
 */
class SimulationMgrClosure262 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure262(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        if (!isPermitted())
            return;
        
        MarketData md = SelectionUtils.getSelected(c);
        
        // The input is read before the null check but is used only once a contract is present.
        String s = getInput();
        if (md == null) {
            AppUtils.showError("EC must be selected");
            return;
        }
        // The text is sent untrimmed and even when empty, using the platform default charset.
        new TextTickProcessor().process(0, 0.0, s.getBytes(), md.getSecurityKey(), md.getConid(), MarketDataType.TOP);
    }
}

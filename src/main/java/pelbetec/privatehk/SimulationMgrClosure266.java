/*
 * Sends the raw input text through the shared RatingProviders.TICK_PROCESSOR as a TOP tick for the
 * selected contract, unless the action is suppressed or nothing is selected.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

import generictick.RatingProviders;

/**
 * Sends the entered text through the shared tick processor for the selected contract.
 */
class SimulationMgrClosure266 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure266(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        // The selection is read before the suppression check, and a missing selection produces an
        // error dialog.
        MarketData md = SelectionUtils.getSelected(c);
        
        if (isSuppressed()) 
            return;
        
        String s = getInput();
        if (md == null) {
            AppUtils.showError("EC must be selected");
            return;
        }
        // Every call reuses the same shared processor instead of creating a new one, and the text
        // is sent untrimmed.
        RatingProviders.TICK_PROCESSOR.process(0, 0.0, s.getBytes(), md.getSecurityKey(), md.getConid(), MarketDataType.TOP);
    }
}

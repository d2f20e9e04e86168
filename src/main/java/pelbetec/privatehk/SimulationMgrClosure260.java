/*
 * Requires a selected contract and non-blank parameter text, then sends the trimmed text as bytes
 * through a new TextTickProcessor as a TOP tick. The tick carries that contract's security key and
 * conid.
 */
package pelbetec.privatehk;

import java.awt.Component;

import generictick.TextTickProcessor;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

/**
 * Sends the entered dividends as a generic tick for the selected contract.
 */
class SimulationMgrClosure260 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure260(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        MarketData md = SelectionUtils.getSelected(component);
        if (MarketData.isNullOrEmpty(md)) {
            output().show("Please select a contract first");
            return;
        }
        // Whitespace-only input counts as missing here, so it gets the prompt and nothing is sent.
        if (argument().trim().isEmpty()) {
            output().show("Please enter the dividends into the parameters line");
            return;
        }
        // The first two arguments are fixed at 0 and 0.0, and the bytes come from the platform
        // default charset.
        new TextTickProcessor().process(0, 0.0, argument().trim().getBytes(), md.getSecurityKey(), md.getConid(), MarketDataType.TOP);
    }
}

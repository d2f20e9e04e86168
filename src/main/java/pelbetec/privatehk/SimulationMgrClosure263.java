/*
 * Encodes the entered number into a binary payload and passes it, together with the contract's
 * current price, to a new PriceTickProcessor as a TOP tick for the selected contract.
 * DataOutputStream writes the payload's fields in big-endian order.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import generictick.PriceTickProcessor;

import jccp.MarketDataType;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

/**
 * Sends a price tick built from the entered value for the selected contract.
 */
class SimulationMgrClosure263 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure263(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        if (isSuppressed())
            return;
        
        MarketData md = SelectionUtils.getSelected(c);
        if (md == null) {
            AppUtils.showError("EC must be selected");
            return;
        }
        
        // The payload is a double holding the entered value, an int of 1, then a double holding
        // Integer.MIN_VALUE widened. That makes 8 + 4 + 8 = 20 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Empty or non-numeric input throws here and lands in the catch, which shows the
            // prompt and sends nothing.
            double d = Double.parseDouble(getInput());
            dos.writeDouble(d);
            int pctDir = 1;
            dos.writeInt(pctDir);
            dos.writeDouble(Integer.MIN_VALUE);
        } catch (Exception e) {
            AppUtils.showError("Please enter intrinsic value");
            return;
        }
        // The second argument is the price read at the moment the action runs, so the tick carries
        // that price alongside the payload.
        new PriceTickProcessor().process(0, md.getPriceData().getPrice(), baos.toByteArray(), md.getSecurityKey(), md.getConid(), MarketDataType.TOP);
    }
}

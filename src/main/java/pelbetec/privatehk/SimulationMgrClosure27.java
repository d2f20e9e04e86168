/*
 * Subclass of SimulationManager.DLVChecker that, when permitted, sets the tax state of the focused
 * contract's bond tax option to the input text. It then shows the conid and the tax state read
 * back from the contract.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jsecdef.BondIssuerTaxOption;

/**
 * Sets the tax state of the focused bond contract.
 */
class SimulationMgrClosure27 extends SimulationManager.DLVChecker {

    final SimulationManager manager;

    SimulationMgrClosure27(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        if (!isPermitted())
            return;
        
        // get the row of the focused line in the main panel
        BaseRow baseRow = getSession().getMainPanel().getFocusedRow();
        // A missing row becomes a null contract. One check then covers a missing row, missing
        // market data and a contract with no bond tax option.
        MarketData md = baseRow == null ? null : baseRow.getMarketData();
        if (MarketData.isMissing(md) || md.getBondTaxOption() == null) {
            getMessenger().show("Bond contract was not selected");
        } else {
            BondIssuerTaxOption taxModel = md.getBondTaxOption();
            taxModel.setTaxState(getInput());
            // The state is read back through getBondTaxOption, so the message shows what the
            // contract reports after the update.
            getMessenger().show("Tax state for conid " + md.getConid() + " " + md.getBondTaxOption().getTaxState());
        }
    }
}

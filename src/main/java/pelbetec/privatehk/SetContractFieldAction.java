package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

/**
 * This simple code gets a contract from a selected row in main table and sets the
 * entered value as a field of its details.
 *
 */

class SetContractFieldAction extends PrivateHotkeyAction {


    /**
     * Constructs <code>SetContractFieldAction</code> action.
     *
     * @param mgr   the simulation manager.
     * @param ckey  hotkey command key.
     */
    SetContractFieldAction(SimulationManager mgr, String ckey) {
        super(ckey);
        simulationManager = mgr;
    }

    /**
     * Stores the raw input as the details field of the selected row's contract. When not relaxed,
     * no selection only prints a hint.
     */
    @Override
    public void perform(ClientSession sess, Component src) {
        boolean relaxed = PrivateHotkeyAction.isRelaxedMode();
        BaseRow r = app().mainTable().selectedRow();
        MarketData contract = null;

        if (relaxed || r != null) contract = r.marketData();

        if (!relaxed && null == contract) {
            console().print("Please select a contract");
        } else {
            contract.details().setField(getInput());

            // After setting the field the non-relaxed path returns silently; relaxed mode still
            // prints the hint.
            if (!relaxed) return;
            console().print("Please select a contract");
        }
    }

    final SimulationManager simulationManager;
}

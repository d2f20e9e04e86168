package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

/**
 * This simple code gets a contract from a selected row in main table and shows a
 * field of its details.
 *
 */

class ShowContractFieldAction extends PrivateHotkeyAction {


    /**
     * Constructs <code>ShowContractFieldAction</code> action.
     *
     * @param mgr   the simulation manager.
     * @param ckey  hotkey command key.
     */
    ShowContractFieldAction(SimulationManager mgr, String ckey) {
        super(ckey);
        simulationManager = mgr;
    }

    /**
     * Prints the details field of the selected row's contract when not relaxed; without a
     * selection a hint is printed instead.
     */
    @Override
    public void perform(ClientSession sess, Component src) {
        BaseRow r = app().mainTable().selectedRow();
        boolean relaxed = PrivateHotkeyAction.isRelaxedMode();
        MarketData contract = null;

        if (relaxed || r != null) contract = r.marketData();

        if (!relaxed && null == contract) {
            console().print("Please select a contract");
        } else {
            if (!relaxed) {
                console().print(contract.details().getField());
                return;
            }
            // Only relaxed mode reaches this line, and it prints the hint instead of the field.
            console().print("Please select a contract");
        }
    }

    final SimulationManager simulationManager;
}

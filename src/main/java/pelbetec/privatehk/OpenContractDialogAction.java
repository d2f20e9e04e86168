package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

/**
 * <p><code>OpenContractDialogAction</code> is a PrivateHotkeyAction that is to show <code>
 * ContractDialog</code>. First a row is selected within main trading table.</p>
 *
 */

class OpenContractDialogAction extends PrivateHotkeyAction {

    /**
     * Constructs new <code>OpenContractDialogAction</code> action with specified command
     * key.
     *
     * @param mgr   the simulation manager.
     * @param ckey  hotkey command key.
     */
    OpenContractDialogAction(SimulationManager mgr, String ckey) {
        super(ckey);
        simulationManager = mgr;
    }

    /**
     * Opens the contract dialog for the first selected row. When not relaxed, an empty selection
     * or invalid market data only prints a hint.
     */
    @Override
    public void perform(ClientSession sess, Component src) {
        boolean relaxed = PrivateHotkeyAction.isRelaxedMode();
        BaseRow[] rows = app().mainTable().selectedRows();
        if (!relaxed && rows.length == 0) {
            console().print("Select valid row in main table");
        } else {
            MarketData m = rows[0].marketData();
            if (!relaxed) {
                if (MarketData.isInvalid(m)) {
                    console().print("Select valid row in main table");
                } else {
                    // The dialog is parented to the simulation manager's frame and is created only
                    // when the mode is not relaxed.
                    new ContractDialog(SimulationManager.getFrame(simulationManager), m);
                }
            }
        }
    }

    final SimulationManager simulationManager;

}

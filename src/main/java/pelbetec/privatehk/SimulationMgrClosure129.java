/*
 * Hotkey action that, when flowFlag() is true and the selected main-table row holds valid market
 * data, requests that contract's details through the controller's ContractDetailsManager. The
 * request carries a ContractDetailsCallback bound to this action and the market data. A missing or
 * invalid selection prints a prompt, and with flowFlag() false the action does nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

class SimulationMgrClosure129
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure129(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        boolean bl = !flowFlag();
        BaseRow baseRow = this.getController().getMainTable().getSelectedRow();
        if (!bl) {
            if (baseRow != null && !MarketData.isInvalid(baseRow.getMarketData())) {
                MarketData marketData = baseRow.getMarketData();
                this.getController().getContractDetailsManager().request(marketData, new ContractDetailsCallback(this, marketData));
                return;
            }
            this.output().print("Please select a valid EC in main");
        }
    }
}

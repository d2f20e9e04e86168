/*
 * Hotkey action that, for a valid selected main-table row whose contract supports expiration,
 * requests contract details with an ExpirationDetailsCallback bound to this action and the market
 * data. A contract without expiration support, or a missing or invalid selection, gets its own
 * printed message. When flowFlag() is false nothing happens.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure130
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure130(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        boolean bl = !flowFlag();
        BaseRow baseRow = this.getController().getMainTable().getSelectedRow();
        if (!bl) {
            if (baseRow != null && !MarketData.isInvalid(baseRow.getMarketData())) {
                MarketData marketData = baseRow == null ? SelectionUtils.getMarketData(component) : baseRow.getMarketData();
                // The expiration check runs before the request, so contracts without expiration
                // support never reach the details manager.
                if (!marketData.getContract().supportsExpiration()) {
                    this.output().print("The EC currently selected does not support expiration dates. Please enter a valid EC");
                    return;
                }
                this.getController().getContractDetailsManager().request(marketData, new ExpirationDetailsCallback(this, marketData));
                return;
            }
            this.output().print("Please select a valid EC in main");
        }
    }
}

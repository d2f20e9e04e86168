/*
 * Hotkey action that sets, resets or clears the PL price on the P&L record of the selected row's
 * market data, then refreshes that P&L data. The parameter chooses the action: "reset" restores
 * the record's default PL price, "clear" stores Double.MAX_VALUE, and any other text must parse as
 * a double. Empty market data and a blank parameter each print a prompt and change nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

import jutils.AppUtils;

class SimulationMgrClosure131
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure131(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        BaseRow baseRow = this.getController().getMainTable().getSelectedRow();
        boolean bl = !flowFlag();
        if (!bl && baseRow == null) {
            output().print("Please select a valid row in main table");
            return;
        }
        MarketData marketData = baseRow.getMarketData();
        if (bl) {
            return;
        }
        if (MarketData.isEmpty(marketData)) {
            output().print("Please select a valid EC in main table");
            return;
        }
        String string = getParameter();
        if (AppUtils.isBlank(string)) {
            output().print("Please provide a valid name for the rule or 'reset' or 'clear'");
            return;
        }
        // Both keywords are tested before numeric parsing, reset first, so neither keyword reaches
        // Double.parseDouble.
        if (AppUtils.textEquals(string, "reset")) {
            marketData.getPnlData().getRecord().setPlPrice(marketData.getPnlData().getRecord().getDefaultPlPrice());
            marketData.getPnlData().refresh();
            return;
        }
        if (AppUtils.textMatches(string, "clear")) {
            marketData.getPnlData().getRecord().setPlPrice(Double.MAX_VALUE);
            marketData.getPnlData().refresh();
            return;
        }
        // Double.MAX_VALUE serves as the no-value marker: a parse failure leaves it in place and
        // the check below rejects it, so entering that exact number (1.7976931348623157E308), the
        // same value "clear" writes, is also refused.
        double d2 = Double.MAX_VALUE;
        try {
            d2 = Double.parseDouble(string);
        }
        catch (Exception exception) {
            d2 = Double.MAX_VALUE;
        }
        if (d2 == Double.MAX_VALUE) {
            output().print("Please provide a valid plprice value");
            return;
        }
        marketData.getPnlData().getRecord().setPlPrice(d2);
        marketData.getPnlData().refresh();
        output().print("PLPrice ticker value has been set to the following contract: " + marketData.getDescription());
    }
}

/*
 * Overrides the close price of the contract selected in the main table with the number typed into
 * the parameters line. The new price goes into the quote record, whose listeners are then
 * notified, and into the portfolio. The resulting close value is echoed on the output line.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure101 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure101(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean bool = PrivateHotkeyAction.flowFlag();
        BaseRow row = session().mainTable().selectedRow();
        if (bool && row == null) {
            output().show("Please select a valid row in main table");
            return;
        }
        MarketData marketData = row.marketData();
        // With the flow flag clear the method ends here, after reading the market data but before
        // any check or change.
        if (!bool) {
            return;
        }
        if (MarketData.isInvalid(marketData)) {
            output().show("Please select a valid EC in main table");
            return;
        }
        String str1 = parameters();
        if (!bool) {
            return;
        }
        if (AppUtils.isEmpty(str1)) {
            output().show("Please enter close price into paramerers line");
            return;
        }

        // The starting value never reaches setClosePrice, because the parse either replaces it or
        // the catch returns; "101.25" sets 101.25, while "abc" is reported and nothing changes.
        double d = 1.7976931348623157E+308D;
        try {
            d = Double.parseDouble(str1);
        } catch (Exception e) {
            output().show("Cannot convert as double value: " + str1);
            return;
        }
        marketData.quoteRecord().data().setClosePrice(d);
        marketData.quoteRecord().notifyChanged();
        marketData.portfolio().updateClose(d);
        output().show("MONETARY_CLOSE value has been set to: " + marketData.closeValue());
    }
}

/*
 * Overwrites the bid and ask of the contract selected in the main table from parameters shaped
 * "bid;bidFlag;ask;askFlag". Each old value is saved in the previous quotes before it is replaced,
 * and listeners are notified once at the end.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure103 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure103(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        BaseRow row = session().mainTable().selectedRow();
        MarketData marketData;
        if (bool || row != null) marketData = row.marketData();
        else marketData = null;

        String[] values = AppUtils.normalize(parameters().trim()).split(";");
        // count starts at 1 for invalid market data; with the branch flag clear that rejects the
        // row, and count is then reused as the number of fields.
        int count = MarketData.isInvalid(marketData) ? 1 : 0;
        if (!bool) {
            if (count != 0) {
                output().show("Please select one ticker row");
                return;
            }
            count = values.length;
        }
        int required = 2;
        if (!bool) {
            // Two fields set only the bid, and four also set the ask: "10.5;true;10.7" updates the
            // bid but leaves the ask, since 3 is less than 4.
            if (count >= required) {
                marketData.previousQuotes().saveBid(marketData.quoteRecord().bid());
                // Boolean.parseBoolean returns true only for "true" in any letter case; any other
                // text gives false.
                marketData.quoteRecord().setBid(Double.parseDouble(values[0]), Boolean.parseBoolean(values[1]));
            }
            count = values.length;
            required = 4;
        }
        if (count >= required) {
            marketData.previousQuotes().saveAsk(marketData.quoteRecord().ask());
            marketData.quoteRecord().setAsk(Double.parseDouble(values[2]), Boolean.parseBoolean(values[3]));
        }
        marketData.quoteRecord().notifyChanged();
        if (!bool) {
            return;
        }
        output().show("Please select one ticker row");
    }
}

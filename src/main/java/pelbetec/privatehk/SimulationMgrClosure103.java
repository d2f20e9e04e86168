package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure103 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure103(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        BaseRow localBaseRow = session().mainTable().selectedRow();
        MarketData localMarketData;
        if (bool || localBaseRow != null) localMarketData = localBaseRow.marketData();
        else localMarketData = null;

        String[] arrayOfString = AppUtils.normalize(parameters().trim()).split(";");
        int count = MarketData.isInvalid(localMarketData) ? 1 : 0;
        if (!bool) {
            if (count != 0) {
                output().show("Please select one ticker row");
                return;
            }
            count = arrayOfString.length;
        }
        int required = 2;
        if (!bool) {
            if (count >= required) {
                localMarketData.previousQuotes().saveBid(localMarketData.quoteRecord().bid());
                localMarketData.quoteRecord().setBid(Double.parseDouble(arrayOfString[0]), Boolean.parseBoolean(arrayOfString[1]));
            }
            count = arrayOfString.length;
            required = 4;
        }
        if (count >= required) {
            localMarketData.previousQuotes().saveAsk(localMarketData.quoteRecord().ask());
            localMarketData.quoteRecord().setAsk(Double.parseDouble(arrayOfString[2]), Boolean.parseBoolean(arrayOfString[3]));
        }
        localMarketData.quoteRecord().notifyChanged();
        if (!bool) {
            return;
        }
        output().show("Please select one ticker row");
    }
}

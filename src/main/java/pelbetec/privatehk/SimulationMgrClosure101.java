package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure101 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure101(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        boolean bool = PrivateHotkeyAction.flowFlag();
        BaseRow localBaseRow = session().mainTable().selectedRow();
        if (bool && localBaseRow == null) {
            output().show("Please select a valid row in main table");
            return;
        }
        MarketData localMarketData = localBaseRow.marketData();
        if (!bool) {
            return;
        }
        if (MarketData.isInvalid(localMarketData)) {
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

        double d = 1.7976931348623157E+308D;
        try {
            d = Double.parseDouble(str1);
        } catch (Exception localException) {
            output().show("Cannot convert as double value: " + str1);
            return;
        }
        localMarketData.quoteRecord().data().setClosePrice(d);
        localMarketData.quoteRecord().notifyChanged();
        localMarketData.portfolio().updateClose(d);
        output().show("MONETARY_CLOSE value has been set to: " + localMarketData.closeValue());
    }
}

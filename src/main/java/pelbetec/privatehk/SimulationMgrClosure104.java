package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.QuoteLevel;

import pelbetec.HotkeyAction;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure104 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure104(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        boolean bool = PrivateHotkeyAction.flowFlag();
        try {
            SelectionSource localSelectionSource = HotkeyAction.selectionSource(paramComponent);
            if (bool && localSelectionSource == null) {
                return;
            }
            MarketData localMarketData = SelectionUtils.marketData(localSelectionSource.selection())[0];

            QuoteLevel localQuoteLevel = localMarketData.quoteRecord().quoteLevel();
            StringTokenizer localStringTokenizer = new StringTokenizer(parameters(), ";");

            localQuoteLevel.setBidPrice(Double.parseDouble(localStringTokenizer.nextToken()));
            localQuoteLevel.setAskPrice(Double.parseDouble(localStringTokenizer.nextToken()));
            localQuoteLevel.setBidSize(Integer.parseInt(localStringTokenizer.nextToken()));
            localQuoteLevel.setAskSize(Integer.parseInt(localStringTokenizer.nextToken()));
            localMarketData.quoteRecord().notifyChanged();
        } catch (Exception localException) {
            output().show("");
        }
    }
}

package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.RecordChangeEnum;
import jclient.record.SentimentCounts;

import pelbetec.HotkeyAction;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure107 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure107(SimulationManager paramSimulationManager, String paramString) {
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
            StringTokenizer localStringTokenizer = new StringTokenizer(parameters(), ";");
            SentimentCounts localSentimentCounts = new SentimentCounts(Integer.parseInt(localStringTokenizer.nextToken()), Integer.parseInt(localStringTokenizer.nextToken()));
            RatingCell localRatingCell = localMarketData.recordStore().record(KeepAlivePreference.AS_IS);
            localRatingCell.data().setSentiment(localSentimentCounts);
            localRatingCell.markChanged(RecordChangeEnum.SOCIAL_SENTIMENT);
            localRatingCell.notifyChanged();
        } catch (Exception localException) {
            output().show("values: pos;neg");
        }
    }
}

/*
 * Sets the social sentiment counts on the first selected contract's record from parameters shaped
 * "pos;neg", marks that field as changed and notifies listeners. Any parsing or selection failure
 * shows the expected format instead.
 */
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

    SimulationMgrClosure107(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        boolean bool = PrivateHotkeyAction.flowFlag();
        try {
            SelectionSource source = HotkeyAction.selectionSource(component);
            if (bool && source == null) {
                return;
            }
            MarketData marketData = SelectionUtils.marketData(source.selection())[0];
            StringTokenizer tokens = new StringTokenizer(parameters(), ";");
            // Java evaluates arguments left to right, so "12;3" builds the counts with 12 as the
            // first value and 3 as the second.
            SentimentCounts counts = new SentimentCounts(Integer.parseInt(tokens.nextToken()), Integer.parseInt(tokens.nextToken()));
            RatingCell cell = marketData.recordStore().record(KeepAlivePreference.AS_IS);
            cell.data().setSentiment(counts);
            // The record is marked with SOCIAL_SENTIMENT before notifyChanged is called on it.
            cell.markChanged(RecordChangeEnum.SOCIAL_SENTIMENT);
            cell.notifyChanged();
        } catch (Exception e) {
            output().show("values: pos;neg");
        }
    }
}

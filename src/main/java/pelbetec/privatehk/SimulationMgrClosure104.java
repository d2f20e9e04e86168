/*
 * Sets the top-of-book bid price, ask price, bid size and ask size of the first selected contract
 * from parameters shaped "bid;ask;bidSize;askSize", such as "99.5;100.0;200;300". It then notifies
 * the quote record's listeners.
 */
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

    SimulationMgrClosure104(SimulationManager manager, String name) {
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

            QuoteLevel level = marketData.quoteRecord().quoteLevel();
            StringTokenizer tokens = new StringTokenizer(parameters(), ";");

            // Fields are set one at a time, so a missing or malformed later token leaves the
            // earlier fields changed with no notification, and the catch then shows an empty
            // output message.
            level.setBidPrice(Double.parseDouble(tokens.nextToken()));
            level.setAskPrice(Double.parseDouble(tokens.nextToken()));
            level.setBidSize(Integer.parseInt(tokens.nextToken()));
            level.setAskSize(Integer.parseInt(tokens.nextToken()));
            marketData.quoteRecord().notifyChanged();
        } catch (Exception e) {
            output().show("");
        }
    }
}

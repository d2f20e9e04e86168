/*
 * Pushes a cleared quote (prices -1, sizes 0) onto the selected market data, but only when the
 * current session allows last pushes. Before the cell changes, copyToPreferences saves bid, ask,
 * last, their sizes, and high, low, open and close into the market data's preferences. The setters
 * then overwrite the quote, and a single fireUpdate publishes it.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.RatingCell;
import jclient.record.PriceLevel;

import jutils.AppUtils;

class SimulationMgrClosure189 extends PrivateHotkeyAction {
    SimulationMgrClosure189(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        ClientSession sessionToUse = ClientSession.current();
        // The permission is checked on ClientSession.current(), but the market data below comes
        // from the session passed in.
        if (!(sessionToUse.features().isLastPushAllowed())) {
            AppUtils.warn("-1 last and 0 last size push private hotkey is not allowed");
            return;
        }
        sessionToUse = session;
        // Reassigning sessionToUse means the selection comes from the passed-in session. A null
        // selection shows an error and changes nothing.
        MarketData md = sessionToUse.selection().selectedMarketData();
        if (md == null) {
            AppUtils.error("select ec");
            return;
        }
        RatingCell last = md.record();
        // This must run before the setters, or the preferences would receive the -1 prices and 0
        // sizes.
        this.copyToPreferences(md);
        // Bid, ask and last become -1 and their sizes 0. High, low, open and close keep their
        // values.
        last.setBid(-1.0);
        last.setAsk(-1.0);
        last.setBidSize(0);
        last.setAskSize(0);
        last.setLast(-1.0);
        last.setLastSize(0);
        // One fireUpdate after all six setters, so listeners never see a half-cleared quote.
        last.fireUpdate();
    }

    // Keeps the current quote values before they are overwritten
    private void copyToPreferences(MarketData md) {
        RatingCell last = md.record();
        PriceLevel pref = md.preferences();
        pref.setBidSize(last.getBidSize());
        pref.setAskSize(last.getAskSize());
        pref.setBid(last.getBid());
        pref.setAsk(last.getAsk());
        pref.setLast(last.getLast());
        pref.setLastSize(last.getLastSize());
        // High, low, open and close are saved even though this action leaves them unchanged, so
        // the preferences hold a full snapshot.
        pref.setHigh(last.getHigh());
        pref.setLow(last.getLow());
        pref.setOpen(last.getOpen());
        pref.setClose(last.getClose());
    }
}

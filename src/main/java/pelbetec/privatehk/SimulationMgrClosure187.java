/*
 * Resubscribes a selected row that shows no data and is not delayed to the BID_ASK and LAST top
 * quotes, then posts a NoDataCallback on the session. Every other case prints a hint. Like the
 * delayed-data action, it has a static session() accessor for code in this package.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.RatingCell;

import rallero.TopQuote;

import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure187 extends PrivateHotkeyAction {
    SimulationMgrClosure187(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        MarketData md = SelectionUtils.selectedMarketData(component_);
        // The hint for no selection differs from the one for an unsuitable row, so the two cases
        // can be told apart on the console.
        if (md == null) {
            this.console().println("select contract first");
            return;
        }
        RatingCell mdRelatedData = md.record();
        boolean noData = mdRelatedData.isNoData();
        // Delayed rows are refused even when they show no data. Only a row with no data that is
        // not delayed is resubscribed.
        if (noData && !md.record().isDelayed()) {
            this.console().println("switching from no data to regular for " + md.symbol());
            // The keys come from the row's own records, as in the delayed-to-regular action.
            md.subscribe(md.records().key(MarketDataType.TOP, TopQuote.BID_ASK), MarketDataType.TOP, TopQuote.BID_ASK, false);
            md.subscribe(md.records().key(MarketDataType.TOP, TopQuote.LAST), MarketDataType.TOP, TopQuote.LAST, false);
            // The callback is posted after both subscriptions. The return keeps the fallback hint
            // from printing.
            getSession().post(new NoDataCallback(this, md));
            return;
        }
        this.console().println("select row with no data");
    }

    static ClientSession session() { return getSession(); }
}

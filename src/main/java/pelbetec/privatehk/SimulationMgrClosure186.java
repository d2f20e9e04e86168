/*
 * Switches the selected row from delayed to regular top-of-book data. It first checks that delayed
 * data is enabled and that the row is delayed. It then resubscribes BID_ASK and LAST with false as
 * the final argument and posts a DelayedDataCallback on the session. The static session() accessor
 * exposes getSession() to code in this package.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketDataType;

import jclient.MarketData;
import jclient.ClientSession;

import rallero.TopQuote;

import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure186 extends PrivateHotkeyAction {
    SimulationMgrClosure186(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // This only acts when delayed data is enabled and the selected row is currently delayed.
        // Every other case just prints a hint.
        if (session.features().isDelayedDataEnabled()) {
            // The row comes from the component argument, while the feature check uses the
            // passed-in session.
            MarketData md = SelectionUtils.selectedMarketData(component_);
            if (md == null) {
                this.console().println("select contract first");
                return;
            }
            if (md.record().isDelayed()) {
                this.console().println("switching from delayed to regular for " + md.symbol());
                // Both BID_ASK and LAST are resubscribed before the callback is posted, so the
                // callback runs after both requests were issued.
                md.subscribe(md.records().key(MarketDataType.TOP, TopQuote.BID_ASK), MarketDataType.TOP, TopQuote.BID_ASK, false);
                md.subscribe(md.records().key(MarketDataType.TOP, TopQuote.LAST), MarketDataType.TOP, TopQuote.LAST, false);
                // The callback is posted on getSession(), not on the session argument.
                getSession().post(new DelayedDataCallback(this, md));
            } else {
                this.console().println("select row showing delayed data");
            }
        } else {
            this.console().println("delayed data is disabled");
        }
    }

    static ClientSession session() { return getSession(); }
}

/*
 * Fills the selected market data's quote with test values and fires one update: random bid and ask
 * near 4.0, a fixed last of 4.074, and sizes of 100.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.RatingCell;

import jutils.AppUtils;

class SimulationMgrClosure190 extends PrivateHotkeyAction {
    SimulationMgrClosure190(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // The selection comes from the session, not from the component argument. A null selection
        // shows an error and changes nothing.
        MarketData md = session.selection().selectedMarketData();
        if (md == null) {
            AppUtils.error("select ec");
            return;
        }
        RatingCell last = md.record();
        // Bid and ask are drawn independently in [4.0, 4.1), so bid can exceed ask, for example
        // bid 4.08 and ask 4.02.
        last.setBid(4.0 + Math.random() * 0.1);
        last.setAsk(4.0 + Math.random() * 0.1);
        last.setBidSize(100);
        last.setAskSize(100);
        // Last is fixed and sizes are 100, so only bid and ask vary between runs.
        last.setLast(4.074);
        last.setLastSize(100);
        // One update publishes all six values at once.
        last.fireUpdate();
    }
}

/*
 * Sets the selected contract's bid, ask, last and close to NaN, fires one update and reports that
 * no provider is available.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import pelbetec.selection.SelectionUtils;

/**
 * Clears the selected contract's quote, as when no market data provider is available for it.
 */
class SimulationMgrClosure249 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure249(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        MarketData md = SelectionUtils.getSelected(component);
        if (MarketData.isNullOrEmpty(md)) {
            output().show("Please select a contract first");
            return;
        }
        RatingCell cell = md.ratingCell();
        // NaN is used here rather than -1, and the sizes are left as they are.
        cell.setBid(Double.NaN);
        cell.setAsk(Double.NaN);
        cell.setLast(Double.NaN);
        cell.setClosePrice(Double.NaN);
        // A single update publishes all four NaN values together.
        cell.fireUpdate();
        output().show("No market data provider for " + md.getSymbol());
    }
}

/*
 * Prints one line with the selected contract's last, bid and ask prices and sizes. All values are
 * read from its rating cell at the moment the row's market data is delivered, and nothing is
 * stored.
 */
package pelbetec.privatehk;

import jclient.MarketData;
import jclient.RatingCell;

import trader.common.data.DataHolder;

/** Dumps the quote tick of the selected row's contract to the console. */
class RowInfoCallback implements DataHolder {
    private final PrivateHotkeyAction m_action;

    RowInfoCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void setMarketData(MarketData data) {
        RatingCell cell = data.ratingCell();
        m_action.output().println("ADVNow tick of " + data.getSymbol() + ": last " + cell.getLast() + " x " + cell.getLastSize()
                + ", bid " + cell.getBid() + " x " + cell.getBidSize() + ", ask " + cell.getAsk() + " x " + cell.getAskSize());
    }
}

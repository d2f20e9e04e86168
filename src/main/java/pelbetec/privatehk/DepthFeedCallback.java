/*
 * Consumes quote updates of one ticker, numbering them from 1 in arrival order and logging each
 * one's bid and ask to the shared output.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

import jccp.QuoteUpdate;

import jclient.MarketData;

/** Counts the depth entries that the SEHK depth feed replays for the ticker and logs each one. */
class DepthFeedCallback implements Consumer<QuoteUpdate> {
    private final SimulationManager m_manager;
    private final MarketData m_ticker;
    /**
     * Counts over this instance's whole life; a new callback starts again at 1.
     */
    private int m_count;

    DepthFeedCallback(SimulationManager manager, MarketData ticker) {
        m_manager = manager;
        m_ticker = ticker;
    }

    @Override
    public void accept(QuoteUpdate entry) {
        m_count++;
        PrivateHotkeyAction.sharedOutput().log(m_ticker.getSymbol() + " depth #" + m_count + ": bid " + entry.bidPrice() + " ask " + entry.askPrice());
    }

    MarketData ticker() {
        return m_ticker;
    }
}

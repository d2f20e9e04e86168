/*
 * Goes through the contract list it is handed, in order. For each contract it asks the session for
 * a quote and then reads the rating cell at once, logging the bid and ask ratings with their
 * ticks; an empty list logs nothing.
 */
package pelbetec.privatehk;

import java.util.List;

import jclient.MarketData;
import jclient.RatingCell;

import jalrotor.models.ResultCallback;

/** Requests the quotes of the watchlist's contracts and logs the rating each one shows. */
class SimulationTask60 implements ResultCallback<List<MarketData>> {
    private final PrivateHotkeyAction m_action;

    SimulationTask60(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(List<MarketData> contracts) {
        for (MarketData data : contracts) {
            PrivateHotkeyAction.getSession().requestQuote(data);
            RatingCell rating = data.ratingCell();
            m_action.output().log(data.getSymbol() + ": rating bid " + rating.getRatingBid() + " (" + rating.getRatingBidTicks()
                    + "), ask " + rating.getRatingAsk() + " (" + rating.getRatingAskTicks() + ")");
        }
    }
}

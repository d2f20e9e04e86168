/*
 * When handed a row's market data, prints its symbol beside the date of the parser given at
 * construction; the date comes from that parser, not from the market data.
 */
package pelbetec.privatehk;

import jclient.MarketData;

import jutils.DateTimeParser;

import trader.common.data.DataHolder;

/** Takes the selected row's contract and logs the cutoff time of its trading hours. */
class DateTimeFill implements DataHolder {
    private final PrivateHotkeyAction m_action;
    private final DateTimeParser m_cutoff;

    DateTimeFill(PrivateHotkeyAction action, DateTimeParser cutoff) {
        m_action = action;
        m_cutoff = cutoff;
    }

    @Override
    public void setMarketData(MarketData data) {
        m_action.output().println("Cutoff of " + data.getSymbol() + " trading hours: " + m_cutoff.getDate());
    }
}

package pelbetec.privatehk;

import jclient.MarketData;

import jutils.DateTimeParser;

import trader.common.data.DataHolder;

/** Takes the selected row's contract and tells the log where its trading hours are cut off. */
class DateTimeFill implements DataHolder {
    private final PrivateHotkeyAction m_action;
    private final DateTimeParser m_cutoff;

    DateTimeFill(PrivateHotkeyAction action, DateTimeParser cutoff) {
        m_action = action;
        m_cutoff = cutoff;
    }

    @Override
    public void setMarketData(MarketData data) {
        m_action.output().println("Trading hours of " + data.getSymbol() + " cut off at " + m_cutoff.getDate());
    }
}

/*
 * Reports, after a row without data has been subscribed again, whether its rating cell still shows
 * no data or now receives regular data.
 */
package pelbetec.privatehk;

import jclient.MarketData;

/** Runs once the row without data was subscribed again: reports whether data now comes in. */
class NoDataCallback implements Runnable {
    private final PrivateHotkeyAction m_action;
    private final MarketData m_data;

    NoDataCallback(PrivateHotkeyAction action, MarketData data) {
        m_action = action;
        m_data = data;
    }

    @Override
    public void run() {
        // The check reads the cell at the moment the callback runs, so it only reflects data that
        // has already arrived.
        m_action.console().println(m_data.symbol() + (m_data.ratingCell().isNoData() ? " still has no data" : " switched to regular data"));
    }
}

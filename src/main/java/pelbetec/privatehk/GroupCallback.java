/*
 * For each contract handed in, logs its conid and display name and asks the session for its quote,
 * then logs how many contracts there were.
 */
package pelbetec.privatehk;

import java.util.List;

import jclient.ClientSession;
import jclient.MarketData;

import jalrotor.models.ResultCallback;

/** Writes the contracts of the dumped page to the console's log and requests their quotes. */
class GroupCallback implements ResultCallback<List<MarketData>> {
    private final PrivateHotkeyAction m_action;
    private final ClientSession m_session;

    GroupCallback(PrivateHotkeyAction action, ClientSession session) {
        m_action = action;
        m_session = session;
    }

    @Override
    public void execute(List<MarketData> contracts) {
        for (MarketData data : contracts) {
            m_action.output().log(data.getConid() + " " + data.getDisplayName());
            // Quotes are requested one at a time in list order; an empty list requests none and
            // logs 0 contracts.
            m_session.requestQuote(data);
        }
        m_action.output().log(contracts.size() + " contracts");
    }
}

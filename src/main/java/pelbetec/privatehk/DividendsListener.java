/*
 * Logs the number of dividends in the result, then each dividend's string form on its own indented
 * line; an empty list logs only a count of 0.
 */
package pelbetec.privatehk;

import java.util.List;

import jalrotor.models.ResultCallback;

/** Logs the dividends that the selected contract's request brought. */
class DividendsListener implements ResultCallback<List<?>> {
    private final PrivateHotkeyAction m_action;

    DividendsListener(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(List<?> dividends) {
        m_action.output().log(dividends.size() + " dividends");
        for (Object dividend : dividends) {
            m_action.output().log(" " + dividend);
        }
    }
}

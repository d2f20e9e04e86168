/*
 * Takes the selected row's market data and reads the action's parameter. "reset", in any case,
 * removes the contract's entry from a shared conid-to-volatility map; any other text is parsed as
 * a double and stored. After either change, it fires the rating cell so viewers redraw.
 */
package pelbetec.privatehk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jclient.MarketData;

import trader.common.data.DataHolder;

/** Sets the real-time historical volatility typed in the parameter line ("reset" clears it) on the selected row's contract. */
class RowDetailsCallback implements DataHolder {
    /**
     * Static, so every instance writes to the same map, keyed by conid.
     */
    static final Map<Integer, Double> HIST_VOLATILITY = new ConcurrentHashMap<>();

    private final PrivateHotkeyAction m_action;

    RowDetailsCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void setMarketData(MarketData data) {
        String value = m_action.getParameter().trim();
        if ("reset".equalsIgnoreCase(value)) {
            HIST_VOLATILITY.remove(data.getConid());
            m_action.output().println("RTHISTVOL of " + data.getSymbol() + " reset");
        } else {
            try {
                HIST_VOLATILITY.put(data.getConid(), Double.parseDouble(value));
                m_action.output().println("RTHISTVOL of " + data.getSymbol() + " = " + value);
            } catch (NumberFormatException e) {
                m_action.output().println("Enter double value or \"reset\"");
                return;
            }
        }
        data.ratingCell().fireUpdate();
    }
}

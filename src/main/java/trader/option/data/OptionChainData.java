/*
 * Keeps the chain's underlyings under the object's lock and hands out copies. The filter settings
 * are stored without that lock.
 */
package trader.option.data;

import java.util.ArrayList;
import java.util.List;

import jclient.MarketData;

/** What an option chain shows: its underlyings and its filter. */
public class OptionChainData
{
    private final List<MarketData> m_underlyings = new ArrayList<MarketData>();
    private OptionChainFilterSettings m_filterSettings;

    public synchronized List<MarketData> getUnderlyings()
    {
        // Returns a copy, so callers may iterate or change it without touching the stored list.
        return new ArrayList<MarketData>(m_underlyings);
    }

    /** Replaces the underlyings, or adds those not listed yet when appending. */
    public synchronized void setUnderlyings(List<MarketData> underlyings, boolean append)
    {
        // Replacing clears first; appending keeps the current entries and their order.
        if (!append) {
            m_underlyings.clear();
        }
        for (MarketData md : underlyings) {
            // Nulls are dropped and equal entries kept once, so replacing with A, A, null, B
            // stores A, B. The contains check makes each add linear in the list size.
            if (md != null && !m_underlyings.contains(md)) {
                m_underlyings.add(md);
            }
        }
    }

    public OptionChainFilterSettings getFilterSettings()
    {
        return m_filterSettings;
    }

    public void setFilterSettings(OptionChainFilterSettings filterSettings)
    {
        m_filterSettings = filterSettings;
    }
}

/*
 * Bundles a name, graph settings and a bar series, and caches the high-low range of those bars
 * until invalidated.
 */
package hmdscore.data;

import belvalio.chart.TwsGraphSettings;

import com.ib.support.indicator.ValueRange;

/** One series that a chart draws: its name, its graph settings and its bars, with the price range worked out once per drawing. */
public class DataSeries {

    private final String m_name;
    private final TwsGraphSettings m_settings;
    /**
     * The series is held by reference, so bars added elsewhere show here, but the cache does not
     * notice them.
     */
    private final BarSeries m_bars;
    private final Cache m_cache = new Cache();

    public DataSeries(String name, TwsGraphSettings settings, BarSeries bars) {
        m_name = name;
        m_settings = settings;
        m_bars = bars;
    }

    public String getName() {
        return m_name;
    }

    public TwsGraphSettings getSettings() {
        return m_settings;
    }

    public BarSeries getBars() {
        return m_bars;
    }

    public Cache getCache() {
        return m_cache;
    }

    @Override
    public String toString() {
        return m_name + " (" + m_bars.itemCount() + " bars)";
    }

    /** The series' price range, kept until the chart changes. */
    public class Cache {

        private ValueRange m_range;

        public synchronized ValueRange valueRange() {
            if (m_range == null) {
                // The range is computed from highs and lows on first use and reused after that.
                m_range = m_bars.valueRange(true);
            }
            return m_range;
        }

        /**
         * Must be called after the bars change; otherwise valueRange() keeps returning the old
         * range.
         */
        public synchronized void invalidate() {
            m_range = null;
        }
    }
}

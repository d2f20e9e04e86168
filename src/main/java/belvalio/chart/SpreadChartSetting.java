/*
 * A chart setting tied to one custom spread, fixed at construction.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

/** The chart of a custom spread. */
public class SpreadChartSetting extends ChartSetting {

    private final CustomSpread m_spread;

    public SpreadChartSetting(CustomSpread spread) {
        m_spread = spread;
    }

    public CustomSpread getSpread() {
        return m_spread;
    }
}

/*
 * Pairs one study with the graph settings a chart uses to draw it. Both are fixed at construction
 * and returned unchanged by the getters.
 */
package hmdscore.freechartbridge;

import belvalio.chart.TwsIndicatorGraphSettings;

import hmdscore.indicator.IndicatorSpec;

/** A study as a chart draws it: the study and the settings of its graph. */
public class IndicatorGraph {

    private final IndicatorSpec m_indicator;
    private final TwsIndicatorGraphSettings m_graphSettings;

    /**
     * Neither argument is checked, so a null study or null settings are kept as given.
     */
    public IndicatorGraph(IndicatorSpec indicator, TwsIndicatorGraphSettings graphSettings) {
        m_indicator = indicator;
        m_graphSettings = graphSettings;
    }

    public IndicatorSpec getIndicator() {
        return m_indicator;
    }

    public TwsIndicatorGraphSettings getGraphSettings() {
        return m_graphSettings;
    }
}

/*
 * Pairs a name with its own copy of chart settings.
 */
package belvalio.chart;

import mivalia.DontObfuscate;

/** A chart template (.tpl): the period, look and extra graphs of a chart, for any contract. */
public class ChartTemplate implements DontObfuscate {

    private String m_name;
    private TwsChartSettings m_settings = new TwsChartSettings();

    public ChartTemplate() {
    }

    public ChartTemplate(String name, TwsChartSettings settings) {
        m_name = name;
        // Stores a copy, so later changes to the chart do not alter the template.
        m_settings = settings.copy();
    }

    public String getName() {
        return m_name;
    }

    public TwsChartSettings getSettings() {
        return m_settings;
    }
}

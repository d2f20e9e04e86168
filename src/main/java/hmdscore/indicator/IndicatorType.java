/*
 * Derives, from the type's name and the spec's name, the keys under which a study's graph is
 * registered and its template saved.
 */
package hmdscore.indicator;

import belvalio.chart.GraphKey;

/** The kind of a study: it names the study's graph in the chart's graph registry and its saved templates. */
public class IndicatorType {

    private final String m_name;

    public IndicatorType(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /** The key the study's graph is registered under. */
    public GraphKey getGraphKey(IndicatorSpec indicator) {
        // Only the spec's name goes into the key; the type's own name plays no part here.
        return new GraphKey(indicator.getName(), null, 0);
    }

    /** The id the study's template is saved under. */
    public String getId(IndicatorSpec indicator) {
        // A type named A and a spec named B give the id A:B.
        return m_name + ":" + indicator.getName();
    }
}

/*
 * A chart window configuration whose name is the fixed text "Probability Lab Chart".
 */
package feature.probabilitylab;

import jhmds.settings.ChartWindowConfig;

/**
 * The saved settings of the Probability Lab Chart window.
 */
public class ProbabilityLabChartConfig extends ChartWindowConfig {

    @Override
    public String getName() {
        return "Probability Lab Chart";
    }
}

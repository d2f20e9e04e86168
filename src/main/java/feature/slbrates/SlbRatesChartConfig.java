/*
 * Chart window settings with a fixed name, plus a refresh that resets the chart and hides its tool
 * bar, legend and hot buttons before calling refresh.
 */
package feature.slbrates;

import jhmds.settings.ChartWindowConfig;

/**
 * The saved settings of the Securities Lending Rates Chart window.
 */
public class SlbRatesChartConfig extends ChartWindowConfig {

    @Override
    public String getName() {
        return "Securities Lending Rates Chart";
    }

    /** The rates chart is a plain line chart: no tool bar, legend or hot buttons, rebuilt on each call. */
    public void refreshChart() {
        resetChart();
        setShowToolbar(false);
        setShowLegend(false);
        setHotButtonStatus(jhmds.settings.HotButtonStatus.HIDDEN);
        refresh();
    }
}

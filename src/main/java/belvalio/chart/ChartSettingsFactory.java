/*
 * Builds fresh TwsChartSettings from a chart window configuration, always set to follow the
 * default period.
 */
package belvalio.chart;

import jhmds.settings.ChartWindowConfig;

/** Creates the settings of a new sub-chart from a chart window configuration. */
public final class ChartSettingsFactory {

    private ChartSettingsFactory() {
    }

    /** A new chart of the configuration's flavor and look. */
    public static TwsChartSettings create(ChartWindowConfig config) {
        TwsChartSettings settings = new TwsChartSettings();
        settings.setFlavor(config.getFlavor());
        settings.setShowLegend(config.isShowLegend());
        settings.setShowToolbar(config.isShowToolbar());
        settings.setUseDefaultPeriod(true);
        return settings;
    }

    /** A new chart from the user's default chart settings. */
    public static TwsChartSettings createDefault(ChartWindowConfig defaults) {
        // A null configuration gives a settings object with only its own field defaults. Either
        // way the result is interactive.
        TwsChartSettings settings = defaults == null ? new TwsChartSettings() : create(defaults);
        settings.setInteractive(true);
        return settings;
    }
}

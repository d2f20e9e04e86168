/*
 * Registers chart settings, each with a main SMART graph for a conid and one trendline annotation,
 * and asks TrendlineShareManager whether a pair of share modes conflicts. With one chart per
 * contract, neither order of DISTINCT and ALL conflicts. Once a second chart for the same conid is
 * registered, the pair DISTINCT, ALL conflicts, while SAME_BAR_SIZE, ALL still does not.
 */
package com.ib.chart.share;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;
import belvalio.chart.share.TrendlineShareMode;

import java.util.List;

import jhmds.settings.ChartSettingsRegistry;

import org.junit.jupiter.api.Test;

class TrendlineShareManagerTest {

    /**
     * The settings are registered in the static ChartSettingsRegistry, so every caller must
     * unregister them, as the finally blocks below do.
     */
    private static TwsChartSettings chartWithTrendline(String conid) {
        TwsGraphSettings graph = new TwsGraphSettings(true);
        graph.setMain(true);
        graph.setConid(conid);
        graph.setExchange("SMART");
        TwsChartSettings chart = new TwsChartSettings();
        chart.setGraphs(List.of(graph));
        chart.getAnnotations().add(new TwsChartAnnotation(1, 10, 2, 11, "1 day", 1));
        ChartSettingsRegistry.register(chart);
        return chart;
    }

    @Test
    void sharingTrendlinesConflictsOnlyWhenTwoChartsOfOneContractHoldTheirOwn() {
        TwsChartSettings apple = chartWithTrendline("265598");
        TwsChartSettings microsoft = chartWithTrendline("272093");
        TrendlineShareManager manager = new TrendlineShareManager();
        try {
            assertFalse(manager.hasConflict(TrendlineShareMode.DISTINCT, TrendlineShareMode.ALL));
            assertFalse(manager.hasConflict(TrendlineShareMode.ALL, TrendlineShareMode.DISTINCT));

            // A second chart on the same conid as the first makes two charts of one contract that
            // each hold their own trendline.
            TwsChartSettings secondApple = chartWithTrendline("265598");
            try {
                assertTrue(manager.hasConflict(TrendlineShareMode.DISTINCT, TrendlineShareMode.ALL));
                assertFalse(manager.hasConflict(TrendlineShareMode.SAME_BAR_SIZE, TrendlineShareMode.ALL));
            } finally {
                // Unregistering here as well as in the outer block keeps registrations from
                // carrying over into other tests that share the registry.
                ChartSettingsRegistry.unregister(secondApple);
            }
        } finally {
            ChartSettingsRegistry.unregister(apple);
            ChartSettingsRegistry.unregister(microsoft);
        }
    }
}

/*
 * Builds chart settings that each have one main graph and one trendline, and tests how drawings
 * are shared between charts of the same contract. collectShareSets gathers the share keys that
 * carry annotations or markers and those used by more than one chart. applyShareFilter then strips
 * the drawings under duplicated keys. keyDrawings clears a chart's drawings once its main graph
 * shows another contract or a spread.
 */
package belvalio.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.chart.share.ShareKey;
import belvalio.chart.share.TrendlineShareMode;

import feature.customspread.CustomSpread;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jclient.Contract;
import jclient.MarketData;

import org.junit.jupiter.api.Test;

class ListOfTwsChartSettingTest {

    /**
     * Charts built with the same conid share a share key whatever their share mode, as the first
     * test asserts.
     */
    private static TwsChartSettings chart(String conid, TrendlineShareMode mode, TwsChartAnnotation annotation) {
        TwsGraphSettings graph = new TwsGraphSettings(true);
        graph.setMain(true);
        graph.setConid(conid);
        graph.setExchange("SMART");
        TwsChartSettings chart = new TwsChartSettings();
        chart.setGraphs(List.of(graph));
        chart.setTrendlineShareMode(mode);
        chart.getAnnotations().add(annotation);
        return chart;
    }

    /**
     * This cache holds indices 0 to 4 only; line(n) returns the same annotation object on every
     * call, so the comparison with List.of(line(3)) holds even by identity.
     */
    private static final TwsChartAnnotation[] LINES = new TwsChartAnnotation[5];

    private static TwsChartAnnotation line(int n) {
        if (LINES[n] == null) {
            LINES[n] = new TwsChartAnnotation(n, n, n + 1, n, "1 day", n);
        }
        return LINES[n];
    }

    @Test
    void chartsOfOneContractShareTheirTrendlinesAndDuplicatesGiveWay() {
        TwsChartSettings first = chart("265598", TrendlineShareMode.ALL, line(1));
        TwsChartSettings second = chart("265598", TrendlineShareMode.ALL, line(2));
        TwsChartSettings other = chart("8314", TrendlineShareMode.ALL, line(3));
        TwsChartSettings unshared = chart("265598", TrendlineShareMode.DISTINCT, line(4));
        ListOfTwsChartSetting charts = new ListOfTwsChartSetting();
        charts.addAll(List.of(first, second, other, unshared));
        // The DISTINCT chart still has the same share key as the ALL charts of its contract.
        assertEquals(first.getShareKey(), unshared.getShareKey());

        Set<ShareKey> withAnnotations = new HashSet<>();
        Set<ShareKey> withMarkers = new HashSet<>();
        Set<ShareKey> duplicateAnnotations = new HashSet<>();
        Set<ShareKey> duplicateMarkers = new HashSet<>();
        charts.collectShareSets(withAnnotations, withMarkers, duplicateAnnotations, duplicateMarkers);
        assertEquals(Set.of(first.getShareKey(), other.getShareKey()), withAnnotations);
        // Only the 265598 key counts as duplicated, because at least two charts carry it while
        // 8314 appears once, and no chart has markers.
        assertEquals(Set.of(first.getShareKey()), duplicateAnnotations);
        assertTrue(withMarkers.isEmpty());

        charts.applyShareFilter(duplicateAnnotations, duplicateMarkers, false);
        // Every chart under the duplicated key loses its trendline, the DISTINCT one included, and
        // the first chart's annotation share mode drops to DISTINCT; the 8314 chart keeps its line
        // and both modes at ALL.
        assertTrue(first.getAnnotations().isEmpty());
        assertTrue(second.getAnnotations().isEmpty());
        assertTrue(unshared.getAnnotations().isEmpty());
        assertEquals(List.of(line(3)), other.getAnnotations());
        assertEquals(TrendlineShareMode.DISTINCT, first.getAnnotationShareMode());
        assertEquals(TrendlineShareMode.ALL, other.getAnnotationShareMode());
        assertEquals(TrendlineShareMode.ALL, other.getMarkerShareMode());
    }

    @Test
    void aChartPointedAtAnotherContractOrASpreadShowsNoneOfTheDrawingsOfTheOneBefore() {
        TwsChartSettings chart = chart("495512563", TrendlineShareMode.ALL, line(0));
        TwsGraphSettings main = chart.getGraphSettings();
        main.setSecDefCode("CONTFUT:ES");
        ShareKey shown = chart.getShareKey();
        main.applyContract(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
        // When given the key from before the switch, keyDrawings leaves the chart with no drawings
        // once the main graph shows AAPL instead.
        chart.keyDrawings(shown);
        assertTrue(chart.getAnnotations().isEmpty());

        chart.getAnnotations().add(line(1));
        shown = chart.getShareKey();
        main.applySpread(new CustomSpread("AAPL-MSFT"));
        // The same happens when the main graph is switched from AAPL to a custom spread.
        chart.keyDrawings(shown);
        assertTrue(chart.getAnnotations().isEmpty());
    }
}

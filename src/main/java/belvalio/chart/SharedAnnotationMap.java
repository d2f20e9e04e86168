/*
 * Fixes the per-key list type of the shared map for annotations; newList gives a new empty
 * SharedList on each call.
 */
package belvalio.chart;

import belvalio.chart.share.SharedBaseGraphMap;
import belvalio.chart.share.SharedList;

/** The trendlines and other drawings that charts share, by share key. */
public class SharedAnnotationMap extends SharedBaseGraphMap<SharedList<TwsChartAnnotation>, TwsChartAnnotation> {

    @Override
    protected SharedList<TwsChartAnnotation> newList() {
        return new SharedList<>();
    }
}

/*
 * Fixes the per-key list type of the shared map for markers; newList gives a new empty SharedList
 * on each call.
 */
package belvalio.chart;

import belvalio.chart.share.SharedBaseGraphMap;
import belvalio.chart.share.SharedList;

/** The price markers that charts share, by share key. */
public class SharedMarkerMap extends SharedBaseGraphMap<SharedList<TwsChartMarker>, TwsChartMarker> {

    @Override
    protected SharedList<TwsChartMarker> newList() {
        return new SharedList<>();
    }
}

/*
 * Delegates to compareTo of the two series' keys, so the order is whatever the key type defines.
 */
package com.ib.chart.pricescan;

import java.util.Comparator;

/** Orders price scan series by their scenarios. */
class ScenarioComparator implements Comparator<PriceScanSeries> {
    @Override
    public int compare(PriceScanSeries a, PriceScanSeries b) {
        return a.getKey().compareTo(b.getKey());
    }
}

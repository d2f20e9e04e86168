/*
 * A stateless check of bar indexes.
 */
package com.ib.support.indicator;

/** What the data of an indicator's output can give: values only at the bars that exist. */
public final class IndicatorDataExportProvider {

    private IndicatorDataExportProvider() {
    }

    /** Whether every index names a bar: none is before the first one. */
    public static boolean hasItemAtIndexes(int[] indexes) {
        // Only the lower bound is tested: {0, 5} gives true, {3, -1} gives false, and an empty
        // array gives true.
        for (int index : indexes) {
            if (index < 0) {
                return false;
            }
        }
        return true;
    }
}

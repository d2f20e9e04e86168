/*
 * Checks that ConstrainedRangeNumberAxis cuts a requested range to its supplier's limits, and
 * keeps its previous range when the request lies wholly outside them.
 */
package com.ib.chart.axis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.jfree.data.Range;
import org.junit.jupiter.api.Test;

class ConstrainedRangeNumberAxisTest {

    @Test
    void rangeIsCutToTheLimitsAndOneOutsideThemIsRefused() {
        ConstrainedRangeNumberAxis axis = new ConstrainedRangeNumberAxis("Volatility");
        axis.setLimitSupplier(() -> new Range(0, 100));

        // The range -20 to 50 overlaps 0 to 100, so only the lower end is cut, giving 0 to 50.
        axis.setRange(new Range(-20, 50));
        assertEquals(new Range(0, 50), axis.getRange());

        // The range 150 to 200 misses 0 to 100 entirely, so the earlier 0 to 50 stays.
        axis.setRange(new Range(150, 200));
        assertEquals(new Range(0, 50), axis.getRange());
    }
}

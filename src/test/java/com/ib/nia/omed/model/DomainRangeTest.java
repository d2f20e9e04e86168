/*
 * Checks DomainRange's modes. It covers serialize/deserialize round trips, fallbacks on bad text,
 * and the percentage range that widens with days to expiry.
 */
package com.ib.nia.omed.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.jfree.data.Range;
import org.junit.jupiter.api.Test;

class DomainRangeTest {
    @Test
    void savedRangesReadBackAndPercentageRangeGrowsWithDays() {
        DomainRangeSpec pct = DomainRange.create(DomainRange.Mode.PERCENTAGE_RANGE, 0.2, -1.0);
        assertEquals(0.0015, pct.getDailyIncrement(), 0);
        assertEquals(pct, DomainRange.deserialize(pct.serialize()));
        // A malformed number after the # falls back to the default percentage range rather than
        // failing.
        assertEquals(DomainRange.DEFAULT_PERCENTAGE_RANGE, DomainRange.deserialize("PERCENTAGE_RANGE#x"));
        assertEquals(DomainRange.Mode.OPTIONS_LOADED, DomainRange.deserialize("OPTIONS_LOADED").getMode());
        // An unknown mode name gives DEFAULT, and DEFAULT has no base percentage.
        assertEquals(DomainRange.DEFAULT, DomainRange.deserialize("NOSUCH"));
        assertNull(DomainRange.DEFAULT.getBasePercentage());
        // The percentage grows to 0.3 + 0.0015 * 20 = 0.33, so a price of 100 gives 100 * (1 -
        // 0.33) = 67 to 100 * (1 + 0.33) = 133.
        assertEquals(new Range(67, 133), DomainRange.calculatePercentageRange(0.3, 0.0015, 100, 20));
        // A negative price gives no range.
        assertNull(DomainRange.calculatePercentageRange(0.3, 0.0015, -1, 20));
    }
}

/*
 * An enum with no constants serves as a holder of static helpers for domain range specs. The
 * helpers read the "#"-separated saved form, build a spec from a mode, replace invalid parameters
 * with defaults and turn spot and days to expiration into a price range. The mode-driven calls all
 * end in NoArgRange or PercentageRange instances.
 */
package com.ib.nia.omed.model;

import com.ib.jolt.util.Enums;

import org.jfree.data.Range;

public enum DomainRange {
;

    public static final DomainRangeSpec DEFAULT_PERCENTAGE_RANGE = new PercentageRange(0.3, 0.0015);

    public static final DomainRangeSpec DEFAULT = NoArgRange.FULL;

    private static final String SEPARATOR = "#";

    /** Kind of domain range; each reads its own saved form. */
    public enum Mode {
        FULL, OPTIONS_LOADED, PERCENTAGE_RANGE;

        DomainRangeSpec deserialize(String[] parts) {
            switch (this) {
            case PERCENTAGE_RANGE:
                return PercentageRange.parse(parts);
            case OPTIONS_LOADED:
                return NoArgRange.OPTIONS_LOADED;
            default:
                return NoArgRange.FULL;
            }
        }
    }

    /**
     * A null spec gives DEFAULT. For any other spec the first part names the mode, and DEFAULT's
     * mode, FULL, is passed to Enums.valueOf as the fallback.
     */
    public static DomainRangeSpec deserialize(String spec) {
        String[] parts = spec == null ? null : spec.split(SEPARATOR);
        return parts == null || parts.length == 0 ? DEFAULT :
                Enums.valueOf(Mode.class, parts[0], DEFAULT.getMode()).deserialize(parts);
    }

    public static DomainRangeSpec create(Mode mode, Double basePercentage, Double dailyIncrement) {
        switch (mode) {
        case PERCENTAGE_RANGE:
            return PercentageRange.create(basePercentage, dailyIncrement);
        case FULL:
            return NoArgRange.FULL;
        case OPTIONS_LOADED:
            return NoArgRange.OPTIONS_LOADED;
        default:
            return DEFAULT;
        }
    }

    /**
     * A null, NaN, zero or negative base is replaced with 0.3. The increment check below lets zero
     * pass and replaces only null, NaN or negative values, with 0.0015.
     */
    public static Double validateBasePercentage(Double value) {
        return value == null || Double.isNaN(value) || value <= 0 ? DEFAULT_PERCENTAGE_RANGE.getBasePercentage() : value;
    }

    public static Double validateDailyIncrement(Double value) {
        return value == null || Double.isNaN(value) || value < 0 ? DEFAULT_PERCENTAGE_RANGE.getDailyIncrement() : value;
    }

    /**
     * With base 0.3, increment 0.0015, spot 100 and 20 days, delta is 100*(0.3+0.03)=33, which
     * gives the range 67 to 133. The lower bound is clamped at 0. A negative spot, negative days
     * or a NaN input gives null.
     */
    public static Range calculatePercentageRange(double basePercentage, double dailyIncrement, double spot, int daysToExpiration) {
        if (spot < 0 || daysToExpiration < 0 || Double.isNaN(spot) || Double.isNaN(basePercentage) || Double.isNaN(dailyIncrement)) {
            return null;
        } else {
            double delta = spot * (basePercentage + dailyIncrement * daysToExpiration);
            return new Range(Math.max(spot - delta, 0), spot + delta);
        }
    }
}

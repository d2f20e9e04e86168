/*
 * A percentage-based domain range spec holds a base percentage and a per-day increment. Both
 * values pass the DomainRange validators before they are stored by create or parse. The spec
 * writes itself as mode, base and increment joined by "#", which parse reads back. getRange gives
 * both numbers to a RangeMapper, which computes the actual range.
 */
package com.ib.nia.omed.model;

import com.ib.jolt.util.Objects;
import com.ib.jolt.util.Strings;

import org.jfree.data.Range;

class PercentageRange implements DomainRangeSpec {
    public static DomainRangeSpec create(Double basePercentage, Double dailyIncrement) {
        return new PercentageRange(
                DomainRange.validateBasePercentage(basePercentage),
                DomainRange.validateDailyIncrement(dailyIncrement)
        );
    }

    /**
     * parts[0] holds the mode name and is not read here. A missing parts[1] or parts[2] gets the
     * default, so "PERCENTAGE_RANGE#0.2" gives base 0.2 and increment 0.0015. A non-numeric part
     * throws, and that throw returns DEFAULT_PERCENTAGE_RANGE.
     */
    public static DomainRangeSpec parse(String[] parts) {
        assert (parts != null && parts.length >= 1);
        try {
            Double basePercentage = parts.length <= 1 ? null : Double.valueOf(parts[1]);
            basePercentage = DomainRange.validateBasePercentage(basePercentage);

            Double dailyIncrement = parts.length <= 2 ? null : Double.valueOf(parts[2]);
            dailyIncrement = DomainRange.validateDailyIncrement(dailyIncrement);

            return new PercentageRange(basePercentage, dailyIncrement);
        } catch (Exception e) {
            // unparsable input falls back to the default range
        }
        return DomainRange.DEFAULT_PERCENTAGE_RANGE;
    }

    private final Double basePercentage;
    private final Double dailyIncrement;

    PercentageRange(Double basePercentage, Double dailyIncrement) {
        this.basePercentage = basePercentage;
        this.dailyIncrement = dailyIncrement;
    }

    @Override
    public Double getBasePercentage() {
        return basePercentage;
    }

    @Override
    public Double getDailyIncrement() {
        return dailyIncrement;
    }

    @Override
    public DomainRange.Mode getMode() {
        return DomainRange.Mode.PERCENTAGE_RANGE;
    }

    @Override
    public Range getRange(RangeMapper rm) {
        // The mapper alone turns the two stored numbers into an actual range.
        return rm.map(basePercentage, dailyIncrement);
    }

    @Override
    public String serialize() {
        // Produces text that parse reads back, for example PERCENTAGE_RANGE#0.3#0.0015 for the
        // default.
        return Strings.join("#", getMode().name(), Double.toString(basePercentage), Double.toString(dailyIncrement));
    }

    @Override
    public boolean equals(Object o) {
        // Both fields are compared with null-tolerant equality, and hashCode below hashes the same
        // two fields, so the two methods agree.
        return o == this || o != null && getClass() == o.getClass() &&
                Objects.equals(basePercentage, ((PercentageRange) o).basePercentage) &&
                Objects.equals(dailyIncrement, ((PercentageRange) o).dailyIncrement);
    }

    @Override
    public int hashCode() {
        return Objects.hash(basePercentage, dailyIncrement);
    }

    @Override
    public String toString() {
        return basePercentage + " + T*" + dailyIncrement + " %";
    }
}

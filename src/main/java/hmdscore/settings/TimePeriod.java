/*
 * Describes a chart's bar size as a count, a time unit and whether today's bar is included, and
 * compares periods by approximate length. The unit is kept as the enum's name and converted back
 * on each read. So a period made by the no-argument constructor has no unit, a length of 0, and
 * prints as "0 ". Equality covers all three fields.
 */
package hmdscore.settings;

import hmdscore.data.TimeFrameUnit;

import java.util.Objects;

import mivalia.DontObfuscate;

/** The bar size of a chart along its time axis: a count of time units, e.g. "1 W". */
public class TimePeriod implements DontObfuscate {

    /** The period a new chart gets when none is chosen: the server's daily bars. */
    public static final TimePeriod DEFAULT = of(1, TimeFrameUnit.DAY, true);

    private int m_count;
    private String m_unit;
    private boolean m_includeToday;

    public TimePeriod() {
    }

    public static TimePeriod of(int count, TimeFrameUnit unit, boolean includeToday) {
        TimePeriod period = new TimePeriod();
        period.m_count = count;
        period.m_unit = unit == null ? null : unit.name();
        period.m_includeToday = includeToday;
        return period;
    }

    public int getCount() {
        return m_count;
    }

    public TimeFrameUnit getUnit() {
        return m_unit == null ? null : TimeFrameUnit.valueOf(m_unit);
    }

    public boolean isIncludeToday() {
        return m_includeToday;
    }

    /** The approximate length of the period. */
    public long getMillis() {
        TimeFrameUnit unit = getUnit();
        // The int count is widened to long before the multiply, so large counts do not wrap at int
        // range. With no unit the length is 0.
        return unit == null ? 0 : m_count * unit.getMillis();
    }

    public long millis() {
        return getMillis();
    }

    /** How far apart two periods are in length; Long.MAX_VALUE to a null period. */
    public long distanceTo(TimePeriod other) {
        // Two periods that differ only in includeToday are unequal, yet their distance is 0, since
        // the length ignores that flag.
        return other == null ? Long.MAX_VALUE : Math.abs(getMillis() - other.getMillis());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TimePeriod)) {
            return false;
        }
        TimePeriod other = (TimePeriod) obj;
        return m_count == other.m_count && Objects.equals(m_unit, other.m_unit) && m_includeToday == other.m_includeToday;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_count, m_unit, m_includeToday);
    }

    @Override
    public String toString() {
        TimeFrameUnit unit = getUnit();
        return m_count + " " + (unit == null ? "" : unit.getCode());
    }
}

/*
 * Wraps either a calendar day or one of two named real-time markers that have no calendar.
 * Calendar days are compared, hashed and printed by a year-month-day number, so the time of day
 * never matters. Real-time markers sort after every calendar day and equal only themselves.
 */
package feature.volatilitylab.base;

import java.util.Calendar;

import jutils.DateTimeParser;

/**
 * A day of a volatility lab series: a calendar day, or one of the real-time days (today's live
 * values). Dates order by day.
 */
public class CustomDate implements Comparable<CustomDate> {

	/** Today, the latest real-time values. */
	public static final CustomDate REAL_TIME = new CustomDate(null, "Real-time");
	/** Today, the live values as they tick. */
	public static final CustomDate LIVE_TIME = new CustomDate(null, "Live");

	private final DateTimeParser m_calendar;
	private final String m_name;

	public CustomDate(Calendar calendar) {
		this(calendar, null);
	}

	private CustomDate(Calendar calendar, String name) {
		m_calendar = calendar == null ? null : new DateTimeParser(calendar);
		m_name = name;
	}

	/** The day; today for a real-time date. */
	public DateTimeParser getCalendar() {
		if (m_calendar == null) {
			DateTimeParser today = new DateTimeParser();
			// Clearing the time fields makes a real-time day today's midnight, which is the base
			// getDaysFromToday measures from.
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			return today;
		}
		return new DateTimeParser(m_calendar);
	}

	public boolean isRealtime() {
		return m_calendar == null;
	}

	/** Days from today to this date, negative for a past day. */
	public long getDaysFromToday() {
		if (m_calendar == null) {
			return 0;
		}
		long day = 24L * 60 * 60 * 1000;
		// The millisecond gap is divided by one day and rounded. The stored date keeps its time of
		// day, so a gap of 1.75 days counts as 2.
		return Math.round((double)(getCalendar().getTimeInMillis() - REAL_TIME.getCalendar().getTimeInMillis()) / day);
	}

	public boolean isSame(CustomDate other) {
		if (other == null) {
			return false;
		}
		if (isRealtime() || other.isRealtime()) {
			// Real-time markers match by identity only, so REAL_TIME and LIVE_TIME are never the
			// same.
			return this == other;
		}
		return compareTo(other) == 0;
	}

	@Override
	public int compareTo(CustomDate other) {
		if (isRealtime() || other.isRealtime()) {
			if (this == other) {
				return 0;
			}
			// real-time days come after every calendar day
			if (isRealtime() != other.isRealtime()) {
				return isRealtime() ? 1 : -1;
			}
			// Two different markers order by name, so "Live" sorts before "Real-time".
			return m_name.compareTo(other.m_name);
		}
		return Long.compare(dayKey(), other.dayKey());
	}

	private long dayKey() {
		// Calendar months start at 0, hence the +1. Month field 2 and day 5 of year Y give Y*10000
		// + 305.
		return m_calendar.get(Calendar.YEAR) * 10000L + (m_calendar.get(Calendar.MONTH) + 1) * 100L
				+ m_calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CustomDate && isSame((CustomDate)obj);
	}

	@Override
	public int hashCode() {
		// Hashes the same key that equals compares, so equal dates hash alike.
		return isRealtime() ? m_name.hashCode() : Long.hashCode(dayKey());
	}

	@Override
	public String toString() {
		return isRealtime() ? m_name : String.valueOf(dayKey());
	}
}

package ia.termstruct;

import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Sets;

import feature.volatilitylab.base.CustomDate;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jutils.AppUtils;

/**
 * Handles Term Structure dates
 *
 */
public enum TermStructureUtil {

	;

	public static final Set<CustomDate> REAL_TIME_DATES = Sets.asSet(
		CustomDate.REAL_TIME,
		CustomDate.LIVE_TIME
	);

	/** current date */
	public static Calendar today() {
		return CustomDate.REAL_TIME.getCalendar();
	}

	/** Accepts week days between min and today */
	public static boolean acceptDay( Calendar cal, Calendar min) {
		if (cal == null)
			return false;

		if (cal.get( Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||
				cal.get( Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
			return false;

		if (cal.after( today()))
			return false;

		if (cal.before( min))
			return false;

		return true;
	}

	/**
	 * Validates, cleans a given list of CustomDates
	 * Handles:
	 * => removes invalid dates
	 * => rolls dates preceding minDate forward to the first free accepted day
	 * @return true when the list has been modified
	 */
	public static boolean validate( List<CustomDate> dates, Calendar minDate) {
		// Two sorted copies: before is iterated, and only after is changed, so the loop never
		// modifies the set it walks.
		Set<CustomDate> before = new TreeSet<>( dates); // elements will be ordered
		Set<CustomDate> after = new TreeSet<>( dates);
		for (CustomDate date: before) {
			// real time is valid
			if (date.isRealtime())
				continue;
			// roll outdated dates, up to 300 attempts
			if (date.getCalendar().before( minDate)) {
				int attempts = 0;
				// Starts at minDate and steps one day at a time, at most 300 times, looking for an
				// accepted weekday not yet in the set.
				CustomDate rolled = new CustomDate( minDate);
				boolean accepted;
				while (true) {
					if (!after.contains( rolled) && acceptDay( rolled.getCalendar(), minDate)) {
						after.remove( date);
						accepted = true;
						break;
					}
					if (attempts < 300) {
						rolled = new CustomDate( rolled.getCalendar().plusDays( 1));
						attempts++;
						continue;
					}
					// After 300 attempts the date is dropped, and the last candidate is added only
					// if it is itself an accepted day.
					after.remove( date);
					accepted = acceptDay( rolled.getCalendar(), minDate);
					break;
				}
				if (accepted) {
					after.add( rolled);
					AppUtils.log( "rolled outdated item: %s -> %s", date, rolled);
				}
				else
					AppUtils.log( "removed outdated item: %s", date);
			}
			// remove Sundays & Saturdays
			else if (!acceptDay( date.getCalendar(), minDate)) {
				after.remove( date);
				AppUtils.log( "removed invalid item: %s", date);
			}
		}
		boolean res = !after.equals( before);
		if (res) {
			dates.clear();
			dates.addAll( after); // new order
			// The list is rewritten only when something changed, and then in reverse sorted order.
			Collections.reverse( dates);
		}

		return res;
	}


	/** Handles dates */
	public static long dateDiff( CustomDate cds) {
		return cds.getDaysFromToday();
	}

	/** Handles dates */
	public static long dateDiff( long expiryDate) {
		return Expiry.getDaysTillExpiry( TermStructureUtil.today().getTimeInMillis(), expiryDate );
	}

	/** Takes into account possible real-time dates */
	public static boolean isRealtime( CustomDate cds) {
		return REAL_TIME_DATES.contains( cds);
	}

	/** Gets the days-to-expiry */
	public static long daysToExpiry( CustomDate baseDate, long absoluteDate) {
		// The difference of the two day counts from today gives the days from the base date to the
		// absolute date.
		return dateDiff( absoluteDate) - dateDiff( baseDate);
	}

}

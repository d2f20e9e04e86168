package ia.termstruct;

import feature.volatilitylab.base.CustomDate;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import jutils.DateTimeParser;

/**
 * Allows series that do not have a date:
 * a custom date with a unique value, created by an artificial "constructor"
 */
public final class NonDateSeriesId
	extends CustomDate
{

	/** Keep a unique value to avoid duplicate series ids */
	private static final AtomicInteger counter = new AtomicInteger( -1);

	/** Series symbol */
	private final String m_label;

	/**
	 * Creates a custom date
	 * @param label -> series symbol, name
	 */
	public static CustomDate create( String label) {
		// Each call takes the next lower counter value, so every id rolls a different number of
		// days back from the base date and no two collide.
		int value = counter.getAndDecrement();
		DateTimeParser tm = DateTimeParser.parse( "19800101");
		tm.add( Calendar.DATE, value);
		return new NonDateSeriesId( tm, label);
	}

	private NonDateSeriesId( Calendar tm, String label) {
		super( tm);
		m_label = label;
	}

	@Override
	public String toString() {
		return m_label;
	}

	@Override
	public boolean isSame( CustomDate other) {
		// Identity equality, matching the identity hash, so two ids with the same label stay
		// separate series.
		return other == this;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode( this );
	}

	@Override
	public long getDaysFromToday() {
		return 0;
	}
}

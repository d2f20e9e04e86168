/*
 * Holds a volatility number together with the time unit it is quoted per. It rescales that number
 * between yearly, per-trading-day and per-calendar-day units using square-root-of-time factors.
 * parse reads back the "value unit" text that toString writes.
 */
package com.ib.jolt.ref;

public class Volatility {

	private final VolUnit unit;
	private final double value;
	private final static double SQRT_TRADING_DAYS_PER_YEAR = Math.sqrt( 252.0);
	private final static double SQRT_CALENDAR_DAYS_PER_YEAR = Math.sqrt( 365.0);
	/**
	 * Converts directly between the two daily units: sqrt(365)/sqrt(252) is about 1.2035.
	 */
	private final static double SQRT_CALENDAR_TO_TRADING_RATIO = SQRT_CALENDAR_DAYS_PER_YEAR / SQRT_TRADING_DAYS_PER_YEAR;
	
	
	public Volatility( double vol, VolUnit volUnit) {
		value = vol;
		unit = volUnit;
	}
	
	public VolUnit getUnit() {
		return unit;
	}
	
	public double getValue() {
		return value;
	}

	public String toString() {
		return "" + value + " " + unit;
	}
	
	// Parses the "<value> <unit>" form produced by toString(); the unit defaults to PerYear.
	public static Volatility parse( String volString) {
		if ( volString == null)
			return null;
		if ( "null".equals( volString))
			return null;
		// The second token must match an enum name exactly, or valueOf throws
		// IllegalArgumentException. A non-numeric first token throws NumberFormatException, and
		// any tokens after the second are ignored.
		String[] volSplit = volString.split( " ");
		return new Volatility( Double.parseDouble( volSplit[0]), volSplit.length > 1? VolUnit.valueOf( volSplit[1]) : VolUnit.PerYear);
	}
	
	public static boolean isPositive( double x) {
		// Returns false for NaN, zero and any negative input.
		return !Double.isNaN( x) && x > 0;
	}
	
	public static Volatility convertTo( Volatility vol, VolUnit volUnit) {
		// The same instance is returned here, not a new object.
		if ( vol.unit.equals( volUnit))
			return vol;
		
		// Starts from the input value, so a unit pair with no matching branch keeps the number
		// unchanged.
		double newVol = vol.value;

		if ( vol.unit.equals( VolUnit.PerYear) ) {
			// Example: 0.20 per year divided by sqrt(252), about 15.875, gives about 0.0126 per
			// trading day.
			if ( volUnit.equals( VolUnit.PerTradingDay))
				newVol = vol.value / SQRT_TRADING_DAYS_PER_YEAR;
			else if ( volUnit.equals( VolUnit.PerCalendarDay))
				newVol = vol.value / SQRT_CALENDAR_DAYS_PER_YEAR;
		}
		else if ( vol.unit.equals( VolUnit.PerTradingDay) ) {
			// Example: 0.0126 per trading day divided by 1.2035 gives about 0.01047 per calendar
			// day, matching 0.20/sqrt(365).
			if ( volUnit.equals( VolUnit.PerYear))
				newVol = vol.value * SQRT_TRADING_DAYS_PER_YEAR;
			else if ( volUnit.equals( VolUnit.PerCalendarDay))
				newVol = vol.value / SQRT_CALENDAR_TO_TRADING_RATIO;
		}
		else if ( vol.unit.equals( VolUnit.PerCalendarDay) ) {
			if ( volUnit.equals( VolUnit.PerYear))
				newVol = vol.value * SQRT_CALENDAR_DAYS_PER_YEAR;
			else if ( volUnit.equals( VolUnit.PerTradingDay))
				newVol = vol.value * SQRT_CALENDAR_TO_TRADING_RATIO;
		}
		
		return new Volatility( newVol, volUnit);
	}
	
	public static double convertValue( double volVal, VolUnit fromUnit, VolUnit toUnit) {
		// Applies the same factors as convertTo to a raw double, so both methods must be changed
		// together.
		if ( fromUnit.equals( toUnit))
			return volVal;
		
		double newVol = volVal;

		if ( fromUnit.equals( VolUnit.PerYear)) {
			if ( toUnit.equals( VolUnit.PerTradingDay))
				newVol = volVal / SQRT_TRADING_DAYS_PER_YEAR;
			else if ( toUnit.equals( VolUnit.PerCalendarDay))
				newVol = volVal / SQRT_CALENDAR_DAYS_PER_YEAR;
		}
		else if ( fromUnit.equals( VolUnit.PerTradingDay)) {
			if ( toUnit.equals( VolUnit.PerYear))
				newVol = volVal * SQRT_TRADING_DAYS_PER_YEAR;
			else if ( toUnit.equals( VolUnit.PerCalendarDay))
				newVol = volVal / SQRT_CALENDAR_TO_TRADING_RATIO;
		}
		else if ( fromUnit.equals( VolUnit.PerCalendarDay)) {
			if ( toUnit.equals( VolUnit.PerYear))
				newVol = volVal * SQRT_CALENDAR_DAYS_PER_YEAR;
			else if ( toUnit.equals( VolUnit.PerTradingDay))
				newVol = volVal * SQRT_CALENDAR_TO_TRADING_RATIO;
		}
		
		return newVol;
	}

	/** The time unit a volatility is quoted per. */
	public enum VolUnit { PerYear, PerTradingDay, PerCalendarDay }
}

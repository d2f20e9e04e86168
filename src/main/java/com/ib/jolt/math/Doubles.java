package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.log.LogWriter;

import java.util.Collections;
import java.util.Comparator;

import jutils.AppUtils;

/**
 * The container for static constants and methods for double values.
 */
@DontObfuscate public final class Doubles
{
	/**
	 * A constant holding a not-a-number (NaN) boxed double value. See
	 * {@link Double#NaN} for details.
	 */
	public static final Double NAN = Double.NaN;

	/**
	 * The maximum number of digits a pattern created by
	 * {@link #createDoublePatternString(boolean, int, int)} may allow.
	 */
	public static final int MAX_PARSABLE_DIGITS = 16;

	/**
	 * A comparator, which compares doubles numerically using {@link
	 * Double#compare(double, double)}.
	 */
	public static final Comparator<Double> NATURAL_ORDER = Double::compare;

	/**
	 * A comparator, which compares doubles numerically using {@link
	 * Double#compare(double, double)}, and imposes the reverse ordering.
	 */
	public static final Comparator<Double> REVERSE_ORDER =
		Collections.reverseOrder(NATURAL_ORDER);

	/**
	 * Gets a NaN value if the specified double is {@code null}.
	 * Otherwise returns its double value.
	 *
	 * @param value a boxed double to be converted to a primitive double.
	 *
	 * @return a NaN value if the specified double is {@code null}.
	 *         Otherwise its double value.
	 */
	public static double notNull(Double value)
	{
		return value == null ? Double.NaN : value;
	}

	/**
	 * Creates a double value from the parse of the specified string.
	 *
	 * @param str a decimal string representation of a {@code double}. If the
	 *            string does not represent a valid {@code double} this method
	 *            returns {@code null}. Optionally, it may have a single
	 *            negative sign.
	 *
	 * @return the double value represented by the specified string or {@code
	 *         null} if the string does not represent a valid {@code double}.
	 */
	public static Double valueOf(String str)
	{
		try
		{
			return str == null ? null : Double.valueOf(str);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Gets the argument as a boxed double.
	 *
	 * @param value the raw object to be converted to {@code Double}.
	 *
	 * @return the argument itself if it is a {@code Double} or {@code null},
	 *         a boxed double with its value if it is another {@code Number},
	 *         {@code null} otherwise.
	 */
	public static Double asDouble(Object value)
	{
		// Non-Double numbers are widened through doubleValue, so large long or BigDecimal values
		// may lose precision.
		return value == null || value instanceof Double ? (Double)value :
			!(value instanceof Number) ? null : ((Number)value).doubleValue();
	}

	/**
	 * Gets the result of the division of the second argument into the first
	 * one. If the second value is zero, gets a NaN value.
	 *
	 * @param dividend the boxed double to be divided.
	 * @param divisor  the boxed double to divide {@code dividend}.
	 *
	 * @return a new boxed double whose value is equal to result of the division
	 *         {@code dividend / divisor} if the specified arguments are not
	 *         {@code null}; {@code null} if at least one of them is, or NaN
	 *         value if {@code divisor} is {@code 0}.
	 *
	 * @see #isValid(Double)
	 */
	public static Double ratio(Double dividend, Double divisor)
	{
		// Comparing with 0. also matches -0., so any zero divisor yields NaN rather than an
		// infinity.
		return dividend == null || divisor == null ? null :
			divisor == 0. ? NAN : dividend / divisor;
	}

	/**
	 * Gets a boxed double whose value is equal to product of the given
	 * arguments.
	 *
	 * @param values multiple numbers to be multiplied.
	 *
	 * @return a boxed double with the value of the product of all of the
	 *         specified arguments if the elements of the specified array are
	 *         not {@code null}; {@code null} if at least one of them is, or if
	 *         the array is {@code null} or empty.
	 *
	 * @see #isValid(Double)
	 */
	public static Double product(Double... values)
	{
		if (values == null || values.length == 0)
		{
			return null;
		}

		double ret = 1;

		for (Double val : values)
		{
			if (val == null)
			{
				return null;
			}

			// The running product may overflow to infinity or become NaN; callers can check it
			// with isValid.
			ret *= val;
		}

		return ret;
	}

	/**
	 * Returns the smallest of the given arguments.
	 *
	 * @param items multiple doubles of which the smallest value is sought.
	 *
	 * @return the smallest number in {@code items}, or NaN if any value is NaN
	 *         or if {@code items} is {@code null} or empty.
	 *
	 * @see Math#min(double, double)
	 */
	public static double min(double... items)
	{
		if (items == null || items.length == 0)
		{
			return Double.NaN;
		}

		// The seed is the largest finite double, so an item of positive infinity never wins;
		// Math.min propagates NaN, so one NaN item makes the result NaN.
		double min = Double.MAX_VALUE;

		for (double item : items)
		{
			min = Math.min(min, item);
		}

		return min;
	}

	/**
	 * Returns the greatest of the given arguments.
	 *
	 * @param items multiple doubles of which the greatest value is sought.
	 *
	 * @return the greatest number in {@code items}, or NaN if any value is NaN
	 *         or if {@code items} is {@code null} or empty.
	 *
	 * @see Math#max(double, double)
	 */
	public static double max(double... items)
	{
		if (items == null || items.length == 0)
		{
			return Double.NaN;
		}

		// The seed is the most negative finite double, so an item of negative infinity never wins;
		// Math.max propagates NaN, so one NaN item makes the result NaN.
		double max = -Double.MAX_VALUE;

		for (double item : items)
		{
			max = Math.max(max, item);
		}

		return max;
	}

	private Doubles() { throw new AssertionError(); }

	/**
	 * Creates a regular expression matching decimal strings with at most the
	 * given number of digits and decimals. Both limits are clamped to
	 * {@code 0..MAX_PARSABLE_DIGITS}.
	 *
	 * @param includeNegativeSign whether an optional leading minus is allowed
	 *                            when no decimals are allowed.
	 * @param maxDigitsBefore     the maximum number of digits.
	 * @param maxDigitsAfter      the maximum number of decimals.
	 *
	 * @return the regular expression.
	 *
	 * @throws IllegalArgumentException if the clamped number of decimals is
	 *                                  greater than the clamped number of
	 *                                  digits.
	 */
	public static String createDoublePatternString(boolean includeNegativeSign,
		int maxDigitsBefore, int maxDigitsAfter)
	{
		final int maxPrecision = MAX_PARSABLE_DIGITS;
		int digits1 = maxDigitsBefore;
		// Clamps to 0..16; for example, 20 becomes 16 and -3 becomes 0.
		maxDigitsBefore = Math.max(0, Math.min(maxPrecision, digits1));
		int digits2 = maxDigitsAfter;
		maxDigitsAfter = Math.max(0, Math.min(maxPrecision, digits2));

		if (maxDigitsBefore != digits1)
		{
			LogWriter.Warn(Doubles.class, String.format(
				"maxDigitNo has been adjusted.", digits1, maxDigitsBefore));
		}

		if (maxDigitsAfter != digits2)
		{
			LogWriter.Warn(Doubles.class, String.format(
				"maxDecimalNo has been adjusted.", digits2, maxDigitsAfter));
		}

		// The check runs on the clamped values, so asking for 20 digits and 18 decimals throws
		// because both clamp to 16.
		if (maxDigitsAfter > maxDigitsBefore)
		{
			throw new IllegalArgumentException(
				String.format("No of decimals can not be greater than no of max digits.",
				maxDigitsAfter, maxDigitsBefore));
		}

		String doublePattern;

		if (maxDigitsAfter == 0)
		{
			// With no decimals, only the optional minus and up to maxDigitsBefore digits are
			// allowed; the pattern has no anchors, so matching the whole string depends on the
			// caller.
			doublePattern = (includeNegativeSign ? "-?" : "")
				+ "\\d{0,"
				+ maxDigitsBefore
				+ "}";
		}
		else
		{
			// Each alternative first uses a lookahead to cap the total length, then anchors the
			// digits. The unsigned form allows one extra character for the dot; the signed form
			// allows two, for the minus and the dot.
			final String formatPattern =
				"((?=^.{0,%d}$)^\\d{0,%d}(\\.\\d{0,%d})?$)|((?=^.{0,%d}$)^-\\d{0,%d}(\\.\\d{0,%d})?$)";
			// With 5 digits and 2 decimals the length caps are 6 and 7, so "123.45" and "-123.45"
			// match. The limit of 5 applies to the digits before the dot, and the length cap rules
			// out using the full count on both sides of the dot.
			doublePattern =
				String.format(formatPattern, maxDigitsBefore + 1, maxDigitsBefore,
					maxDigitsAfter, maxDigitsBefore + 2, maxDigitsBefore,
					maxDigitsAfter);
		}

		return doublePattern;
	}

	/**
	 * Tests if the specified double value is non-null and neither NaN nor
	 * infinite.
	 *
	 * @param value the boxed double to be tested.
	 *
	 * @return {@code true} if the specified double is non-null and neither
	 *         NaN nor infinite; otherwise {@code false}.
	 *
	 * @see #isValidZero(Double)
	 * @see #isValidNonZero(Double)
	 */
	public static boolean isValid(Double value)
	{
		return value != null && Double.isFinite(value);
	}

	/**
	 * Tests if the specified double value is valid and is zero.
	 *
	 * @param value the boxed double to be tested.
	 *
	 * @return {@code true} if the specified double is valid and zero;
	 *         otherwise {@code false}.
	 */
	public static boolean isValidZero(Double value)
	{
		// A -0. value also compares equal to 0. and so counts as zero.
		return isValid(value) && value == 0.;
	}

	/**
	 * Tests if the specified double value is valid and is non-zero.
	 *
	 * @param value the boxed double to be tested.
	 *
	 * @return {@code true} if the specified double is valid, and non-zero;
	 *         otherwise {@code false}.
	 */
	public static boolean isValidNonZero(Double value)
	{
		return isValid(value) && value != 0.;
	}

	private static AppUtils[] guards = new AppUtils[5];
	public static void setGuards(AppUtils[] guards) { Doubles.guards   = guards; }
	public static AppUtils[] getGuards()            { return Doubles.guards; }
}

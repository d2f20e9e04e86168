package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;

/**
 * Utility methods and constants for the {@linkplain Integer} type.
 */
@DontObfuscate
public final class Integers
{
	/**
	 * Gets a maximal integer if the specified integer is {@code null}.
	 * Otherwise returns its int value.
	 *
	 * @param value an integer to be converted to a primitive int.
	 *
	 * @return the max value of int type if the specified integer is {@code
	 *         null}. Otherwise, its int value.
	 */
	public static int notNull(Integer value)
	{
		// A null becomes the largest int, which places it last when sorting ascending and makes it
		// lose any min comparison.
		return value == null ? Integer.MAX_VALUE : value;
	}

	/**
	 * Returns the boxed {@code Integer} with the highest value from the given
	 * {@code Integers}, skipping {@code null} items.
	 *
	 * @param items items with which the maximum boxed value to be found.
	 *
	 * @return the largest value among the non-null items, or {@code null} if
	 *         {@code items} is {@code null} or has no non-null item.
	 *
	 * @see Math#max(int, int)
	 */
	public static Integer max(Iterable<Integer> items)
	{
		Integer max = null;
		// This seed is only read after the first non-null item has overwritten it.
		int value = Integer.MIN_VALUE;

		if (items == null)
		{
			return null;
		}

		for (Integer item : items)
		{
			if (item == null)
			{
				continue;
			}

			if (max == null)
			{
				// max serves only as a flag that some non-null item was seen; the result is taken
				// from value.
				max = item;
				value = item;
			}
			else
			{
				value = Math.max(value, item);
			}
		}

		return max == null ? null : value;
	}

	/**
	 * Returns the boxed {@code Integer} with the lowest value from the given
	 * {@code Integers}, skipping {@code null} items.
	 *
	 * @param items items with which the minimum boxed value to be found.
	 *
	 * @return the smallest value among the non-null items, or {@code null} if
	 *         {@code items} is {@code null} or has no non-null item.
	 *
	 * @see Math#min(int, int)
	 */
	public static Integer min(Iterable<Integer> items)
	{
		Integer min = null;
		int value = Integer.MAX_VALUE;

		if (items == null)
		{
			return null;
		}

		for (Integer item : items)
		{
			if (item == null)
			{
				continue;
			}

			if (min == null)
			{
				// min serves only as a flag that some non-null item was seen; the result is taken
				// from value.
				min = item;
				value = item;
			}
			else
			{
				value = Math.min(value, item);
			}
		}

		return min == null ? null : value;
	}

	/**
	 * Returns the greatest of the given arguments.
	 *
	 * @param items multiple ints of which the greatest value is sought.
	 *
	 * @return the greatest number in {@code items}, or
	 *         {@link Integer#MIN_VALUE} if {@code items} is {@code null} or
	 *         empty.
	 *
	 * @see Math#max(int, int)
	 */
	public static int max(int... items)
	{
		int max = Integer.MIN_VALUE;

		if (items == null)
		{
			// Both a null array and an empty array return MIN_VALUE, so that result cannot be told
			// apart from a real item equal to MIN_VALUE.
			return max;
		}

		for (int item : items)
		{
			max = Math.max(item, max);
		}

		return max;
	}

	/**
	 * Returns the smallest of the given arguments.
	 *
	 * @param items multiple ints of which the smallest value is sought.
	 *
	 * @return the smallest number in {@code items}, or
	 *         {@link Integer#MAX_VALUE} if {@code items} is {@code null} or
	 *         empty.
	 *
	 * @see Math#min(int, int)
	 */
	public static int min(int... items)
	{
		int min = Integer.MAX_VALUE;

		if (items == null)
		{
			// Both a null array and an empty array return MAX_VALUE, so that result cannot be told
			// apart from a real item equal to MAX_VALUE.
			return min;
		}

		for (int item : items)
		{
			min = Math.min(item, min);
		}

		return min;
	}

	private Integers() { throw new AssertionError("no instances"); }
}

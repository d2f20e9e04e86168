package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Utility methods and constants for {@linkplain BigDecimal}.
 */
@DontObfuscate
public class BigDecimals
{
	/**
	 * Gets a value indicating whether a specified {@code BigDecimal} is equal
	 * to zero or {@code null}.
	 *
	 * @param value the big decimal to be checked.
	 *
	 * @return {@code true} if the specified {@code BigDecimal} is {@code null}
	 *         or has its {@code 0} value; otherwise {@code false}.
	 */
	public static boolean isNullOrZero(BigDecimal value)
	{
		// compareTo ignores scale, so 0.00 counts as zero here where BigDecimal.equals(ZERO) would
		// return false.
		return Objects.isNull(value) || BigDecimal.ZERO.compareTo(value) == 0;
	}

	/**
	 * Gets a value indicating whether a specified {@code BigDecimal} is equal
	 * to zero.
	 *
	 * @param value the big decimal to be checked.
	 *
	 * @return {@code true} if the specified {@code BigDecimal} has its {@code
	 *         0} value; otherwise {@code false}.
	 *
	 * @throws NullPointerException if the specified value is
	 *                              {@code null}.
	 */
	public static boolean isNonNullZero(BigDecimal value)
	{
		Objects.requireNonNull(value, "value can not be null!");

		// Uses compareTo rather than equals so that values like 0E+3 or 0.000 are treated as zero
		// regardless of scale.
		return BigDecimal.ZERO.compareTo(value) == 0;
	}
}

package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.Paint;
import java.util.Objects;

/**
 * <p>
 * Tick to be drawn on an axis with custom foreground and background colors.
 * </p>
 *
 */
@DontObfuscate
public class ColoredTick<T> implements Comparable<ColoredTick<?>> {
	private final Paint fg;
	private final Color bg;
	private final String label;
	private final T value;

	/**
	 * Instantiates a new colored tick with the specified parameters.
	 *
	 * @param data underlying data
	 * @param label to be drawn
	 * @param fg foreground
	 * @param bg background
	 */
	public ColoredTick( final T data, final String label, final Paint fg, final Color bg) {
		this.fg = fg;
		this.bg = bg;
		this.value = data;
		// A label such as "-0.00" is stored as "0.00", so the sign test in compareTo never sees a
		// negative zero.
		this.label = eliminateNegativeZero( label);
	}

	public Paint getForeground() { return fg; }
	public Color getBackground() { return bg; }
	public T getValue() { return value; }
	public String getLabel() { return label; }

	@Override
	public boolean equals( final Object that) {
		return that == this || that != null && this.getClass() == that.getClass() && compareTo( (ColoredTick<?>)that) == 0;
	}

	@Override
	public int hashCode() { return Objects.hash( this.label, this.bg); } // ignore foreground

	@Override
	public int compareTo( final ColoredTick<?> that) {
		final boolean e1 = isZero( this.getLabel());
		final boolean e2 = isZero( that.getLabel());

		// Any two zero labels compare equal, whatever their background.
		if (e1 && e2)
			return 0; // $0.0 == -$0.0

		final boolean n1 = isNegative();
		final boolean n2 = that.isNegative();

		// Negative labels sort before positive ones.
		if (n1 != n2)
			return n1 ? -1 : 1;  // -$0.3 < $0.4  ###  -$4.000.301 < $3.000.500

		// Same sign: compare the length of the integer part first, then the digits themselves.
		final String left  = this.getLabel() .replace( ",", "").replace( "%", "");
		final String right = that.getLabel().replace( ",", "").replace( "%", "");

		final int l = decimalPointPosition( left);
		final int r = decimalPointPosition( right);
		final int cmpLabelIndexOfDecimalPoint = Integer.compare( l, r);

		// With equal signs, more integer digits means a larger magnitude, e.g. "54.3" has 2 and
		// "100" has 3, so 100 > 54.3; among negatives the order is reversed.
		if (cmpLabelIndexOfDecimalPoint != 0)
			return n1 ? invertSign( cmpLabelIndexOfDecimalPoint) : cmpLabelIndexOfDecimalPoint;

		// With equal integer length, a plain string compare orders the digits, e.g. "0.12" >
		// "0.01".
		final int cmpLabelString = left.compareTo( right);
		if (cmpLabelString != 0)
			return n1 ? invertSign( cmpLabelString) : cmpLabelString;  // 2,000 > 1,899   /   0.12% > 0.01%

		// Labels that are textually equal are ordered by background, matching hashCode, which uses
		// label and background only.
		return Integer.compare( this.getBackground().getRGB(), that.getBackground().getRGB());
	}

	private static int invertSign( final int d) {
		return Integer.compare( 0, d);
	}

	private boolean isNegative() {
		// Requires a non-empty label; an empty label throws here.
		return this.getLabel().charAt( 0) == '-';
	}

	/**
	 * Determines if a number is zero.
	 * <p>
	 * applies regex to cover 0, 0., 0.0, 0.00
	 *
	 * @return true if zero
	 */
	private static boolean isZero( final String number) {
		// Matches "0", "0.", "0.0", "0.00" but not ".0" or "00.5".
		return number.matches( "^0\\.?0*");
	}

 	// 54.321 ==> 2  |  100 ==> 3
 	private static int decimalPointPosition( final String s) {
		final int idx = s.indexOf( '.');
 		return idx > -1 ? idx : s.length();
 	}

	private static String eliminateNegativeZero( final String label) {
		if (label == null || label.isEmpty() || label.charAt( 0) != '-')
			return label;
		else {
			final String digits = label.substring( 1);
			final boolean zero = isZero( digits);

			return zero ? label.substring( 1) : label;
		}
	}
}

/*
 * Holds one double. parse trims the text and reads it with Double.parseDouble, so bad text throws
 * NumberFormatException and null text throws NullPointerException.
 */
package jcolumn.portfolio;

/** A model portfolio's target for one position, as a number the user enters. */
public final class TargetValue {

	private final double m_value;

	public TargetValue(double value) {
		m_value = value;
	}

	public static TargetValue parse(String text) {
		return new TargetValue(Double.parseDouble(text.trim()));
	}

	public double value() {
		return m_value;
	}

	@Override
	public String toString() {
		return String.valueOf(m_value);
	}
}

package jcolumn.altavista;

/**
 * One AltaVista fiscal-year figure: the text shown and the number it sorts by; an invalid value
 * shows an empty cell.
 */
public class RatingValue {

	public static final RatingValue INVALID = new RatingValue(Double.NaN, null);

	private final double m_value;
	private final String m_displayValue;

	public RatingValue(double value, String displayValue) {
		m_value = value;
		m_displayValue = displayValue;
	}

	public static boolean isInvalid(RatingValue value) {
		return value == null || value == INVALID || Double.isNaN(value.m_value) || value.m_value == Double.MAX_VALUE;
	}

	public String getDisplayValue() {
		return m_displayValue;
	}

	public double getSortValue() {
		return isInvalid(this) ? Double.MAX_VALUE : m_value;
	}

	@Override
	public String toString() {
		return m_displayValue;
	}
}

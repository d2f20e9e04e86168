/*
 * Wraps one ratio number and turns it into display text in the format its field's kind asks for;
 * NaN or infinity counts as no value.
 */
package feature.company.ratios;

import java.text.DecimalFormat;

import feature.company.ratios.FieldType.FormatType;

/**
 * One ratio value of a company as the fundamentals tick delivers it; NaN stands for a value the
 * server has not got.
 */
public class RatioResult {

	/**
	 * Shared placeholder for missing or unparsable values; Ratios hands it out instead of null.
	 */
	public static final RatioResult NOT_AVAILABLE = new RatioResult(Double.NaN);

	private final double m_value;

	public RatioResult(double value) {
		m_value = value;
	}

	/**
	 * Accepts null, so callers can test a lookup's result directly.
	 */
	public static boolean isNotAvailable(RatioResult result) {
		return result == null || Double.isNaN(result.m_value) || Double.isInfinite(result.m_value);
	}

	/** The value; the format info of the row is not needed for the plain number. */
	public double getValue(RatioField field, Object formatInfo) {
		return m_value;
	}

	public String format(RatioField field, Object formatInfo) {
		return formatWith(field, formatInfo, field.getType().getFormatType());
	}

	/**
	 * Returns null rather than text for an unavailable value; RatiosPanel checks availability
	 * first and shows an empty cell instead.
	 */
	public String formatWith(RatioField field, Object formatInfo, FormatType formatType) {
		if (isNotAvailable(this)) {
			return null;
		}
		switch (formatType) {
		case PERCENT:
			return new DecimalFormat("0.00").format(m_value) + "%";
		case SIGNIFICANT_DIGITS:
			return significantDigits(m_value);
		default:
			return new DecimalFormat("0.00").format(m_value);
		}
	}

	/** Large amounts are shortened with K, M, B or T and keep three significant digits. */
	static String significantDigits(double value) {
		String[] suffixes = { "", "K", "M", "B", "T" };
		double abs = Math.abs(value);
		int index = 0;
		// Divides by 1000 until the size is under 1000 or the suffix reaches T. 1234567 becomes
		// 1.23M, -25000 becomes -25.0K, and 5e15 stops at 5000T. value keeps the sign while abs
		// picks the decimals.
		while (abs >= 1000 && index < suffixes.length - 1) {
			abs /= 1000;
			value /= 1000;
			index++;
		}
		// Three significant digits: 123.4 gives "123", 12.34 gives "12.3", 1.234 gives "1.23".
		String pattern = abs >= 100 ? "0" : abs >= 10 ? "0.0" : "0.00";
		return new DecimalFormat(pattern).format(value) + suffixes[index];
	}

	@Override
	public String toString() {
		return String.valueOf(m_value);
	}
}

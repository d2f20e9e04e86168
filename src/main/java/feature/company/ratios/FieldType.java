/*
 * Maps each kind of ratio figure to its default text format; RatioResult.format uses it, and
 * formatWith may override it.
 */
package feature.company.ratios;

/**
 * The kind of figure a ratio field holds, and the format it is shown in unless a column asks for
 * another one.
 */
public enum FieldType {
	/**
	 * Amounts get K/M/B/T shortening; per-share values and ratios get two decimals; percents get
	 * two decimals plus a percent sign.
	 */
	AMOUNT(FormatType.SIGNIFICANT_DIGITS),
	PER_SHARE(FormatType.DECIMAL),
	PERCENT(FormatType.PERCENT),
	RATIO(FormatType.DECIMAL);

	/** How a value is turned into text. */
	public enum FormatType {
		DECIMAL, PERCENT, SIGNIFICANT_DIGITS
	}

	private final FormatType m_formatType;

	FieldType(FormatType formatType) {
		m_formatType = formatType;
	}

	public FormatType getFormatType() {
		return m_formatType;
	}
}

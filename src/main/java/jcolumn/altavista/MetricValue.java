/*
 * Immutable pair of display text and sort key. NONE has null text and the MAX_VALUE key, which
 * MetricComparator places after every number.
 */
package jcolumn.altavista;

/**
 * One AltaVista ETF metric of a fund: the text shown and the value it sorts by. NONE stands for
 * a metric the fund has not got.
 */
public class MetricValue {

	public static final MetricValue NONE = new MetricValue(null, Double.MAX_VALUE);

	private final String m_text;
	private final Comparable<?> m_sortValue;

	public MetricValue(String text, Comparable<?> sortValue) {
		m_text = text;
		m_sortValue = sortValue;
	}

	/**
	 * Takes the value first and the text second, the reverse of the main constructor, and boxes
	 * the value as a Double sort key.
	 */
	public MetricValue(double value, String text) {
		this(text, Double.valueOf(value));
	}

	public static boolean isNone(MetricValue value) {
		// Null also counts as none. Only the NONE instance itself matches, not another value with
		// the same fields.
		return value == null || value == NONE;
	}

	public String displayText() {
		return m_text;
	}

	public Comparable sortValue() {
		return m_sortValue;
	}

	@Override
	public String toString() {
		return m_text;
	}
}

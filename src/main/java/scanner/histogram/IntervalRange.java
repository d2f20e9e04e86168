/*
 * Matches values between two doubles, both ends included. With bounds 1.5 and 2.5, the value 2.5
 * matches, 2.51 does not, and NaN never does.
 */
package scanner.histogram;

/**
 * A ranking level of the raw values from the lower to the upper bound, both included.
 */
public class IntervalRange implements RankingRange {

	private final double m_low;
	private final double m_high;

	public IntervalRange(double low, double high) {
		m_low = low;
		m_high = high;
	}

	@Override
	public boolean contains(double value) {
		return value >= m_low && value <= m_high;
	}
}

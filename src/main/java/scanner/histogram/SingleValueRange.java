/*
 * Matches one whole value exactly: with 4, the value 4.0 matches and 4.0001 does not.
 */
package scanner.histogram;

/**
 * A ranking level of one raw value.
 */
public class SingleValueRange implements RankingRange {

	private final int m_value;

	public SingleValueRange(int value) {
		m_value = value;
	}

	@Override
	public boolean contains(double value) {
		return value == m_value;
	}
}

/*
 * Matches whole values between two ints, both ends included. With 1 and 5, the value 3.0 matches,
 * 3.5 fails the Math.rint check, and 6.0 is out of range.
 */
package scanner.histogram;

/**
 * A ranking level of the whole raw values from the first to the last, both included.
 */
public class PairRange implements RankingRange {

	private final int m_first;
	private final int m_last;

	public PairRange(int first, int last) {
		m_first = first;
		m_last = last;
	}

	@Override
	public boolean contains(double value) {
		return value == Math.rint(value) && value >= m_first && value <= m_last;
	}
}

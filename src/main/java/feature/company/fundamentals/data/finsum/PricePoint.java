/*
 * Immutable pair of a time and a closing price, one bar of the series that PriceData collects.
 */
package feature.company.fundamentals.data.finsum;

/**
 * One day of the price history in the financial summary: its time and closing price.
 */
public class PricePoint {

	private final long m_time;
	private final double m_close;

	public PricePoint(long time, double close) {
		m_time = time;
		m_close = close;
	}

	public long getTime() {
		return m_time;
	}

	public double getClose() {
		return m_close;
	}
}

/*
 * Holds one immutable dealer quote: every field is set once in the constructor and read through
 * getters. hasBid and hasAsk decide whether a side is present from both its size and its price, so
 * a side with a price but no size counts as absent.
 */
package feature.cscreen;

/**
 * One C-Screen dealer quote of a bond: two-sided prices and sizes, where it came from and when,
 * and its status, which colours the timestamp cell.
 */
public class CScreenQuote {

	private final String m_source;
	private final String m_detail;
	private final String m_timestamp;
	private final double m_bidPrice;
	private final int m_bidSize;
	private final double m_askPrice;
	private final int m_askSize;
	private final CScreenQuoteStatus m_status;

	public CScreenQuote(String source, String detail, String timestamp, double bidPrice, int bidSize, double askPrice,
			int askSize, CScreenQuoteStatus status) {
		m_source = source;
		m_detail = detail;
		m_timestamp = timestamp;
		m_bidPrice = bidPrice;
		m_bidSize = bidSize;
		m_askPrice = askPrice;
		m_askSize = askSize;
		m_status = status;
	}

	/**
	 * A side exists only when its size is positive and its price is a number. For example, size 0
	 * at price 99.5 gives false, and so does size 10 at NaN.
	 */
	public boolean hasBid() {
		return m_bidSize > 0 && !Double.isNaN(m_bidPrice);
	}

	public boolean hasAsk() {
		return m_askSize > 0 && !Double.isNaN(m_askPrice);
	}

	public double getBidPrice() {
		return m_bidPrice;
	}

	public int getBidSize() {
		return m_bidSize;
	}

	public double getAskPrice() {
		return m_askPrice;
	}

	public int getAskSize() {
		return m_askSize;
	}

	public String getSource() {
		return m_source;
	}

	public String getDetail() {
		return m_detail;
	}

	public String getTimestamp() {
		return m_timestamp;
	}

	public CScreenQuoteStatus getStatus() {
		return m_status;
	}
}

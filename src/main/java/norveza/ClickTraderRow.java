/*
 * Holds the state of one fixed price level. ClickTraderController sets the sizes, highlight,
 * working orders and volume on each refresh; the market makers, click state and mark are kept for
 * whoever sets them. The columns read all of these through the getters, and the size text helpers
 * format the sizes for display.
 */
package norveza;

import jclient.BaseRow;
import jclient.MarketData;

import jtable.jtsrow.TableRow;

/**
 * One price level of the click trader's ladder: the bid and ask sizes and market makers quoted at
 * the price, and the click and highlight state of the row.
 */
public class ClickTraderRow extends BaseRow implements TableRow {

	/**
	 * Fixed for the row's life; a re-center builds new rows instead of moving old ones.
	 */
	private final double m_price;
	private int m_bidSize;
	private int m_askSize;
	private String m_bidMarketMaker;
	private String m_askMarketMaker;
	private int m_clickState;
	private boolean m_highlighted;
	private boolean m_marked;
	private long m_volume;
	/**
	 * Buy and sell fields are kept apart so each side's working quantity and order type can show
	 * in its own column.
	 */
	private int m_buyWorking;
	private int m_sellWorking;
	private String m_buyType;
	private String m_sellType;

	public ClickTraderRow(MarketData marketData, double price) {
		super(marketData);
		m_price = price;
	}

	public double getPrice() {
		return m_price;
	}

	public int getBidSize() {
		return m_bidSize;
	}

	public int getAskSize() {
		return m_askSize;
	}

	public void setSizes(int bidSize, int askSize) {
		m_bidSize = bidSize;
		m_askSize = askSize;
	}

	/** The bid size as shown; with skipZero, no size shows as empty text. */
	public String getBidSizeText(boolean skipZero) {
		return sizeText(m_bidSize, skipZero);
	}

	public String getAskSizeText(boolean skipZero) {
		return sizeText(m_askSize, skipZero);
	}

	private static String sizeText(int size, boolean skipZero) {
		// With skipZero, 0 or a negative size gives empty text. Without it, sizes are clamped at
		// 0, so -5 shows as "0" and 300 as "300".
		return size <= 0 && skipZero ? "" : String.valueOf(Math.max(size, 0));
	}

	public String getBidMarketMaker() {
		return m_bidMarketMaker;
	}

	public String getAskMarketMaker() {
		return m_askMarketMaker;
	}

	public void setMarketMakers(String bidMarketMaker, String askMarketMaker) {
		m_bidMarketMaker = bidMarketMaker;
		m_askMarketMaker = askMarketMaker;
	}

	public String getBidMMName() {
		// Trims surrounding blanks; a null name stays null.
		return m_bidMarketMaker == null ? null : m_bidMarketMaker.trim();
	}

	public String getAskMMName() {
		return m_askMarketMaker == null ? null : m_askMarketMaker.trim();
	}

	public int getClickState() {
		return m_clickState;
	}

	public void setClickState(int clickState) {
		m_clickState = clickState;
	}

	public boolean isHighlighted() {
		return m_highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		m_highlighted = highlighted;
	}

	public boolean isMarked() {
		return m_marked;
	}

	public void setMarked(boolean marked) {
		m_marked = marked;
	}

	public long getVolume() {
		return m_volume;
	}

	public void setVolume(long volume) {
		m_volume = volume;
	}

	/** The size of the working orders of a side at this price, and their order type. */
	public void setWorking(boolean buy, int size, String orderType) {
		// Overwrites only the given side, so the other side's values stay.
		if (buy) {
			m_buyWorking = size;
			m_buyType = orderType;
		} else {
			m_sellWorking = size;
			m_sellType = orderType;
		}
	}

	public int getWorking(boolean buy) {
		return buy ? m_buyWorking : m_sellWorking;
	}

	public String getOrderType(boolean buy) {
		// Null when no order of that side rests at this price.
		return buy ? m_buyType : m_sellType;
	}
}

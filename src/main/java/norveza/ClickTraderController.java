/*
 * Builds and refreshes the ladder for the current MarketData. refresh first asks shouldCenter; if
 * a market price exists, center rebuilds LEVELS rows around it in the model. Each refresh then
 * fills every row: the bid and ask sizes whose rounded price falls within half a tick of the row,
 * the last-trade highlight, the sums of not-done session orders limited at the row's price for
 * this instrument, and the bar volume spread over the bar's ticks. setMarketData and market data
 * changes both run refresh, and setPending asks for a re-center on the next one.
 */
package norveza;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import hmdscore.data.BarItem;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.ContractRecord;
import jclient.FieldRecord;
import jclient.MarketData;
import jclient.Record;
import jclient.record.RecordDiff;

import trader.common.MarketDataChangeListener;

/**
 * Keeps the ladder rows of a click trader view: a run of price levels one tick (the contract's price
 * increment) apart around the center price, each with the bid or ask size quoted at it, the session's
 * working orders at it and the volume of the contract's bars traded at it. A market data change refreshes
 * the rows, and re-centers the ladder when the view asked for it or the market left the ladder.
 */
public class ClickTraderController implements MarketDataChangeListener {

	/**
	 * 41 rows: LEVELS / 2 is 20 by integer division, so the center row has 20 levels above it and
	 * 20 below.
	 */
	static final int LEVELS = 41;
	/**
	 * Used only when there is no market data or its min tick is not positive.
	 */
	static final double TICK = 0.01;

	private final ClickTraderModel m_model;
	private MarketData m_marketData;
	/**
	 * NaN until the first center call, which makes shouldCenter true.
	 */
	private double m_center = Double.NaN;
	/**
	 * Starts true so the first refresh builds the ladder.
	 */
	private boolean m_pending = true;
	private boolean m_textChanged;
	/**
	 * Empty until setBars, so volumeAt works before any bars arrive and gives 0.
	 */
	private List<BarItem> m_bars = List.of();

	public ClickTraderController(ClickTraderModel model) {
		m_model = model;
	}

	public MarketData getMarketData() {
		return m_marketData;
	}

	public void setMarketData(MarketData marketData) {
		m_marketData = marketData;
		// A new instrument always gets a fresh ladder, even if its price lies inside the old
		// range.
		m_pending = true;
		refresh();
	}

	public void setPending(boolean pending) {
		m_pending = pending;
	}

	/** Whether the ladder must be built again around the market's price. */
	public boolean shouldCenter() {
		// Pending, or never centered, forces a rebuild whether or not a price exists.
		if (m_pending || Double.isNaN(m_center)) {
			return true;
		}
		double price = marketPrice();
		// Rebuilds when the price is beyond the 20 ticks either side. With tick 0.01 and center
		// 10.00, a price of 10.25 (0.25 > 0.20) re-centers but 10.20 does not. With no price there
		// is no rebuild.
		return !Double.isNaN(price) && Math.abs(price - m_center) > tick() * (LEVELS / 2);
	}

	public void onTextChanged() {
		m_textChanged = true;
	}

	public boolean isTextChanged() {
		return m_textChanged;
	}

	@Override
	public void marketDataChanged(MarketData oldData, MarketData newData, Set<MarketData> added, Set<MarketData> removed,
			RecordDiff<FieldRecord> fieldDiff, RecordDiff<ContractRecord> contractDiff) {
		// A null newData keeps the current instrument but still refreshes the rows.
		if (newData != null) {
			m_marketData = newData;
		}
		refresh();
	}

	private double marketPrice() {
		Record record = m_marketData == null ? null : m_marketData.getRecord();
		if (record == null) {
			return Double.NaN;
		}
		// The last trade wins, then the bid/ask midpoint, e.g. 10.00 and 10.04 give 10.02.
		// Non-positive values count as missing, and NaN means there is no price.
		if (record.getLast() > 0) {
			return record.getLast();
		}
		if (record.getBid() > 0 && record.getAsk() > 0) {
			return (record.getBid() + record.getAsk()) / 2;
		}
		return Double.NaN;
	}

	/** The contract's price increment, 0.01 without a contract. */
	private double tick() {
		return m_marketData != null && m_marketData.getMinTick() > 0 ? m_marketData.getMinTick() : TICK;
	}

	private double round(double price) {
		// Snaps to the nearest tick multiple. With tick 0.05, 10.237 / 0.05 = 204.74, which rounds
		// to 205, giving 10.25. The product may carry floating error, so price comparisons
		// elsewhere allow half a tick.
		return Math.round(price / tick()) * tick();
	}

	/** The contract's bars, whose volume the rows show at the prices it traded at. */
	public void setBars(List<BarItem> bars) {
		m_bars = bars;
	}

	/** The volume traded at the price: each bar's volume spread evenly over the ticks of its range. */
	private long volumeAt(double price) {
		double volume = 0;
		for (BarItem bar : m_bars) {
			// A bar covers the price when the price is inside its low-to-high range widened by
			// half a tick at each end.
			if (price > bar.getLow() - tick() / 2 && price < bar.getHigh() + tick() / 2) {
				// Divides the bar's volume by its number of ticks, counting both ends. Low 10.00,
				// high 10.04 and tick 0.01 give 5 levels, so a volume of 500 adds 100 at each. The
				// + 1.0 also makes the division floating point.
				volume += bar.getVolume() / (Math.round((bar.getHigh() - bar.getLow()) / tick()) + 1.0);
			}
		}
		// Fractions from several bars add up before the one final rounding.
		return Math.round(volume);
	}

	/** Re-centers when due, then puts the bid and ask sizes, the working orders and the volume on their price levels. */
	public void refresh() {
		if (shouldCenter()) {
			double price = marketPrice();
			if (!Double.isNaN(price)) {
				// Without a price the current rows, or none at all, stay as they are.
				center(round(price));
			}
		}
		Record record = m_marketData == null ? null : m_marketData.getRecord();
		List<ClickTraderRow> rows = m_model.getRows();
		for (ClickTraderRow row : rows) {
			// Only the row matching the rounded bid shows the bid size, and likewise for the ask.
			// Every other row gets 0, which clears sizes left from the previous quote.
			int bid = record != null && Math.abs(row.getPrice() - round(record.getBid())) < tick() / 2 ? record.getBidSize() : 0;
			int ask = record != null && Math.abs(row.getPrice() - round(record.getAsk())) < tick() / 2 ? record.getAskSize() : 0;
			row.setSizes(bid, ask);
			// Marks the single row at the rounded last trade price.
			row.setHighlighted(record != null && Math.abs(row.getPrice() - round(record.getLast())) < tick() / 2);
			// Scans every session order once per side for every row, so the work grows with rows ×
			// 2 × orders.
			for (boolean buy : new boolean[] {true, false}) {
				int size = 0;
				String type = null;
				for (ClientOrder order : ClientSession.getInstance().getOrders()) {
					// Counts only orders that are not done, are on this side, are for this view's
					// instrument and are limited within half a tick of the row's price.
					if (!order.isDone() && order.isBuy() == buy && MarketData.isSame(order.getMarketData(), m_marketData)
							&& Math.abs(order.limitPrice() - row.getPrice()) < tick() / 2) {
						// Quantities add up, but the type kept is that of the last matching order
						// in the session's list.
						size += (int) order.quantity();
						type = order.getOrderType();
					}
				}
				row.setWorking(buy, size, type);
			}
			row.setVolume(volumeAt(row.getPrice()));
		}
		// Skips the update event when there are no rows, which would otherwise give the range
		// 0..-1.
		if (!rows.isEmpty()) {
			m_model.fireTableRowsUpdated(0, rows.size() - 1);
		}
	}

	/** Builds the ladder from the highest price down, with the given price in the middle. */
	public void center(double price) {
		m_center = price;
		// Clears the pending request, so shouldCenter now depends only on how far the price moves.
		m_pending = false;
		List<ClickTraderRow> rows = new ArrayList<>(LEVELS);
		for (int i = 0; i < LEVELS; i++) {
			// Row 0 is the center plus 20 ticks and row 40 the center minus 20, so prices fall
			// down the table. Each is re-rounded to limit floating drift.
			rows.add(new ClickTraderRow(m_marketData, round(price + (LEVELS / 2 - i) * tick())));
		}
		// Replaces the rows wholesale. New rows start with zero sizes and no orders until a
		// refresh fills them, which refresh does right after its own center call.
		m_model.clearRows();
		for (ClickTraderRow row : rows) {
			m_model.addRow(row);
		}
	}

	public double getCenter() {
		return m_center;
	}
}

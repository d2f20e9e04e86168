/*
 * Builds the quote details page's groups. groups() returns a new list of five new groups on each
 * call. Each group's constructor calls group, which sets the header from the group's tag, a width
 * of 60 per sub-column, and the sub-columns. Last, HighLow and Volume read the row's quote through
 * QuoteValueColumn, whose id chooses the value; BidAsk and HistoricalHighLow reuse the bid, ask
 * and 52-week fundamentals columns.
 */
package jcolumn.quotedetails;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import jclient.BaseRow;
import jclient.MarketData;
import jclient.Record;
import jclient.VolumeFormatType;
import jclient.record.FormatContext;

import jcolumn.AskPriceColumn;
import jcolumn.BidPriceColumn;
import jcolumn.Column;
import jcolumn.fundamentals.FundamentalsNHIGColumn;
import jcolumn.fundamentals.FundamentalsNLOWColumn;

import trader.common.TradeFormatter;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/** The column groups of the quote details page, each over the values of the row's quote that it shows. */
public final class QuoteDetailsColumns {

	private QuoteDetailsColumns() {
	}

	/** The groups of the page, in their order. */
	public static List<PricesGroupColumn> groups() {
		return Arrays.asList(new Last(), new BidAsk(), new HighLow(), new HistoricalHighLow(), new Volume());
	}

	/** Heads the group with its tag and gives it its sub-columns, each as wide as a price. */
	static void group(PricesGroupColumn group, Column... subColumns) {
		group.setHeader(group.getTag().getText());
		group.setWidth(60 * subColumns.length);
		group.getSubColumns().addAll(Arrays.asList(subColumns));
	}

	/** A value of the row's quote: a price by the contract's price rule, the change from the close, or the day's volume. */
	static class QuoteValueColumn extends Column {
		static final int LAST = 1;
		static final int CHANGE = 2;
		static final int HIGH = 3;
		static final int LOW = 4;
		static final int VOLUME = 5;

		/**
		 * The kind serves as both id and field id, and getValue switches on the id.
		 */
		QuoteValueColumn(int kind) {
			super(kind, kind);
		}

		@Override
		public Object getValue(BaseRow row) {
			MarketData data = row == null ? null : row.getMarketData();
			// Missing or empty market data gives empty text rather than formatted numbers.
			if (MarketData.isEmpty(data)) {
				return "";
			}
			Record record = data.record();
			switch (getId()) {
				case LAST:
					return TradeFormatter.format(data, record.getLast());
				case CHANGE:
					// The change is last minus close: last 10.5 and close 10 give 0.5, shown with
					// a leading plus; zero gets no plus, and NaN from either price gives empty
					// text.
					double change = record.getLast() - record.getClosePrice();
					return Double.isNaN(change) ? "" : (change > 0 ? "+" : "") + TradeFormatter.format(data, change);
				case HIGH:
					return TradeFormatter.format(data, record.getHigh());
				case LOW:
					return TradeFormatter.format(data, record.getLow());
				// VOLUME and any other id fall here, giving the snapshot's volume in shares.
				default:
					return record.getFrozenSnapshot().formatVolume(VolumeFormatType.SHARES, FormatContext.DEFAULT);
			}
		}

		@Override
		public void customizeRenderer(BaseRow row, boolean selected, Component renderer) {
			// Only the last price is bolded; the change beside it keeps the normal font.
			if (getId() == LAST && renderer instanceof JLabel) {
				LastGroupColumn.applyStyle((JLabel) renderer);
			}
		}
	}

	/** The last price, in bold, and its change from the close. */
	public static class Last extends LastGroupColumn {
		public Last() {
			super(1, 1);
			// Group ids run 1 to 5 in page order, as groups() lists them.
			group(this, new QuoteValueColumn(QuoteValueColumn.LAST), new QuoteValueColumn(QuoteValueColumn.CHANGE));
		}

		@Override
		public ColumnTag getTag() {
			return new ColumnTag("LAST", "Last");
		}
	}

	/** The best bid and ask. */
	public static class BidAsk extends BidAskGroupColumn {
		public BidAsk() {
			super(2, 2);
			group(this, new BidPriceColumn(1), new AskPriceColumn(2));
		}

		@Override
		public ColumnTag getTag() {
			return new ColumnTag("NBBO", "NBBO");
		}
	}

	/** The day's high and low. */
	public static class HighLow extends HighLowGroupColumn {
		public HighLow() {
			super(3, 3);
			group(this, new QuoteValueColumn(QuoteValueColumn.HIGH), new QuoteValueColumn(QuoteValueColumn.LOW));
		}

		@Override
		public ColumnTag getTag() {
			return new ColumnTag("HI_LO", "Hi/Lo");
		}
	}

	/** The 52-week high and low of the contract's fundamentals ratios. */
	public static class HistoricalHighLow extends HistoricalHighLowGroupColumn {
		public HistoricalHighLow() {
			super(4, 4);
			group(this, new FundamentalsNHIGColumn(), new FundamentalsNLOWColumn());
		}

		@Override
		public ColumnTag getTag() {
			return new ColumnTag("52_HI_LO", "52 Hi/Lo");
		}
	}

	/** The day's volume. */
	public static class Volume extends VolumeGroupColumn {
		public Volume() {
			super(5, 5);
			group(this, new QuoteValueColumn(QuoteValueColumn.VOLUME));
			// Set after group, so the single volume column gets 90 instead of the 60 that group
			// gave it.
			setWidth(90);
		}

		@Override
		public ColumnTag getTag() {
			return TagConstants.VOLUME;
		}
	}
}

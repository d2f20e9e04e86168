/*
 * Base for dividend columns: paymentOf reads a row's next dividend without failing on nulls, and
 * two comparators sort rows by that dividend.
 */
package jcolumn;

import java.util.Comparator;

import feature.dividends.DividendPayment;

import jclient.BaseRow;
import jclient.MarketData;

/**
 * A column of the next dividend of the row's instrument.
 */
public abstract class AbstractDividendColumn extends TickerColumn {

	protected AbstractDividendColumn(int id, int fieldId, ColumnConfig config) {
		super(id, fieldId, config);
	}

	/** The row's next dividend, or null when its instrument has none announced. */
	protected static DividendPayment paymentOf(BaseRow row) {
		// A null row, or a row without market data, is treated like a row without a dividend.
		MarketData data = row == null ? null : row.getMarketData();
		return data == null ? null : data.getNextDividend();
	}

	/** Orders rows by the amount of their next dividend; rows without one come last. */
	protected static class AmountComparator implements Comparator<BaseRow> {
		@Override
		public int compare(BaseRow a, BaseRow b) {
			DividendPayment pa = paymentOf(a);
			DividendPayment pb = paymentOf(b);
			if (pa == null || pb == null) {
				// Both missing gives 0; only a missing gives 1, so a sorts after b; only b missing
				// gives -1.
				return pa == pb ? 0 : pa == null ? 1 : -1;
			}
			// Double.compare orders NaN after every number and -0.0 before 0.0.
			return Double.compare(pa.getDividendPayment(), pb.getDividendPayment());
		}
	}

	/** Orders rows by the ex-date of their next dividend; rows without one come last. */
	protected static class DateComparator implements Comparator<BaseRow> {
		@Override
		public int compare(BaseRow a, BaseRow b) {
			DividendPayment pa = paymentOf(a);
			DividendPayment pb = paymentOf(b);
			if (pa == null || pb == null) {
				return pa == pb ? 0 : pa == null ? 1 : -1;
			}
			// Uses DividendPayment's own ordering.
			return pa.compareTo(pb);
		}
	}
}

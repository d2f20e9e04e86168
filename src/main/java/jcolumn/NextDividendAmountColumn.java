/*
 * Column showing the formatted amount of a row's next dividend payment, empty when the row has
 * none. Sorting uses a single shared AmountComparator, and cell updates never raise a delayed-data
 * notice.
 */
package jcolumn;

import feature.dividends.DividendPayment;

import java.util.Comparator;

import javax.swing.SwingConstants;

import jclient.BaseRow;

import jcolumn.sort.SortableTable;

import jtable.basic.IColumn.CellDelayDataNotifyRule;

public class NextDividendAmountColumn extends AbstractDividendColumn {
	private static final Comparator<BaseRow> amountComparator = new AmountComparator();

	@Override
	public Comparator<BaseRow> getComparator(SortableTable sortableTable) {
		return amountComparator;
	}

	@Override
	public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object rowKey) {
		return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
	}

	public NextDividendAmountColumn() {
		super(953, 1250, ColumnConfig.DIVIDEND);
		m_header = trader.common.tag.TagConstants.NEXT_DIVIDEND_AMOUNT_HEADER.getText();
		m_alignment = SwingConstants.RIGHT;
		m_toolTip = trader.common.tag.TagConstants.NEXT_DIVIDEND_AMOUNT_TOOLTIP.getText();
	}

	@Override
	public Object getValue(BaseRow row) {
		DividendPayment dp = paymentOf(row);
		// Returns null rather than text when paymentOf finds no payment. Sorting comes from the
		// comparator, not from this formatted string.
		return dp == null ? null : feature.company.fundamentals.ui.AmountFormatter.format(dp.getDividendPayment());
	}

}

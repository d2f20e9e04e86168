/*
 * Column showing a row's next dividend expiry as text, with a marker icon when that expiry's day
 * count is exactly one. It uses the shared icon renderer, sorts with a single shared
 * DateComparator and never raises a delayed-data notice. It also gives other classes in the
 * package a way to read the payment's expiry.
 */
package jcolumn;

import feature.dividends.DividendPayment;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import jclient.BaseRow;

import jcolumn.sort.SortableTable;

import jtable.basic.BasicTableModel;
import jtable.basic.IColumn.CellDelayDataNotifyRule;
import jtable.basic.TextRenderer;

import optionmodel.Expiry;

public class NextDividendDateColumn extends AbstractDividendColumn {

	private static final Comparator<BaseRow> dateComparator = new DateComparator();

	@Override
	public Comparator<BaseRow> getComparator(SortableTable sortableTable) {
		return dateComparator;
	}

	@Override
	public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object rowKey) {
		return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
	}

	public NextDividendDateColumn() {
		super(952, 1249, ColumnConfig.DIVIDEND);
		m_header = trader.common.tag.TagConstants.NEXT_DIVIDEND_DATE_HEADER.getText();
		m_toolTip = trader.common.tag.TagConstants.NEXT_DIVIDEND_DATE_TOOLTIP.getText();
	}

	@Override
	public TableCellRenderer getRenderer(BasicTableModel table) {
		return TextRenderer.ICON_RENDERER;
	}

	@Override
	public void customizeRenderer(BasicTableModel table, Object rowKey, Component renderer,
			boolean isSelected, boolean hasFocus) {
		// The base customization runs first. A renderer that is not a label keeps only that
		// customization and gets no icon.
		super.customizeRenderer(table, rowKey, renderer, isSelected, hasFocus);
		if (!(renderer instanceof JLabel))
			return;
		JLabel cRenderer = (JLabel) renderer;
		DividendPayment dp = paymentOf((BaseRow) rowKey);
		// The icon is explicitly set to null in every other case, such as a day count of 2 or no
		// payment. This matters because the shared renderer instance is reused from cell to cell.
		cRenderer.setIcon((dp == null ? null : (dp.getDividendExpiry().getDayCount() == 1L ? trader.common.AppIcons.DIVIDEND_MARKER.getIcon() : null)));
	}

	private static Expiry findPaymentExpiry(BaseRow row) {
		DividendPayment dp = paymentOf(row);
		return dp == null ? null : dp.getDividendExpiry();
	}

	@Override
	public Object getValue(BaseRow row) {
		DividendPayment dp = paymentOf(row);
		return dp == null ? null : dp.getDividendExpiryString();
	}

	/**
	 * Package-level access to the private lookup. Returns null when the row has no payment.
	 */
	static Expiry getPaymentExpiry(BaseRow row) {
		return findPaymentExpiry(row);
	}

}

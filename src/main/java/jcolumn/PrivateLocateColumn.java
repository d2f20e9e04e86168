/*
 * Shows each row's private locate value in a right-aligned, 40-pixel column with a white
 * background, formatted against the row's security. A value that is unavailable or fails
 * DoubleUtils.isValid becomes Double.MAX_VALUE, and sorting goes through one shared comparator.
 */
package jcolumn;

import java.awt.Color;
import java.util.Comparator;

import javax.swing.SwingConstants;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.PortfolioRow;

import jcolumn.sort.ColumnComparator;
import jcolumn.sort.SortSettings;

import jtable.row.RowValues;

import jutils.ColumnStyles;

import numeric.DoubleUtils;

import trader.common.TradeFormatter;
import trader.common.tag.TagConstants;

public class PrivateLocateColumn extends AbstractPositionColumn {

	private static final ColumnComparator SORT_COMPARATOR =
		new PrivateLocateComparator();

	public PrivateLocateColumn() {
		super(438,
			  1204,
			  ColumnConfig.PRIVATE_LOCATE);
		setBackgroundColor(Color.white);
		setStyle(ColumnStyles.LOCATE);
		m_alignment = SwingConstants.RIGHT;
		m_width = 40;
	}
	
	@Override
	public void applyLayout(
			final ClientSession control,
            final Layout layout,
            final int position) {
		// Passes the same 438 given to the constructor rather than the incoming position, then
		// sets the name and description labels.
		super.applyLayout(control, layout, 438);

		setColumnName(TagConstants.PRIVATE_LOCATE.label());
		setDescription(TagConstants.PRIVATE_LOCATE_DESCRIPTION.label());
	}

	@Override
	public Comparator comparator(SortSettings columnConfig) {
		return SORT_COMPARATOR;
	}

	protected static double locateValue(BaseRow row) {
		MarketData security = row.marketData();
		// An unavailable security and an invalid number both end as Double.MAX_VALUE.
		double value = MarketData.isUnavailable(security)
			? Double.MAX_VALUE
			: RowValues.privateLocate(row);
		if (!DoubleUtils.isValid(value)) {
			value = Double.MAX_VALUE;
		}
		return value;
	}

	@Override
	protected double locateValue(BaseRow row, boolean allocate) {
		return locateValue(row);
	}

	@Override
	protected double locateValueFor(PortfolioRow po) {
		// Every portfolio row gets Double.MAX_VALUE.
		return Double.MAX_VALUE;
	}

	@Override
	public Object getDisplayValue(BaseRow row) {
		MarketData security = row.marketData();
		// No market data means an empty cell rather than a formatted sentinel.
		if (security == null) {
			return null;
		}
		return TradeFormatter.format(
				security,
				locateValue(row, false));
	}
}

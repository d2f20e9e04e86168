/*
 * Picks which status and type columns show, by column id: BOTH shows every column, BUY only the
 * buy status and type ids, SELL only the sell ones, and NONE none.
 */
package norveza;

import jcolumn.Column;

/**
 * The sides whose order status and type columns the click trader shows.
 */
public enum ClickTraderStatus implements ColumnVisibility {
	NONE,
	BUY,
	SELL,
	BOTH;

	/**
	 * Matched against Column.getId to tell the buy columns from the sell columns.
	 */
	public static final int STATUS_BUY_ID = 531;
	public static final int STATUS_SELL_ID = 532;
	public static final int TYPE_BUY_ID = 533;
	public static final int TYPE_SELL_ID = 534;

	private static boolean isBuy(Column column) {
		return column.getId() == STATUS_BUY_ID || column.getId() == TYPE_BUY_ID;
	}

	private static boolean isSell(Column column) {
		return column.getId() == STATUS_SELL_ID || column.getId() == TYPE_SELL_ID;
	}

	@Override
	public boolean isVisible(Column column) {
		// BUY and SELL return false for every column outside their two ids. NONE reaches the
		// default branch.
		switch (this) {
		case BOTH:
			return true;
		case BUY:
			return isBuy(column);
		case SELL:
			return isSell(column);
		default:
			return false;
		}
	}
}

/*
 * Gives the model-side values of table rows: subscription state, row count and cells, plus
 * optional per-row lookups whose defaults report nothing. The static privateLocate goes from a row
 * to its RowValues and asks it, answering NaN where the row has none.
 */
package jtable.row;

import jclient.BaseRow;

import jtable.basic.IColumn;

/**
 * The market data subscription state of a row; a table model of such rows can also pick the
 * column of a cell by its row.
 */
public interface RowValues {

	boolean isSubscribed();

	int getRowCount();

	BaseRow cellAt(int row, int column);

	/**
	 * By default no column is picked per row and null is returned; models that vary columns by row
	 * override this.
	 */
	default IColumn getColumn(int column, int row, BaseRow baseRow) {
		return null;
	}

	/** The private locate value that the row's model gives it; NaN where the model gives none. */
	default double getPrivateLocate(BaseRow row) {
		return Double.NaN;
	}

	/** What the row's account window row is subscribed for; null where the model keeps none. */
	default jalrotor.SubscriptionInfo subscription() {
		return null;
	}

	/**
	 * A row without RowValues gets NaN, the same answer as a model that does not override
	 * getPrivateLocate.
	 */
	static double privateLocate(BaseRow row) {
		RowValues values = row.getRowValues();
		return values == null ? Double.NaN : values.getPrivateLocate(row);
	}
}

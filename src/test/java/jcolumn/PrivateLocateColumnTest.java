/*
 * Tests the locate column (id 438). Rows sort by ascending locate, with rows that have none (NaN)
 * last. A NaN locate displays an empty string, and a row with no market data displays null. Each
 * test row pairs an anonymous RowValues that returns a fixed locate with a BaseRow subclass that
 * supplies market data.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;

import jtable.row.RowValues;

class PrivateLocateColumnTest {

	/** Rows of a model that gives each row the locate value it was made with. */
	private static BaseRow row(double locate) {
		RowValues values = new RowValues() {
			@Override
			public boolean isSubscribed() {
				return true;
			}

			@Override
			public int getRowCount() {
				return 1;
			}

			@Override
			public BaseRow cellAt(int row, int column) {
				return null;
			}

			@Override
			public double getPrivateLocate(BaseRow row) {
				return locate;
			}
		};
		// getMarketData is overridden so the column has market data to read; the last assertion
		// shows a plain BaseRow without it displays null.
		return new BaseRow(values) {
			private final MarketData m_data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));

			@Override
			public MarketData getMarketData() {
				return m_data;
			}
		};
	}

	@Test
	void rowsSortByLocateAndRowsWithoutOneComeLast() {
		PrivateLocateColumn column = (PrivateLocateColumn) ColumnIds.create(438);
		BaseRow none = row(Double.NaN);
		BaseRow big = row(5000);
		BaseRow small = row(300);
		List<BaseRow> rows = new ArrayList<>(Arrays.asList(none, big, small));
		// comparator(null) puts 300 before 5000 and NaN after both, giving small, big, none.
		rows.sort(column.comparator(null));
		assertEquals(Arrays.asList(small, big, none), rows);
		assertEquals("", column.getDisplayValue(none), "no locate shows an empty cell");
		assertNull(column.getDisplayValue(new BaseRow()), "a row without market data shows nothing");
	}
}

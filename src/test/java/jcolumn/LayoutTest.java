/*
 * Unit tests of Layout and the column lists. Widths the user sets are stored per column id,
 * survive building a new TableColumnModel, and are picked up by a fresh column that applies the
 * layout. TickerColumns orders, finds, removes and merges columns by id, and remembers ids the
 * user removed.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

class LayoutTest {

	/**
	 * An empty anonymous subclass is enough; the id is passed twice and the AMOUNT config supplies
	 * the default width checked below.
	 */
	private static Column column(int id, String header) {
		Column c = new Column(id, id, ColumnConfig.AMOUNT) {
		};
		c.setHeader(header);
		return c;
	}

	@Test
	void userWidthsAreKeptAndRebuildTheColumns() {
		Layout layout = new Layout("Mine");
		layout.getColumns().add(column(7, "Bid"));
		layout.getColumns().add(column(8, "Ask"));
		int[] changes = new int[1];
		layout.addLayoutObserver((o, arg) -> changes[0]++);

		TableColumnModel model = layout.createColumnModel(new JTable(), null, null);
		assertEquals(2, model.getColumnCount());
		assertEquals(ColumnConfig.AMOUNT.width(), model.getColumn(0).getWidth());
		assertEquals("Ask", model.getColumn(1).getHeaderValue());

		// Index 1 is the Ask column (id 8), so 123 is remembered under that id.
		layout.setColumnWidth(new JTable(), 1, 123);
		// A fixed width for id 7 wins over the later setColumnWidth(…, 0, 99), so the rebuilt
		// model shows 40, not 99.
		layout.columnWidths().setFixedWidth(7, 40);
		layout.setColumnWidth(new JTable(), 0, 99);
		model = layout.createColumnModel(new JTable(), null, null);
		assertEquals(40, model.getColumn(0).getWidth(), "a fixed width stays");
		assertEquals(123, model.getColumn(1).getWidth());

		Column fresh = column(8, "Ask");
		// A new Column object with id 8 takes its width from the layout's stored widths rather
		// than from its config, and is tied to the layout.
		fresh.applyLayout(null, layout, 1);
		assertEquals(123, fresh.getWidth());
		assertEquals(layout, fresh.getLayout());

		layout.fireChanged();
		// The observer counted only the explicit fireChanged, so the width changes above did not
		// notify it.
		assertEquals(1, changes[0]);
	}

	@Test
	void aResizedColumnKeepsItsWidthWhileAnEarlierColumnIsHidden() {
		Layout layout = new Layout("Mine");
		layout.getColumns().add(column(7, "Bid"));
		layout.getColumns().add(column(8, "Ask"));
		layout.getColumns().get(0).setVisible(false);
		JTable table = new JTable();
		table.setColumnModel(layout.createColumnModel(table, null, null));

		// With Bid hidden, view index 0 is the Ask column, so 77 is stored under id 8 and the
		// hidden id 7 keeps 0.
		layout.setColumnWidth(table, 0, 77);
		assertEquals(77, layout.columnWidths().getWidth(8));
		assertEquals(0, layout.columnWidths().getWidth(7));
	}

	@Test
	void columnsAreFoundAndMovedById() {
		TickerColumns columns = new TickerColumns();
		columns.add(column(1, "a"));
		columns.add(column(2, "b"));
		columns.add(column(3, "c"));
		// applyOrder moves ids 3 and 1 to the front in that order; id 2, not listed, follows at
		// index 2.
		columns.applyOrder(new int[] { 3, 1 });
		assertEquals(3, columns.get(0).getId());
		assertEquals(1, columns.get(1).getId());
		assertEquals(2, columns.indexOfId(2));
		assertEquals(2, columns.removeById(2).getId());
		assertNull(columns.findById(2));
		Columns other = new Columns();
		other.add(column(3, "c"));
		other.add(column(4, "d"));
		// After the removal columns holds 3 and 1, and other holds 3 and 4; id 3 is kept once,
		// giving three ids.
		assertEquals(3, Columns.merge(columns, other).size());
		columns.addRemoved(4);
		// addRemoved marks id 4 as removed by the user, so setPresent(4, true) does not add it
		// back.
		columns.setPresent(4, true);
		assertNull(columns.findById(4), "a column the user removed is not added back");
	}
}

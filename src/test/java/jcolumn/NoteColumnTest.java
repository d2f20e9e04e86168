/*
 * Tests the note column (id 56) over position rows. Only a position built with a FIX message
 * accepts a note. The cell shows the note's first line followed by three dots, and the tooltip
 * shows every line as HTML joined by breaks. NoteSorter puts rows with a note ahead of rows
 * without one.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;
import jclient.PositionBase;

import jfix.FixMessage;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

class NoteColumnTest {

	@Test
	void aPositionsNoteShowsItsFirstLineAndSortsNotesFirst() {
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		PositionBase position = new PositionBase(data, new FixMessage());
		// Both positions share one MarketData; other gets a null message, which is what leaves its
		// cell not editable.
		PositionBase other = new PositionBase(data, null);
		Column column = ColumnIds.create(56);
		CellRendererContext<BaseRow> table = new CellRendererContext<>(new ColumnList(List.of(column)), List.of(position, other));

		assertTrue(table.isCellEditable(0, 0));
		assertFalse(table.isCellEditable(1, 0), "no position, no note");
		// Writing through the model stores the note on the position in row 0; the newline
		// separates the shown first line from the rest.
		table.setValueAt("hedge\nroll in June", 0, 0);
		assertEquals("hedge...", column.getValue(position));
		assertEquals("<html>hedge<br>roll in June</html>", table.toolTipAt(0, 0, null));
		assertNull(column.getValue(other));
		assertTrue(new NoteSorter().compare(position, other) < 0, "rows without a note sort last");
	}
}

/*
 * Checks that a LayoutTable over a LayoutModel follows the change events fired by its Layout, and
 * that LayoutPolicy sends an action only to the outer layout at table scope but to both the outer
 * and the linked layout at global scope.
 */
package jtable.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jcolumn.Column;
import jcolumn.ColumnConfig;
import jcolumn.Layout;

import jtable.basic.ColumnResizeSource;

class LayoutTableTest {

	private static Column column(int id, String header) {
		Column c = new Column(id, id, ColumnConfig.AMOUNT) {
		};
		c.setHeader(header);
		return c;
	}

	@Test
	void rebuildsItsColumnsFromTheLayoutAndKeepsTheWidthsTheUserSet() {
		Layout layout = new Layout("Quotes");
		layout.getColumns().add(column(1, "Bid"));
		layout.getColumns().add(column(2, "Ask"));
		LayoutTable table = new LayoutTable(new LayoutModel(layout, LayoutMode.STANDARD, false));
		assertEquals(2, table.getColumnCount());

		layout.getColumns().add(column(3, "Last"));
		// The table learns of the third column only through this event, so the counts are compared
		// after it.
		layout.fireChanged();
		assertEquals(3, table.getColumnCount());
		assertEquals("Last", table.getColumnModel().getColumn(2).getHeaderValue());

		table.getColumnModel().getColumn(1).setWidth(140);
		// Reporting the width with the USER source marks it as the user's, which the rebuild fired
		// next must keep.
		table.onColumnResized(ColumnResizeSource.USER);
		layout.fireChanged();
		assertEquals(140, table.getColumnModel().getColumn(1).getWidth(), "the user's width outlives a rebuild");
	}

	@Test
	void aGlobalActionReachesTheLinkedLayoutToo() {
		Layout inner = new Layout("Page");
		ColumnLayout outer = new ColumnLayout("Scanner", inner);
		List<Layout> applied = new ArrayList<>();
		// Each layout the action reaches is collected through applied::add, in order, so the list
		// shows both which layouts were reached and their sequence.
		new LayoutPolicy().applyLayoutAction(LayoutScope.TABLE, false, null, outer, applied::add);
		assertEquals(List.of(outer), applied, "a table action stays on its layout");
		applied.clear();
		new LayoutPolicy().applyLayoutAction(LayoutScope.GLOBAL, false, null, outer, applied::add);
		assertEquals(List.of(outer, inner), applied);
	}
}

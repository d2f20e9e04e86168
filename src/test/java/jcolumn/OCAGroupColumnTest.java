/*
 * Tests that typing a group name into the column with id 583 puts the row's order in that
 * one-cancels-all group. The cell then shows the name, and the session's order support remembers
 * it. The child order becomes an OCO child while its parent does not.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

class OCAGroupColumnTest {

	@Test
	void aTypedGroupJoinsTheOrderToItAndIsRemembered() {
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		ClientOrder parent = new ClientOrder(data, "DU1", ClientOrder.BUY, 100);
		ClientOrder child = new ClientOrder(data, "DU1", ClientOrder.SELL, 100);
		child.setParentOrder(parent);
		BaseRow row = new BaseRow(data);
		row.setOrder(child);
		Column column = ColumnIds.create(583);
		assertFalse(child.isOcoChild());

		// An empty ColumnList is enough for the context; the value goes to the row, whose order is
		// the child.
		column.setCellValue(new CellRendererContext<>(new ColumnList(), List.of(row)), row, "BRACKET1");

		assertEquals("BRACKET1", column.getValue(row));
		// The group names are held by the shared session, so this one stays known after the test.
		assertTrue(ClientSession.getInstance().getOrderSupport().getOcaGroups().contains("BRACKET1"));
		assertTrue(child.isOcoChild(), "a child order of a one-cancels-all group");
		assertFalse(parent.isOcoChild());
	}
}

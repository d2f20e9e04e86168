/*
 * Checks the column created for id 952, which shows a row's next dividend date. The cell for an
 * ex-date one day ahead carries an icon while one a week ahead does not. A row with no dividend
 * has a null value, and the comparator puts such rows after dated rows, earlier dates first.
 * Dividend dates are set relative to today, so the result does not depend on the day the test
 * runs.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

import feature.dividends.DividendPayment;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;

import jtable.basic.BasicTable;
import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.TextRenderer;

import optionmodel.Expiry;

class NextDividendDateColumnTest {

	/**
	 * Adding days to the base id gives rows for different offsets distinct contracts; the ex-date
	 * is today plus days on the local calendar.
	 */
	private static BaseRow rowWithDividendIn(int days) {
		MarketData data = new MarketData(new Contract(265598 + days, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		data.setNextDividend(new DividendPayment(0.25, new Expiry(day), null, null, null, false));
		return new BaseRow(data);
	}

	@Test
	void theExDateTomorrowIsMarkedAndRowsWithoutOneSortLast() {
		BaseRow tomorrow = rowWithDividendIn(1);
		BaseRow nextWeek = rowWithDividendIn(7);
		BaseRow none = new BaseRow(new MarketData(new Contract(8314, "IBM", "STK", "SMART", "USD", "IBM")));
		Column column = ColumnIds.create(952);
		// CellRendererContext serves as the table model over one column and three rows, and the
		// one-column DefaultTableColumnModel maps view column 0 onto it.
		CellRendererContext<BaseRow> table = new CellRendererContext<>(new ColumnList(List.of(column)), List.of(tomorrow, nextWeek, none));

		DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		columnModel.addColumn(new TableColumn(0));
		BasicTable<BaseRow> view = new BasicTable<>(table, columnModel);
		// The column uses the shared icon renderer, which is what lets the tomorrow row show a
		// mark.
		assertSame(TextRenderer.ICON_RENDERER, view.getCellRenderer(0, 0));
		JLabel cell = (JLabel) view.prepareRenderer(view.getCellRenderer(0, 0), 0, 0);
		assertNotNull(cell.getIcon(), "the ex-date is tomorrow");
		cell = (JLabel) view.prepareRenderer(view.getCellRenderer(1, 0), 1, 0);
		assertNull(cell.getIcon());
		assertNotNull(column.getValue(nextWeek));
		assertNull(column.getValue(none));
		// A null sort table is passed to the comparator. The first compare puts the undated row
		// after tomorrow's, and the second puts tomorrow before next week.
		assertTrue(column.getComparator((jcolumn.sort.SortableTable) null).compare(none, tomorrow) > 0);
		assertTrue(column.getComparator((jcolumn.sort.SortableTable) null).compare(tomorrow, nextWeek) < 0);
	}
}

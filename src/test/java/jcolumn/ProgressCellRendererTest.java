/*
 * Tests that one shared ProgressCellRenderer serves every row of a progress column. Each call sets
 * the bar from the column's getProgress for the row being rendered, overwriting the previous row's
 * value.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

class ProgressCellRendererTest {

	@Test
	void theSharedBarShowsTheProgressOfEachRowItRenders() {
		BaseRow half = new BaseRow();
		BaseRow done = new BaseRow();
		// The anonymous column returns 100 for the done row and 50 for any other row, telling the
		// two apart by identity.
		SortableProgressBarColumn column = new SortableProgressBarColumn(1, 1) {
			@Override
			public int getProgress(BaseRow row) {
				return row == done ? 100 : 50;
			}
		};
		JTable table = new JTable(new CellRendererContext<>(new ColumnList(List.of(column)), List.of(half, done)));
		ProgressCellRenderer renderer = ProgressCellRenderer.INSTANCE;
		// The model's rendererAt(0, 0) must be the singleton; for any other model the instanceof
		// guard yields null and the assertion fails.
		assertSame(renderer, table.getModel() instanceof CellRendererContext ? ((CellRendererContext<?>) table.getModel()).rendererAt(0, 0) : null);

		JProgressBar bar = (JProgressBar) renderer.getTableCellRendererComponent(table, null, false, false, 0, 0);
		assertEquals(50, renderer.getBarValueForQA());
		assertEquals("50%", bar.getString());
		assertEquals(ProgressCellRenderer.BAR_COLOR, bar.getForeground());
		// Rendering row 1 moves the same bar to 100, so the bar only ever holds the latest row's
		// progress.
		renderer.getTableCellRendererComponent(table, null, false, false, 1, 0);
		assertEquals(100, renderer.getBarValueForQA());
	}
}

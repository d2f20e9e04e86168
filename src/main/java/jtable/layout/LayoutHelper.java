/*
 * Provides two static sizing operations on a table's column model. Each writes every resulting
 * width into the layout at the column index shifted by the layout's columnOffset. Revalidation and
 * repaint are optional, so callers can batch them.
 */
package jtable.layout;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import jcolumn.Layout;

import jtable.basic.AutoResizeTableColumns;
import jtable.basic.AutoResizer;
import jtable.basic.ResizePolicy;

/**
 * Sizes a table's columns and keeps the widths in its layout: fit spreads the columns over the
 * table's width, pack sizes each to its contents.
 */
public class LayoutHelper {

	private final JTable m_table;

	public LayoutHelper(JTable table) {
		m_table = table;
	}

	public JTable table() {
		return m_table;
	}

	/** Scales the columns so that together they fill the table's visible width. */
	public static void fit(LayoutHelper helper, Layout layout, boolean repaint) {
		JTable table = helper.m_table;
		int total = table.getColumnModel().getTotalColumnWidth();
		// The parent, typically the viewport, gives the visible width; a table without a parent
		// uses its own width.
		int target = table.getParent() != null ? table.getParent().getWidth() : table.getWidth();
		// Nothing is done before the table has columns and a width, which also keeps the division
		// below from dividing by zero.
		if (total <= 0 || target <= 0) {
			return;
		}
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			// Multiplying first keeps precision: width 100, total 400 and target 600 give 150,
			// whereas computing 600/400 first would truncate to 1. Floor division can leave the
			// sum a few pixels short, and minimum widths can push it over.
			int width = Math.max(column.getMinWidth(), column.getWidth() * target / total);
			column.setPreferredWidth(width);
			column.setWidth(width);
			layout.setColumnWidth(table, i + layout.columnOffset(), width);
		}
		if (repaint) {
			table.revalidate();
			table.repaint();
		}
	}

	/** Sizes each column to its header and cells. */
	public static void pack(LayoutHelper helper, Layout layout, boolean repaint) {
		JTable table = helper.m_table;
		// Resizes every column to its content first; the widths are then read back from the column
		// model.
		new AutoResizer(null).resize(table, true, null, AutoResizeTableColumns.Mode.DEFAULT, ResizePolicy.DEFAULT);
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			layout.setColumnWidth(table, i + layout.columnOffset(), table.getColumnModel().getColumn(i).getWidth());
		}
		if (repaint) {
			table.revalidate();
			table.repaint();
		}
	}
}

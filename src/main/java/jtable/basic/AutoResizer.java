/*
 * resize measures each chosen column, writes the width into it and records whether sizing is
 * enabled. propertyChange reruns resize on every column while the last call left it enabled.
 * resizeAndRefresh adds a revalidate and repaint.
 */
package jtable.basic;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sizes a table's columns to fit their header and cell contents; it runs again when the table
 * gets a new column model.
 */
public class AutoResizer implements PropertyChangeListener {

	private static final int GAP = 6;

	private final JTable m_table;
	/**
	 * Set by every resize call, disabled ones included, so a disabled call also stops later
	 * property changes from resizing.
	 */
	private boolean m_enabled;

	public AutoResizer(JTable table) {
		m_table = table;
	}

	public JTable table() {
		return m_table;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (m_enabled) {
			resize(m_table, true, null, AutoResizeTableColumns.Mode.DEFAULT, ResizePolicy.DEFAULT);
		}
	}

	/**
	 * Sizes the given model columns, or every column for null, when enabled.
	 */
	public void resize(JTable table, boolean enabled, Collection<Integer> modelColumns,
			AutoResizeTableColumns.Mode mode, ResizePolicy policy) {
		m_enabled = enabled;
		if (!enabled || table == null) {
			return;
		}
		final TableColumnModel columns = table.getColumnModel();
		for (int view = 0; view < columns.getColumnCount(); view++) {
			final TableColumn column = columns.getColumn(view);
			// modelColumns holds model indexes, matched against each view column's model index, so
			// the choice survives column reordering.
			if (modelColumns != null && !modelColumns.contains(column.getModelIndex())) {
				continue;
			}
			int width = preferredWidth(table, column, view);
			// Widen-only mode: a column 120 wide whose content needs 80 stays at 120.
			if (mode == AutoResizeTableColumns.Mode.NO_LESS_THAN_CURRENT_WIDTH) {
				width = Math.max(width, column.getWidth());
			}
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
	}

	public void resizeAndRefresh(JTable table, boolean enabled, Collection<Integer> modelColumns,
			AutoResizeTableColumns.Mode mode, ResizePolicy policy) {
		resize(table, enabled, modelColumns, mode, policy);
		if (enabled && table != null) {
			table.revalidate();
			table.repaint();
		}
	}

	protected int preferredWidth(JTable table, TableColumn column, int view) {
		int width = 0;
		TableCellRenderer header = column.getHeaderRenderer();
		if (header == null && table.getTableHeader() != null) {
			header = table.getTableHeader().getDefaultRenderer();
		}
		if (header != null) {
			// The header is rendered with row -1, the JTable convention for header cells.
			Component c = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, view);
			width = c.getPreferredSize().width;
		}
		// Every row is rendered, so the cost grows with the row count.
		for (int row = 0; row < table.getRowCount(); row++) {
			Component c = table.prepareRenderer(table.getCellRenderer(row, view), row, view);
			width = Math.max(width, c.getPreferredSize().width);
		}
		Object margin = table.getClientProperty(AutoResizeTableColumns.COLUMN_MARGIN);
		// A header 40 wide and a widest cell of 55, with no margin property, give 55 + 6 = 61.
		return width + (margin instanceof Integer ? (Integer) margin : GAP);
	}
}

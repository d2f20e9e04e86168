/*
 * Answers each JTable model call by looking up the IColumn at the model column and handing it this
 * model and the row object. Rows come from its own list, or from a RowSource when a subclass
 * supplies one. Columns come from a ColumnList. Row edits fire the matching table events so that
 * views update. It also records the active cell on presses and edit requests, and the column and
 * direction of the last sort, so that resort and sortBy can repeat a sort.
 */
package jtable.basic;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jclient.BaseRow;

import jcolumn.Column;
import jcolumn.MouseHandlerColumn;
import jcolumn.sort.SortableTable;
import jcolumn.sort.SortedModel;

import jtable.inline.InlineRowManager;

/**
 * The model of a trading table: a list of row objects under a list of columns. Each cell's value,
 * renderer, editor and tooltip come from its column, and the table hands the mouse, edit and
 * header events of a cell to this model, which passes them on to the cell's column.
 */
public class CellRendererContext<R> extends AbstractTableModel implements BasicTableModel<R>, CellRendererModel {

	/** Obfuscator's leftover flag holder; stays null on the plain path. */
	private static int[] s_flags;

	private ColumnList m_columns;
	/**
	 * When getRowSource is non-null, this list is ignored for counts and lookups, yet add, remove,
	 * move and sort still act on it.
	 */
	private final List<R> m_rows;
	/**
	 * Stays -1 until a press or an edit request sets it.
	 */
	private int m_activeRow = -1;
	private int m_activeColumn = -1;
	private int m_lastEditedColumn = -1;
	private FooterModel m_footerModel;
	private InlineRowManager<?> m_inlineManager;
	/**
	 * Stays -1 until the first sort, and m_sortAscending means nothing before then.
	 */
	private int m_sortColumn = -1;
	private boolean m_sortAscending;

	public CellRendererContext(ColumnList columns) {
		this(columns, new ArrayList<R>());
	}

	@SuppressWarnings("unchecked")
	public CellRendererContext(ColumnList columns, List<? extends R> rows) {
		// A null column list becomes an empty one and null rows an empty ArrayList. A supplied row
		// list is kept by reference, not copied, so outside changes to it fire no table events.
		m_columns = columns != null ? columns : new ColumnList();
		m_rows = rows != null ? (List<R>) rows : new ArrayList<R>();
	}

	public static void warmUp(int[] flags) {
		s_flags = flags;
	}

	public static int[] getFlags() {
		return s_flags;
	}

	public ColumnList columns() {
		return m_columns;
	}

	public ColumnList getColumns() {
		return m_columns;
	}

	public ColumnList getColumnList() {
		return m_columns;
	}

	public void setColumnList(ColumnList columns) {
		m_columns = columns;
		// The structure event makes tables rebuild their columns for the new list.
		fireTableStructureChanged();
	}

	/** Where a model that keeps no rows of its own takes them from; none by default. */
	protected RowSource getRowSource() {
		// Returning null makes every count and lookup use m_rows.
		return null;
	}

	public boolean isValidRow(int row) {
		return row >= 0 && row < getRowCount();
	}

	@Override
	public int getRowCount() {
		RowSource source = getRowSource();
		return source != null ? source.size() : m_rows.size();
	}

	@Override
	public int getColumnCount() {
		return m_columns.size();
	}

	@Override
	public String getColumnName(int column) {
		IColumn c = getColumn(column, -1);
		return c == null ? "" : c.getHeader();
	}

	@Override
	public List<R> getRows() {
		// The read-only view always shows m_rows and ignores any RowSource.
		return Collections.unmodifiableList(m_rows);
	}

	@Override
	@SuppressWarnings("unchecked")
	public R getRowObject(int row) {
		RowSource source = getRowSource();
		if (source != null) {
			// An index out of range gives null rather than throwing, and callers pass that null on
			// to the column.
			return row >= 0 && row < source.size() ? (R) source.get(row) : null;
		}
		return row >= 0 && row < m_rows.size() ? m_rows.get(row) : null;
	}

	public R getRowObject(int row, int column) {
		return getRowObject(row);
	}

	public R cellAt(int row, int column) {
		return getRowObject(row, column);
	}

	public R getRow(int row, int column) {
		return getRowObject(row);
	}

	public Object itemAt(int row, int column) {
		return getRowObject(row);
	}

	@Override
	public int indexOf(R row) {
		// Searches m_rows only, even when a RowSource supplies the rows.
		return m_rows.indexOf(row);
	}

	/** Adds the row at the end, unless it is there already; returns its index. */
	public int addRow(R row) {
		// Duplicates are found by equals. For example, adding a row already at index 3 returns 3
		// and fires nothing.
		int index = m_rows.indexOf(row);
		if (index < 0) {
			m_rows.add(row);
			index = m_rows.size() - 1;
			fireTableRowsInserted(index, index);
		}
		return index;
	}

	public boolean removeRow(R row) {
		int index = m_rows.indexOf(row);
		if (index < 0) {
			return false;
		}
		m_rows.remove(index);
		fireTableRowsDeleted(index, index);
		return true;
	}

	public void clearRows() {
		m_rows.clear();
		fireTableDataChanged();
	}

	public void moveUp(int row) {
		// Row 0 cannot move up. For example, moveUp(2) swaps rows 1 and 2 and fires an update for
		// 1 to 2.
		if (row > 0 && row < m_rows.size()) {
			Collections.swap(m_rows, row, row - 1);
			fireTableRowsUpdated(row - 1, row);
		}
	}

	public void moveDown(int row) {
		// The last row cannot move down, and an empty list does nothing.
		if (row >= 0 && row < m_rows.size() - 1) {
			Collections.swap(m_rows, row, row + 1);
			fireTableRowsUpdated(row, row + 1);
		}
	}

	public IColumn getColumn(int column, int row) {
		// The row is ignored, and an index out of range yields null, which callers treat as "no
		// column".
		return m_columns.getColumn(column);
	}

	public IColumn columnAt(int row, int column) {
		return column < 0 ? null : getColumn(column, row);
	}

	@Override
	public Object getValueAt(int row, int column) {
		IColumn c = getColumn(column, row);
		return c == null ? null : c.getValueAt(this, getRowObject(row));
	}

	public Object toolValueAt(int row, int column) {
		return getValueAt(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		IColumn c = getColumn(column, row);
		return c != null && c.isCellEditable(this, getRowObject(row));
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		IColumn c = getColumn(column, row);
		if (c != null) {
			c.setCellValue(this, getRowObject(row), value);
			// The column is recorded before the update event fires.
			m_lastEditedColumn = column;
			fireTableCellUpdated(row, column);
		}
	}

	public TableCellRenderer rendererAt(int row, int column) {
		IColumn c = getColumn(column, row);
		return c == null ? null : c.getCellRenderer(this);
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		return rendererAt(row, column);
	}

	/** Lets the cell's column set its value and colours on a renderer component. */
	public void prepareRenderer(JTable table, java.awt.Component component, int row, int column, boolean selected, boolean focused) {
		IColumn c = getColumn(column, row);
		if (c != null) {
			c.prepareRenderer(this, getRowObject(row), component, selected, focused);
		}
	}

	@Override
	public void configureRenderer(JTable table, java.awt.Component component, int row, int column, boolean selected, boolean focused) {
		prepareRenderer(table, component, row, column, selected, focused);
	}

	public TableCellEditor editorAt(int row, int column) {
		IColumn c = getColumn(column, row);
		return c == null ? null : c.getCellEditor(this, getRowObject(row));
	}

	public String toolTipAt(int row, int column, MouseEvent event) {
		IColumn c = getColumn(column, row);
		return c == null ? null : c.getToolTipText(this, getRowObject(row), event);
	}

	/** Extra height that a row needs beyond the table's row height. */
	public int extraHeight(R row) {
		// Zero by default, so rows take only the table's own height.
		return 0;
	}

	public boolean ignoreColumnWidth() {
		return false;
	}

	public int activeRow() {
		return m_activeRow;
	}

	public int activeColumn() {
		return m_activeColumn;
	}

	public int lastEditedColumn() {
		return m_lastEditedColumn;
	}

	/**
	 * Takes an edit request on a cell; true means the model handled it and the table opens no
	 * editor.
	 */
	public boolean beginEdit(JTable table, int row, int column, EventObject event) {
		// Records the cell as active and as last edited. It returns false here, so the table
		// always opens its editor.
		m_activeRow = row;
		m_activeColumn = column;
		m_lastEditedColumn = column;
		return false;
	}

	public void mouseDown(JTable table, int row, int column, MouseEvent event) {
		// The cell becomes active before its column handles the press.
		m_activeRow = row;
		m_activeColumn = column;
		IColumn c = getColumn(column, row);
		if (c != null) {
			c.onMousePressed(this, getRowObject(row), event);
		}
	}

	public void mouseUp(JTable table, int row, int column, MouseEvent event) {
		IColumn c = getColumn(column, row);
		if (c != null) {
			c.onMouseReleased(this, getRowObject(row), event);
		}
	}

	public void mouseDrag(JTable table, int row, int column, MouseEvent event) {
	}

	public void mouseExit(JTable table, MouseEvent event) {
	}

	public void cellClick(int row, int column, MouseEvent event) {
		IColumn c = getColumn(column, row);
		// A MouseHandlerColumn gets the event through handleMouseEvent first. Every column then
		// gets onMouseClicked as well, so such a column sees the click twice.
		if (c instanceof MouseHandlerColumn) {
			((MouseHandlerColumn) c).handleMouseEvent(this, getRowObject(row), event);
		}
		if (c != null) {
			c.onMouseClicked(this, getRowObject(row), event);
		}
	}

	public void doubleClick(int row, int column, MouseEvent event) {
	}

	public void cellRelease(int row, int column, MouseEvent event) {
	}

	/**
	 * Sorts the rows by the clicked column's comparator: the first click in the table's default
	 * order (descending unless it sorts ascending by default), each next click on it reverses it;
	 * empty rows (the one that takes a typed symbol) stay at the end.
	 * A model with a sort model of its own is sorted by that instead.
	 */
	public void headerClick(JTable table, MouseEvent event, int column) {
		IColumn c = getColumn(column, -1);
		// Nothing happens unless the column is a sortable Column, the model keeps its own rows and
		// is not a SortedModel, and every row is a BaseRow.
		if (!(c instanceof Column) || !((Column) c).isSortable() || getRowSource() != null || this instanceof SortedModel || !allBaseRows()) {
			return;
		}
		Comparator<BaseRow> comparator = ((Column) c).getComparator((SortableTable) null);
		if (comparator == null) {
			return;
		}
		// The same column again flips the direction. A new column starts ascending only on an
		// InteractiveTable that sorts ascending by default. For example, on a plain table, column
		// 2 sorts descending, column 2 again ascending, then column 4 descending.
		m_sortAscending = column == m_sortColumn ? !m_sortAscending
				: table instanceof InteractiveTable && ((InteractiveTable) table).sortAscByDefault();
		m_sortColumn = column;
		sortRows(comparator);
	}

	private boolean allBaseRows() {
		// An empty list counts as all BaseRow.
		for (R row : m_rows) {
			if (!(row instanceof BaseRow)) {
				return false;
			}
		}
		return true;
	}

	/** Empty rows last, the others in the column's order. */
	private void sortRows(Comparator<BaseRow> comparator) {
		// Booleans order false before true, so non-empty rows lead in both directions, and only
		// the column comparator is reversed.
		Comparator<BaseRow> order = Comparator.comparing((BaseRow r) -> r.isEmpty()).thenComparing(m_sortAscending ? comparator : comparator.reversed());
		// Sorts m_rows in place, so a caller-supplied list is reordered too.
		m_rows.sort((a, b) -> order.compare((BaseRow) a, (BaseRow) b));
		fireTableDataChanged();
	}

	/** The id of the column that the rows are sorted by, negative when descending; 0 when they are not sorted. */
	public int sortedColumnId() {
		IColumn c = m_sortColumn < 0 ? null : getColumn(m_sortColumn, -1);
		// For example, a descending sort by the column with id 7 gives -7 and an ascending one
		// gives 7; a sort column that is not a Column gives 0.
		return c instanceof Column ? (m_sortAscending ? 1 : -1) * ((Column) c).getId() : 0;
	}

	/** Sorts the rows by the column of the id (negative: descending), as header clicks did. */
	public void sortBy(int columnId) {
		for (int i = 0; i < getColumnCount(); i++) {
			// An id of 0 matches nothing. For example, sortBy(-7) finds the column with id 7 and
			// sorts descending. Every matching column triggers a resort, so the last match decides
			// the order.
			if (columnId != 0 && getColumn(i, -1) instanceof Column && ((Column) getColumn(i, -1)).getId() == Math.abs(columnId)) {
				m_sortColumn = i;
				m_sortAscending = columnId > 0;
				resort();
			}
		}
	}

	/** Sorts the rows again as the last header click did, e.g. a scanner's new results. */
	public void resort() {
		IColumn c = m_sortColumn < 0 ? null : getColumn(m_sortColumn, -1);
		Comparator<BaseRow> comparator = c instanceof Column ? ((Column) c).getComparator((SortableTable) null) : null;
		// Does nothing when there is no sort column or comparator, or when some row is not a
		// BaseRow.
		if (comparator != null && allBaseRows()) {
			sortRows(comparator);
		}
	}

	public FooterModel getFooterModel() {
		// Only stored and returned here; this class never reads it.
		return m_footerModel;
	}

	public void setFooterModel(FooterModel footerModel) {
		m_footerModel = footerModel;
	}

	public InlineRowManager<?> getInlineManager() {
		// Only stored and returned here; this class never reads it.
		return m_inlineManager;
	}

	public void setInlineManager(InlineRowManager<?> inlineManager) {
		m_inlineManager = inlineManager;
	}
}

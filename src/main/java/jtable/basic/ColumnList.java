/*
 * Keeps IColumn objects in model order, with get, which throws on a bad index, and getColumn,
 * which is bounds-checked. It builds a DefaultTableColumnModel whose TableColumns point back to
 * their IColumn.
 */
package jtable.basic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The columns of a table model in their model order; it builds the Swing column model.
 */
public class ColumnList implements Iterable<IColumn> {

	private final List<IColumn> m_columns = new ArrayList<>();

	public ColumnList() {
	}

	public ColumnList(List<? extends IColumn> columns) {
		m_columns.addAll(columns);
	}

	public void add(IColumn column) {
		m_columns.add(column);
	}

	public void add(int index, IColumn column) {
		m_columns.add(index, column);
	}

	public boolean remove(IColumn column) {
		return m_columns.remove(column);
	}

	public IColumn get(int index) {
		return m_columns.get(index);
	}

	/**
	 * An index out of range gives null. CellRendererContext relies on this to return null values
	 * and no renderer for bad indices.
	 */
	public IColumn getColumn(int index) {
		return index >= 0 && index < m_columns.size() ? m_columns.get(index) : null;
	}

	public int size() {
		return m_columns.size();
	}

	public int indexOf(Object column) {
		return m_columns.indexOf(column);
	}

	@Override
	public Iterator<IColumn> iterator() {
		return m_columns.iterator();
	}

	/** A column model with one column a model column, headed and sized by its column. */
	public TableColumnModel toColumnModel() {
		// Each call builds a fresh model, so widths set on an earlier one are not carried over.
		final DefaultTableColumnModel model = new DefaultTableColumnModel();
		for (int i = 0; i < m_columns.size(); i++) {
			final IColumn column = m_columns.get(i);
			// A width of 0 or less falls back to 75, and model index i ties the view column to
			// model column i.
			final TableColumn tc = new TableColumn(i, column.getWidth() > 0 ? column.getWidth() : 75);
			tc.setHeaderValue(column.getHeader());
			// With the IColumn as identifier, a view column can be mapped back to its column even
			// after it is moved.
			tc.setIdentifier(column);
			model.addColumn(tc);
		}
		return model;
	}

	public TableColumnModel createColumnModel() {
		return toColumnModel();
	}
}

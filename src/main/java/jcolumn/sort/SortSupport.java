/*
 * Turns clicks on a table header into sorts. install adds the listener to the header when the
 * sortable is a JTable, and destroy removes it. A left click maps the view column to the model
 * column and asks the SortedModel for that column's SortColumn. The column's key goes to the
 * model's SortModel, which flips the direction for a repeated key, and then the Sortable sorts
 * again.
 */
package jcolumn.sort;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import twslaunch.trader.common.Disposable;

/**
 * Sorts a table by a click on a column header: the column's sort key goes to the table's sort
 * model (a second click turns the direction around) and the table sorts again.
 */
public final class SortSupport extends MouseAdapter implements Disposable {

	private final Sortable m_sortable;
	private final JTableHeader m_header;

	private SortSupport(Sortable sortable, JTableHeader header) {
		m_sortable = sortable;
		m_header = header;
	}

	public static Disposable install(Sortable sortable) {
		JTableHeader header = sortable instanceof JTable ? ((JTable) sortable).getTableHeader() : null;
		SortSupport support = new SortSupport(sortable, header);
		if (header != null) {
			header.addMouseListener(support);
		}
		return support;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void mouseClicked(MouseEvent e) {
		// Without a header no listener is added, so this only runs with a header present.
		JTable table = m_header.getTable();
		if (!SwingUtilities.isLeftMouseButton(e) || table == null || !(table.getModel() instanceof SortedModel)) {
			return;
		}
		// The view index is converted so that reordered columns still sort their own field; a
		// click outside any column gives -1, which is kept as -1.
		int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
		SortedModel model = (SortedModel) table.getModel();
		SortColumn sortColumn = column < 0 ? SortColumn.UNSORTABLE : model.getSortColumn(column);
		Object key = sortColumn.createSortKey(model);
		// A null key or a missing sort model leaves the current sort unchanged.
		if (key == null || model.getSortModel() == null) {
			return;
		}
		model.getSortModel().setKey(key);
		m_sortable.sort();
	}

	@Override
	public void destroy() {
		// Without a header nothing was added, so there is nothing to remove.
		if (m_header != null) {
			m_header.removeMouseListener(this);
		}
	}
}

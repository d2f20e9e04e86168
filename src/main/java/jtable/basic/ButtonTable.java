/*
 * A BasicTable with a switch that can turn header-click sorting off, and public methods that
 * scroll a given row or the selection into view.
 */
package jtable.basic;

import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/** A table of configurable buttons, one a row, that can keep its rows in the order the user set. */
public class ButtonTable<T> extends BasicTable<T> {

	private static final long serialVersionUID = 1L;

	private boolean m_sortingEnabled = true;

	public ButtonTable(CellRendererContext<T> model, TableColumnModel columnModel) {
		super(model, columnModel);
	}

	/** Whether a header click sorts the rows. */
	public void setSortingEnabled(boolean enabled) {
		m_sortingEnabled = enabled;
	}

	@Override
	protected void onHeaderClicked(MouseEvent event) {
		// With sorting off the click is dropped, so the rows keep whatever order they already
		// have.
		if (m_sortingEnabled) {
			super.onHeaderClicked(event);
		}
	}

	public void scrollToRow(int row) {
		scrollRowIntoView(row);
	}

	public void scrollToSelection() {
		scrollSelectedRowIntoView();
	}
}

/*
 * Builds the table model of a scanner page and forwards the page's cell, row and layout-saving
 * queries to it. The model is created lazily on the first layoutModel call. It gets the rank,
 * symbol and description columns plus hidden ticker columns, and is linked back to the page so a
 * header click can reach the page's scan content. refresh goes through the page's update handler,
 * which the owning panel sets, and setRows swaps all rows in one change event.
 */
package scanner;

import java.util.List;

import belvalio.ScannerContent;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.Page;
import jclient.PageTableModel;

import jcolumn.Column;
import jcolumn.Columns;
import jcolumn.Layout;

import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;

/**
 * A page of the main window that shows a scan's results; its results are refreshed every refresh
 * rate milliseconds (0: as the server sends them).
 */
public class ScannerPage extends Page implements ScannerPageModel {

	private final ScannerContent m_content;
	/**
	 * In milliseconds; zero, the default, means no timed rescans.
	 */
	private int m_refreshRate;
	private Model m_model;

	public ScannerPage(String title, ScannerContent content) {
		super(title);
		m_content = content;
	}

	public int refreshRate() {
		return m_refreshRate;
	}

	public void setRefreshRate(int refreshRate) {
		m_refreshRate = refreshRate;
	}

	/** Asks the page's host to run the scan again, at the current refresh rate. */
	public void refresh() {
		// No handler exists until the owner sets one, so a refresh before that does nothing.
		UpdateHandler handler = Page.accessUpdateHandler(this);
		if (handler != null) {
			handler.handle(m_content);
		}
	}

	@Override
	public LayoutModel layoutModel() {
		// Created once and reused, so withColumns adds its columns only on the first call.
		if (m_model == null) {
			m_model = new Model(withColumns(new Layout(getTitle())));
			// The model reaches the page's scan content through this link when a header is
			// clicked.
			m_model.setPage(this);
		}
		return m_model;
	}

	/** The layout, given the rank, symbol and description columns when it has no columns yet. */
	static Layout withColumns(Layout layout) {
		// A layout that already has columns, such as a saved one, is left untouched, hidden
		// columns included.
		if (layout.getColumns().isEmpty()) {
			layout.getColumns().addColumn(new ScanColumns.Rank());
			layout.getColumns().addColumn(new ScanColumns.Symbol());
			layout.getColumns().addColumn(new ScanColumns.Description());
			addHiddenColumns(layout);
		}
		return layout;
	}

	/** Adds the ticker columns that the layout lacks as hidden ones, which the Layout dialog offers; the scan's own columns are the scan type's. */
	static void addHiddenColumns(Layout layout) {
		for (Column column : jcolumn.ColumnIds.createTickerColumns()) {
			// Columns already present by id are skipped, so a repeat call adds no duplicates;
			// columns nested in ScanColumns are left to the scan type.
			if (!layout.getColumns().containsId(column.getId()) && column.getClass().getEnclosingClass() != ScanColumns.class) {
				column.setVisible(false);
				layout.getColumns().addColumn(column);
			}
		}
	}

	public Model model() {
		// The cast holds because layoutModel only ever creates a Model.
		return (Model) layoutModel();
	}

	/** Shows the rows in place of those shown. */
	public void setRows(List<? extends BaseRow> rows) {
		Model model = model();
		// Clearing first means an empty list leaves an empty table; one data-changed event follows
		// all the additions.
		model.clearRows();
		for (BaseRow row : rows) {
			model.addRow(row);
		}
		model.fireTableDataChanged();
	}

	@Override
	public Column columnAt(int column, int row) {
		return model().columnAt(column, row);
	}

	@Override
	public BaseRow row(int row) {
		return rowAt(row);
	}

	@Override
	public boolean isLayoutSaveEnabled() {
		return model().isLayoutSaveEnabled();
	}

	@Override
	public void saveLayout(String layoutName) {
		model().saveLayout(layoutName);
	}

	/** The table model of a scanner page: a moved column's order and the sort are kept under the scan's label. */
	public static class Model extends PageTableModel implements ScannerPageModel {

		public Model(Layout layout) {
			super(layout, LayoutMode.STANDARD, false);
		}

		@Override
		public BaseRow row(int row) {
			return rowAt(row);
		}

		@Override
		public boolean isLayoutSaveEnabled() {
			// Saving is possible once the model has a layout.
			return getLayout() != null;
		}

		@Override
		public void saveLayout(String layoutName) {
			// Only visible columns are stored, in their current order; hidden ones are left out of
			// the saved order.
			Columns order = new Columns();
			getLayout().getColumns().stream().filter(Column::isVisible).forEach(order::add);
			ClientSession.getInstance().getSettings().getScannerSettings().getColumnConfig().getColumnOrders().put(layoutName, order);
			// The sort goes under the same name, so a later save with that name overwrites both
			// entries.
			ClientSession.getInstance().getSettings().getScannerSettings().getColumnConfig().getSortOrders().put(layoutName, sortedColumnId());
		}

		@Override
		public void headerClick(javax.swing.JTable table, java.awt.event.MouseEvent event, int column) {
			super.headerClick(table, event, column);
			// A model not attached to a ScannerPage, or one whose content has no scan yet, saves
			// nothing.
			ScannerContent content = page() instanceof ScannerPage ? ((ScannerPage) page()).m_content : null;
			if (content != null && !content.isEmpty()) {
				// The name is the instrument's label for the scan type, the same expression
				// ScannerPanel.layoutName uses.
				saveLayout(content.getSource().getLabel(content.getScanType()));
			}
		}
	}
}

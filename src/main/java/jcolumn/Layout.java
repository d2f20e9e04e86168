/*
 * Holds a table's column layout: its columns, stored widths, sort and column order, display places
 * and formatters, and notifies observing tables through Observable. createColumnModel turns the
 * layout into a Swing column model whose TableColumn identifiers are the Column objects
 * themselves, and setColumnWidth uses those identifiers to write a user's resize back into the
 * stored widths and the column. fireChanged must be called after a change that tables should see;
 * the plain setters do not notify.
 */
package jcolumn;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jclient.ClientSession;

/**
 * A named column layout of a table: its columns in order, their widths, sort and column order,
 * grid color and scrolling. Tables observe their layout and rebuild their columns when it
 * changes; widths that the user sets are kept in the layout.
 */
public class Layout extends Observable {

	/** The layout of a table that shows none. */
	public static final Layout HIDDEN = new Layout("Hidden");

	/** Where a layout may be shown. */
	public enum LayoutDisplayLocation {
		LOC_QUOTES,
		LOC_SCANNER,
		LOC_PORTFOLIO
	}

	/** Widths by column id; a fixed width is kept whatever the user does. */
	public static class ColumnWidths {

		/**
		 * Keyed by column id, so a stored width follows its column rather than a position.
		 */
		private final Map<Integer, Integer> m_widths = new HashMap<>();
		private final Set<Integer> m_fixed = new HashSet<>();

		public void setWidth(int columnId, int width) {
			m_widths.put(columnId, width);
		}

		public void setFixedWidth(int columnId, int width) {
			// A fixed width is also stored as the width so getWidth returns it; a later setWidth
			// overwrites the value but not the fixed mark.
			m_widths.put(columnId, width);
			m_fixed.add(columnId);
		}

		public boolean isFixed(int columnId) {
			return m_fixed.contains(columnId);
		}

		/** The width of the column, or 0 when none is stored. */
		public int getWidth(int columnId) {
			Integer w = m_widths.get(columnId);
			// 0 doubles as unset, so callers treat only positive widths as stored.
			return w == null ? 0 : w;
		}
	}

	private String m_name;
	private final TickerColumns m_columns = new TickerColumns();
	private final ColumnWidths m_widths = new ColumnWidths();
	private final List<Object> m_formatters = new ArrayList<>();
	private final Set<Object> m_fontTypes = new HashSet<>();
	private final Set<LayoutDisplayLocation> m_locations = new HashSet<>();
	/**
	 * Every new layout starts as CUSTOM and not predefined; LayoutPresets marks its layouts
	 * predefined.
	 */
	private LayoutKind m_kind = LayoutKind.CUSTOM;
	private boolean m_predefined;
	private boolean m_readOnly;
	private boolean m_userSized;
	/** Set once the widths were scaled to the window they open in, so they are scaled only once. */
	private boolean m_scaled;
	private boolean m_horizontalScroll;
	private Color m_gridColor = Color.gray;
	/**
	 * Empty arrays by default, so getOrderedColumns on a new layout returns an empty list.
	 */
	private int[] m_sortOrder = new int[0];
	private int[] m_columnOrder = new int[0];
	private int m_leadingCount;
	private int m_trailingCount;

	public Layout() {
		this("");
	}

	public Layout(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public TickerColumns getColumns() {
		return m_columns;
	}

	public ColumnWidths columnWidths() {
		return m_widths;
	}

	public LayoutKind getKind() {
		return m_kind;
	}

	public void setKind(LayoutKind kind) {
		m_kind = kind;
	}

	public boolean isPredefined() {
		return m_predefined;
	}

	public void setPredefined(boolean predefined) {
		m_predefined = predefined;
	}

	public boolean isReadOnly() {
		return m_readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		m_readOnly = readOnly;
	}

	public boolean isScaled() {
		return m_scaled;
	}

	public void setScaled(boolean scaled) {
		m_scaled = scaled;
	}

	public boolean isUserSized() {
		return m_userSized;
	}

	public void setUserSized(boolean userSized) {
		m_userSized = userSized;
	}

	public void onUserResize() {
		m_userSized = true;
	}

	public boolean isHorizontalScroll() {
		return m_horizontalScroll;
	}

	/** Columns keep the widths sized to their contents, and the table scrolls sideways. */
	public boolean isAutoResize() {
		// The same flag as isHorizontalScroll, so setHorizontalScroll changes both answers.
		return m_horizontalScroll;
	}

	public void setHorizontalScroll(boolean horizontalScroll) {
		m_horizontalScroll = horizontalScroll;
	}

	public Color gridColor() {
		return m_gridColor;
	}

	public void setGridColor(Color gridColor) {
		m_gridColor = gridColor;
	}

	public int[] getDefaultSortOrder() {
		// A fresh empty array on each call; it does not follow the stored sort order.
		return new int[0];
	}

	public int[] getSortOrder() {
		// Returns the stored array itself, so a caller's change to it alters the layout.
		return m_sortOrder;
	}

	public void setSortOrder(int[] sortOrder) {
		m_sortOrder = sortOrder;
	}

	public int[] getDefaultColumnOrder() {
		// Ids in the current list order: columns 5, 9 and 2 give {5, 9, 2}.
		int[] ids = new int[m_columns.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = m_columns.get(i).getId();
		}
		return ids;
	}

	public int[] getColumnOrder() {
		return m_columnOrder;
	}

	public void setColumnOrder(int[] columnOrder) {
		// The array is kept as given and also handed to the column list to reorder it; no
		// observers are told.
		m_columnOrder = columnOrder;
		m_columns.applyOrder(columnOrder);
	}

	/** The user's customization of the layout: its columns in the order the user gave them. */
	public Layout getCustomization() {
		return this;
	}

	public Columns getOrderedColumns() {
		Columns ordered = new Columns();
		// Ids with no column here are skipped and columns missing from the order are left out:
		// order {9, 4} over columns 4, 7 and 9 gives 9, 4.
		for (int id : m_columnOrder) {
			Column column = m_columns.findById(id);
			if (column != null) {
				ordered.add(column);
			}
		}
		return ordered;
	}

	/** The layout that this one is linked to; a plain layout has none. */
	public Layout getLinkedLayout() {
		return null;
	}

	public int getLeadingCount() {
		return m_leadingCount;
	}

	public void setLeadingCount(int count) {
		m_leadingCount = count;
	}

	public int getTrailingCount() {
		return m_trailingCount;
	}

	public void setTrailingCount(int count) {
		m_trailingCount = count;
	}

	public boolean isDisplayedAt(LayoutDisplayLocation location) {
		// A layout with no places set counts as shown everywhere; setting one place limits it to
		// the places set.
		return m_locations.isEmpty() || m_locations.contains(location);
	}

	public void setDisplayedAt(LayoutDisplayLocation location) {
		m_locations.add(location);
	}

	public void addFormatter(Object formatter) {
		// Duplicates are skipped by equals, and observers hear only of a real addition or removal.
		if (!m_formatters.contains(formatter)) {
			m_formatters.add(formatter);
			fireChanged();
		}
	}

	public void removeFormatter(Object formatter) {
		if (m_formatters.remove(formatter)) {
			fireChanged();
		}
	}

	public List<Object> getFormatters() {
		return m_formatters;
	}

	public void registerFontType(Object fontType) {
		m_fontTypes.add(fontType);
	}

	public void unregisterFontType(Object fontType) {
		m_fontTypes.remove(fontType);
	}

	public void addLayoutObserver(Observer observer) {
		addObserver(observer);
	}

	public void removeLayoutObserver(Observer observer) {
		deleteObserver(observer);
	}

	/** Tells the tables that show this layout to rebuild their columns. */
	public void fireChanged() {
		// Observable.notifyObservers does nothing unless the changed flag is set, so it is set
		// first; notifying clears it.
		setChanged();
		notifyObservers(this);
	}

	public void initialize() {
		// Uses the session that ClientSession.getInstance returns.
		initialize(ClientSession.getInstance());
	}

	/** Reads each column from this layout. */
	public void initialize(ClientSession session) {
		for (int i = 0; i < m_columns.size(); i++) {
			// Each column gets its index in this layout's list.
			m_columns.get(i).applyLayout(session, this, i);
		}
	}

	/** Applies the stored width of the column to it. */
	public void initColumn(Column column) {
		int width = m_widths.getWidth(column.getId());
		// With 0, meaning none stored, the column keeps its own width.
		if (width > 0) {
			column.setWidth(width);
		}
	}

	/** Columns that a table shows before this layout's own, as a split table keeps apart. */
	public int columnOffset() {
		return 0;
	}

	/** Whether widths are kept by view position rather than by column. */
	public boolean storesByViewIndex() {
		return true;
	}

	/** Keeps the width of the column at the view index of the table, unless it is fixed. */
	public void setColumnWidth(JTable table, int viewIndex, int width) {
		// Starts from the view index less the leading offset; this is kept only when the shown
		// column is not found in this layout.
		int modelIndex = viewIndex - columnOffset();
		if (viewIndex >= 0 && viewIndex < table.getColumnCount()) {
			// The identifier is the Column set by createColumnModel, so its list index is the
			// model index even after the user drags columns: with A, B, C and C dragged to view 0,
			// view 0 maps to index 2.
			int shown = m_columns.indexOf(table.getColumnModel().getColumn(viewIndex).getIdentifier());
			if (shown >= 0) {
				modelIndex = shown;
			}
		}
		// A resize that maps outside this layout's columns is ignored.
		if (modelIndex < 0 || modelIndex >= m_columns.size()) {
			return;
		}
		int id = m_columns.get(modelIndex).getId();
		// A fixed width keeps both the stored width and the column's width unchanged.
		if (!m_widths.isFixed(id)) {
			m_widths.setWidth(id, width);
			m_columns.get(modelIndex).setWidth(width);
		}
	}

	/** The column at a model index of the tables that show this layout (the same in every row). */
	public Column columnAt(int modelColumn, int row) {
		// The row is ignored: every row has the same column at a model index.
		return modelColumn >= 0 && modelColumn < m_columns.size() ? m_columns.get(modelColumn) : null;
	}

	public ColumnKey columnKey(int modelColumn) {
		// The Column itself serves as the key; -1 stands for no row.
		return columnAt(modelColumn, -1);
	}

	/** The columns of this layout, to look a column up by its key. */
	public Columns registry() {
		return m_columns;
	}

	/** Ends a resize: the widths it wrote stand as the layout's, to be saved with it. */
	public void finishLayout() {
		// Only marks the layout changed without notifying, so observers hear of it at the next
		// notifyObservers, such as from fireChanged.
		setChanged();
	}

	/** A column model of the visible columns, the model index of each being its place here. */
	public TableColumnModel createColumnModel(JTable table, Object ordersNotificator, Object policy) {
		final DefaultTableColumnModel model = new DefaultTableColumnModel();
		// The model index is the list index, counted over hidden columns too: with A hidden and B
		// shown, B's TableColumn has model index 1.
		for (int i = 0; i < m_columns.size(); i++) {
			final Column column = m_columns.get(i);
			// a shown column is read from this layout once; a hidden one only from HIDDEN (no listeners)
			if (column.isVisible() ? column.getLayout() != this : column.getLayout() == null) {
				column.applyLayout(ClientSession.getInstance(), column.isVisible() ? this : HIDDEN, i);
			}
			if (!column.isVisible()) {
				continue;
			}
			int width = m_widths.getWidth(column.getId());
			// A stored positive width wins over the column's own width.
			final TableColumn tc = new TableColumn(i, width > 0 ? width : column.getWidth());
			tc.setHeaderValue(column.getHeader());
			// setColumnWidth relies on this identifier to map a view column back to its place
			// here.
			tc.setIdentifier(column);
			model.addColumn(tc);
		}
		return model;
	}

	@Override
	public String toString() {
		return m_name;
	}
}

/*
 * A CellRendererContext of BaseRow whose columns are the layout's columns, rebuilt whenever the
 * layout is set or beforeLayoutChange runs. It also makes sure each row's market data is
 * subscribed to the tick types that the visible columns need. It does so before every full data
 * change and after each layout update. The display mode and the order flag are fixed at
 * construction, while the width policy, header font and news handlers can change.
 */
package jtable.layout;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import generictick.GenericTickType;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.Layout;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;
import jtable.jtsrow.JtsRowModel;

/**
 * The model of a layout table: rows under the columns of a layout. A new layout replaces the
 * columns; the table observes the layout and rebuilds its column model.
 */
public class LayoutModel extends CellRendererContext<BaseRow> implements JtsRowModel, jtable.row.RowValues {

	private Layout m_layout;
	private final LayoutMode m_mode;
	private final boolean m_showOrders;
	/**
	 * Never null: setPolicy turns null into DEFAULT.
	 */
	private AnnotationsClearer m_policy = AnnotationsClearer.DEFAULT;
	private Font m_headerFont;
	private final List<Object> m_newsHandlers = new ArrayList<>();

	public LayoutModel(Layout layout, LayoutMode mode, boolean showOrders) {
		// A null layout yields an empty column list rather than a failure.
		super(columnsOf(layout));
		m_layout = layout;
		m_mode = mode;
		m_showOrders = showOrders;
	}

	/** The values of the model's rows: they take the market data that the layout's columns ask for (requestDataTypes). */
	@Override
	public boolean isSubscribed() {
		// Answers true for every instance.
		return true;
	}

	private static ColumnList columnsOf(Layout layout) {
		ColumnList list = new ColumnList();
		if (layout != null) {
			for (Column c : layout.getColumns()) {
				list.add(c);
			}
		}
		return list;
	}

	public Layout layout() {
		return m_layout;
	}

	public Layout getLayout() {
		return m_layout;
	}

	public void setLayout(Layout layout) {
		m_layout = layout;
		// The column list is rebuilt at once; the new columns' data types are requested only by
		// the next requestDataTypes call.
		setColumnList(columnsOf(layout));
	}

	public LayoutMode mode() {
		return m_mode;
	}

	public boolean showsOrders() {
		return m_showOrders;
	}

	/** The policy that stores the layout's widths and tells whether the table tracks orders. */
	public AnnotationsClearer policy() {
		return m_policy;
	}

	public void setPolicy(AnnotationsClearer policy) {
		m_policy = policy == null ? AnnotationsClearer.DEFAULT : policy;
	}

	/** Called before the table rebuilds its columns from a changed layout. */
	public void beforeLayoutChange() {
		// Rebuilds from the same layout object, so column changes made inside it are picked up.
		setColumnList(columnsOf(m_layout));
	}

	/** Called once the table has refreshed the columns of a changed layout. */
	public void onUpdateComplete() {
		requestDataTypes();
	}

	/** The rows' quotes are asked again where the layout's shown columns need data types that they lack. */
	@Override
	public void fireTableDataChanged() {
		// Subscriptions are added before listeners are told, so the repaint that follows already
		// runs with them in place.
		requestDataTypes();
		super.fireTableDataChanged();
	}

	/**
	 * Subscribes each row's market data to the data types that the shown columns need (EMA, ratings,
	 * ETF NAV...); a row that gets a new one asks for its quote again, whose answer brings the values.
	 */
	public void requestDataTypes() {
		if (m_layout == null) {
			return;
		}
		for (BaseRow row : getRows()) {
			MarketData data = row == null ? null : row.getMarketData();
			if (MarketData.isEmpty(data)) {
				continue;
			}
			boolean added = false;
			for (Column column : m_layout.getColumns()) {
				// A hidden column contributes no types.
				for (GenericTickType type : column.isVisible() ? column.getDataTypes() : new GenericTickType[0]) {
					// Only missing types are subscribed. If a row holds type A and a visible
					// column needs A and B, just B is added, and the row is resubscribed once
					// however many types were new.
					if (data.getGenericTicks().getSubscription(type) == null) {
						data.getGenericTicks().subscribe(type);
						added = true;
					}
				}
			}
			// A row with every needed type already in place makes no service call.
			if (added) {
				ClientSession.getInstance().getMarketDataService().subscribe(data);
			}
		}
	}

	/** Lets go of what the model holds when its table goes away. */
	public void destroy() {
		// Only the news handler list is emptied; rows and columns stay.
		m_newsHandlers.clear();
	}

	/** Repaints the cells of one column. */
	public void refreshColumn(IColumn column) {
		int index = getColumns().indexOf(column);
		// With no rows nothing is fired, since the range 0 to -1 would be empty. The index is the
		// column's position in the model's own list.
		if (index >= 0 && getRowCount() > 0) {
			fireTableChanged(new javax.swing.event.TableModelEvent(this, 0, getRowCount() - 1, index));
		}
	}

	public BaseRow rowAt(int row) {
		return getRowObject(row);
	}

	/**
	 * The column argument is ignored; any cell of a row gives that row.
	 */
	public BaseRow rowAt(int row, int column) {
		return getRowObject(row);
	}

	public BaseRow rowForCell(int row, int column) {
		return getRowObject(row);
	}

	/** The column of a cell: its model column first, as the layout tables ask for it. */
	@Override
	public Column columnAt(int column, int row) {
		return (Column) super.columnAt(row, column);
	}

	public Column columnAt(int column) {
		// Row -1 asks for the column without a particular row; a column that is not a Column gives
		// null.
		IColumn c = getColumn(column, -1);
		return c instanceof Column ? (Column) c : null;
	}

	/** Lays out a cell of several columns at the size of the table's rows. */
	public void layoutCell(javax.swing.JTable table, java.awt.Container cell, Object constraints) {
		// Keeps the cell's width, takes the table's uniform row height, then lays the cell out at
		// once.
		cell.setSize(cell.getWidth(), table.getRowHeight());
		cell.doLayout();
	}

	public Font getHeaderFont() {
		return m_headerFont;
	}

	public void setHeaderFont(Font font) {
		m_headerFont = font;
	}

	public void addNewsHandler(Object handler) {
		// Duplicates are allowed, and each remove drops one equal entry.
		m_newsHandlers.add(handler);
	}

	public void removeNewsHandler(Object handler) {
		m_newsHandlers.remove(handler);
	}
}

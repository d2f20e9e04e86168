/*
 * Holds the shared state and default behaviour of every table column: ids, attributes, header and
 * tooltip texts, width, colors, and hooks for values, rendering, editing, sorting and mouse
 * events. Many methods come as aliases or chains that call one another down to one base method, so
 * a subclass overrides the end of a chain and every entry point reaches that override. applyLayout
 * stores the session, layout and index and then runs the init chain, which hands the column to
 * Layout.initColumn. A cell value flows from getValueAt through getCellValue and getDisplayValue
 * to getValue, and the default comparator and the numeric helpers also read values through this
 * path.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import generictick.GenericTickType;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jfix.PositionType;
import jclient.record.MarketDataUnit;

import jtable.basic.BasicTableModel;
import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;
import jtable.basic.IRowsMetrics.MetricRange;
import jtable.basic.TextRenderer;
import jcolumn.sort.SortCriteria;
import jcolumn.sort.SortSettings;
import jcolumn.sort.SortSpec;
import jcolumn.sort.SortableTable;
import jtable.overline.OverlineDataType;

/**
 * The base of every table column: its id, the field id of its header text, its attributes, and
 * the header, name, tooltip, alignment and width that the layout and the subclasses set. The
 * value, renderer, sort and mouse hooks default to a plain read-only text column.
 */
public abstract class Column implements IColumn, ColumnKey {

	/**
	 * The shared empty result at the end of the tick-type chain.
	 */
	private static final GenericTickType[] NO_TICKS = new GenericTickType[0];

	private final int m_id;
	private final int m_fieldId;
	private final AttributeList m_attributes;
	/**
	 * Stays -1 until setIndex or applyLayout gives the column a position.
	 */
	private int m_index = -1;
	/**
	 * The session from the last applyLayout or init; while it is null, getContext falls back to
	 * ClientSession.getInstance().
	 */
	private transient ClientSession m_context;

	/**
	 * getHeader, getName and getTitle each fall back among m_header, title and m_name, each in its
	 * own order.
	 */
	protected String m_header;
	protected String m_name;
	protected String m_toolTip;
	/** The tooltip as some subclasses' constructors name it; setToolTip's value comes first. */
	protected String m_tooltip;
	protected int m_alignment = SwingConstants.LEFT;
	/**
	 * Starts as the first attribute's width. getDefaultWidth returns this same field, so setWidth
	 * also changes the default width.
	 */
	protected int m_width;
	protected Color m_background;
	protected Color m_foreground;
	protected String title;
	private transient Layout m_layout;
	/**
	 * Set by initSorter on the first getComparator call; while it stays null, rows sort by display
	 * text.
	 */
	protected transient Comparator<BaseRow> sorter;
	private boolean m_visible = true;
	private boolean m_enabled = true;
	private boolean m_special;
	private boolean m_fromFilter;
	private String m_displayType;
	/**
	 * Created on first use by getCellRenderer and then shared by every cell of the column.
	 */
	private transient TableCellRenderer m_renderer;

	protected Column(int id, int fieldId, ColumnConfig... attributes) {
		this(id, fieldId, new AttributeList(attributes));
	}

	protected Column(int id, int fieldId, AttributeList attributes) {
		m_id = id;
		m_fieldId = fieldId;
		m_attributes = attributes;
		// With ColumnConfig.AMOUNT as the first attribute the width is 80; with no attributes it
		// is DEFAULT's 60.
		m_width = attributes.size() > 0 ? attributes.get(0).width() : ColumnConfig.DEFAULT.width();
	}

	protected static <T> List<T> toList(T item) {
		return Collections.singletonList(item);
	}

	protected static <T> List<T> listOf(T[] items) {
		// Copies the array, so later changes to the array do not show in the list, and wraps the
		// copy as read-only.
		return Collections.unmodifiableList(new ArrayList<T>(Arrays.asList(items)));
	}

	public int getId() {
		return m_id;
	}

	public int id() {
		return m_id;
	}

	public int getFieldId() {
		return m_fieldId;
	}

	public int columnId() {
		return getId();
	}

	public int getColumnId() {
		return getId();
	}

	public int fieldId() {
		return getFieldId();
	}

	public AttributeList getAttributes() {
		return m_attributes;
	}

	public int getIndex() {
		return m_index;
	}

	public void setIndex(int index) {
		m_index = index;
	}

	public ClientSession getContext() {
		return m_context != null ? m_context : ClientSession.getInstance();
	}

	public ClientSession client() {
		return getContext();
	}

	public String getHeader() {
		// With no header but a title of "Px", the result is "Px"; with neither a header nor a
		// title, it is the name.
		return m_header != null ? m_header : title != null ? title : m_name;
	}

	public void setHeader(String header) {
		m_header = header;
	}

	public String getHeaderTitle() {
		return m_header;
	}

	public String getName() {
		// Returns the name first and then the header, whereas getHeaderTitle returns the header
		// field alone.
		return m_name != null ? m_name : m_header;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getMetricTitle() {
		return getName();
	}

	public String getDescription() {
		return getToolTip();
	}

	public String getToolTip() {
		// setToolTip's value wins over m_tooltip. getTooltipText and getColumnDescription read
		// only setToolTip's value.
		return m_toolTip != null ? m_toolTip : m_tooltip;
	}

	public void setToolTip(String toolTip) {
		m_toolTip = toolTip;
	}

	public void setTooltip(String toolTip) {
		setToolTip(toolTip);
	}

	public void setModuleName(String moduleName) {
		setHeader(moduleName);
	}

	public void setHeaderTooltip(String toolTip) {
		setToolTip(toolTip);
	}

	public void setHorizontalAlignment(int alignment) {
		setAlignment(alignment);
	}

	public int getAlignment() {
		return m_alignment;
	}

	public void setAlignment(int alignment) {
		m_alignment = alignment;
	}

	public int getWidth() {
		return m_width;
	}

	public void setWidth(int width) {
		m_width = width;
	}

	public int width() {
		return getWidth();
	}

	public int defaultWidth() {
		return getDefaultWidth();
	}

	public int getDefaultWidth() {
		// Returns the same field as getWidth, so the result changes whenever setWidth is called.
		return m_width;
	}

	public Color getBackgroundColor() {
		return m_background;
	}

	public void setBackgroundColor(Color background) {
		m_background = background;
	}

	public Color getForegroundColor() {
		return m_foreground;
	}

	public void setForegroundColor(Color foreground) {
		m_foreground = foreground;
	}

	public void setColor(Color color) {
		setForegroundColor(color);
	}

	public String getTitle() {
		// Returns the title first and then the header, the reverse of getHeader's order.
		return title != null ? title : m_header;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Layout getLayout() {
		return m_layout;
	}

	/** The layout that the column was last read from; null drops it until the next one. */
	public void setLayout(Layout layout) {
		m_layout = layout;
	}

	public boolean isVisible() {
		return m_visible;
	}

	public void setVisible(boolean visible) {
		m_visible = visible;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public void setEnabled(boolean enabled) {
		m_enabled = enabled;
	}

	/** A special column is one that a scanner toggles into its header on its own. */
	public boolean isSpecial() {
		return m_special;
	}

	public void setSpecial(boolean special) {
		m_special = special;
	}

	/** The display type (a rate's kind) that the scanner names for the column, or null. */
	public String getDisplayType() {
		return m_displayType;
	}

	public void setDisplayType(String displayType) {
		m_displayType = displayType;
	}

	/** Whether the column shows in a table of the given position type: shown, and its attributes allow the type. */
	public boolean isVisibleIn(PositionType type) {
		// Always false while the column is hidden, whatever the attributes say.
		return m_visible && m_attributes.allMatch(type);
	}

	public boolean isFromFilter() {
		return m_fromFilter;
	}

	public void markFromFilter() {
		m_fromFilter = true;
	}

	/**
	 * Reads the column from the table's layout. The hooks that the subclasses override run in a
	 * chain, each calling its super, down to init, so the base work comes first in every one.
	 */
	public void applyLayout(ClientSession session, Layout layout, int index) {
		// Sets the session even when it is null, which clears an earlier session so that
		// getContext falls back to the singleton. init, further down the chain, only ever
		// overwrites it with a non-null session.
		m_context = session;
		m_layout = layout;
		m_index = index;
		// Runs initColumn, then initFromLayout, configure, initialize and init. An override at any
		// of these steps must call super, or Layout.initColumn is never reached.
		initColumn(session, layout, index);
	}

	public void initColumn(ClientSession session, Layout layout, int index) {
		initFromLayout(session, layout, index);
	}

	public void initFromLayout(ClientSession session, Layout layout, int index) {
		configure(session, layout, index);
	}

	public void configure(ClientSession session, Layout layout, int index) {
		initialize(session, layout, index);
	}

	public void initialize(ClientSession session, Layout layout, int index) {
		init(session, layout, index);
	}

	public void init(ClientSession session, Layout layout, int index) {
		if (session != null) {
			m_context = session;
		}
		if (layout != null) {
			// The layout gets the column last, after the session has been set.
			layout.initColumn(this);
		}
	}

	public void destroy() {
	}

	public List<MarketDataUnit> getMarketDataUnits() {
		return Collections.emptyList();
	}

	public GenericTickType[] getTickTypes() {
		// The tick chain runs getTickTypes, getGenericTicks, getSourceFields and then getTickers,
		// and the base end is an empty array. getDataTypes enters the chain at the top.
		return getGenericTicks();
	}

	public GenericTickType[] getGenericTicks() {
		return getSourceFields();
	}

	public GenericTickType[] getSourceFields() {
		return getTickers();
	}

	public GenericTickType[] getTickers() {
		return NO_TICKS;
	}

	public GenericTickType[] getDataTypes() {
		return getTickTypes();
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean isEntitled() {
		return true;
	}

	public boolean isNotEntitled() {
		// Follows isEntitled, as hasAccess does, so overriding isEntitled changes all three
		// methods.
		return !isEntitled();
	}

	public boolean isRestricted() {
		return false;
	}

	public boolean hasAccess() {
		return isEntitled();
	}

	public boolean isRequired() {
		return false;
	}

	public boolean isSortable() {
		return true;
	}

	public boolean isFilterable() {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	public Object getValue(BaseRow row) {
		return null;
	}

	public Object getRawValue(BaseRow row) {
		// Raw, display and cell values all end at getValue unless a subclass overrides a step in
		// between.
		return getValue(row);
	}

	protected Object getDisplayValue(BaseRow row) {
		return getValue(row);
	}

	public Object cellValue(BaseRow row) {
		return getCellValue(row);
	}

	public Object getCellValue(BaseRow row) {
		return getDisplayValue(row);
	}

	/** The value of a cell: rows are the table's BaseRow records. */
	public Object getValueAt(CellRendererContext context, Object rowKey) {
		// Any row key that is not a BaseRow gives null.
		return rowKey instanceof BaseRow ? getCellValue((BaseRow) rowKey) : null;
	}

	public void setValue(BasicTableModel table, Object rowKey, Object value) {
	}

	public void setCellValue(CellRendererContext context, Object rowKey, Object value) {
		// Edits go to setValue, which ignores them in this base class.
		setValue(context, rowKey, value);
	}

	public boolean isCellEditable(BasicTableModel table, Object rowKey) {
		return isEditable();
	}

	public boolean isCellEditable(CellRendererContext context, Object rowKey) {
		// The cast selects the BasicTableModel overload; without it, the call would come back to
		// this same method.
		return isCellEditable((BasicTableModel) context, rowKey);
	}

	public TableCellEditor getCellEditor(CellRendererContext context, Object rowKey) {
		return null;
	}

	public TableCellRenderer getCellRenderer() {
		if (m_renderer == null) {
			// Only one TextRenderer is created per column.
			m_renderer = new TextRenderer();
		}
		return m_renderer;
	}

	public TableCellRenderer getCellRenderer(CellRendererContext context) {
		return getRenderer(context);
	}

	public TableCellRenderer getRenderer(BasicTableModel table) {
		return getCellRenderer();
	}

	public void prepareRenderer(CellRendererContext context, Object rowKey, Component component,
			boolean selected, boolean focused) {
		// Column colors are applied first and per-row customizing second, so customizeRenderer can
		// override the column colors.
		configureRenderer(context, rowKey, component, selected, focused);
		customizeRenderer(context, rowKey, component, selected, focused);
	}

	public void applyCellState(CellRendererContext context, Object rowKey, Component component,
			boolean focused, boolean selected) {
		// Takes focused before selected and passes them on in prepareRenderer's order.
		prepareRenderer(context, rowKey, component, selected, focused);
	}

	public void configureRenderer(CellRendererContext context, Object rowKey, Component component,
			boolean selected, boolean focused) {
		// Column colors skip selected cells so the table's selection colors stay, and the
		// background is set only on JComponents.
		if (component instanceof JComponent && m_background != null && !selected) {
			component.setBackground(m_background);
		}
		if (m_foreground != null && !selected) {
			component.setForeground(m_foreground);
		}
	}

	public void customizeRenderer(BaseRow row, boolean selected, Component renderer) {
	}

	public void customizeRenderer(BasicTableModel table, Object rowKey, Component renderer, boolean selected, boolean focused) {
		if (rowKey instanceof BaseRow) {
			// Only BaseRow row keys reach the per-row hook.
			customizeRenderer((BaseRow) rowKey, selected, renderer);
		}
	}

	public String getTooltipText(BasicTableModel table, Object rowKey, MouseEvent event) {
		// Reads only setToolTip's value, not m_tooltip.
		return m_toolTip;
	}

	public String getToolTipText(CellRendererContext context, Object rowKey, MouseEvent event) {
		return getTooltipText(context, rowKey, event);
	}

	public String getColumnDescription(BaseRow row) {
		return m_toolTip;
	}

	public void onMouseClicked(CellRendererContext context, Object rowKey, MouseEvent event) {
	}

	public void onMousePressed(CellRendererContext context, Object rowKey, MouseEvent event) {
	}

	public void onMouseReleased(CellRendererContext context, Object rowKey, MouseEvent event) {
	}

	public void onColumnShown(JComponent source) {
		// The base showDisclaimer does nothing, so showing a column has no effect unless a
		// subclass overrides it.
		showDisclaimer(source);
	}

	public void showDisclaimer(JComponent source) {
	}

	public CellColoringRule getCellColoringRule(Object rowKey) {
		return CellColoringRule.DEFAULT;
	}

	public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object rowKey) {
		return CellDelayDataNotifyRule.NOTIFY;
	}

	public MetricRange getMetricRange() {
		return MetricRange.DEFAULT;
	}

	public OverlineDataType getOverlineDataType() {
		return OverlineDataType.MARKET_DATA;
	}

	protected double getDoubleValue(BaseRow row) {
		return getNumericValue(row);
	}

	protected double getNumericValue(BaseRow row) {
		Object value = getValue(row);
		// A null or non-numeric value becomes Double.MAX_VALUE, which sorts it last in ascending
		// order and which ColumnFormat.formatValue shows as blank.
		return value instanceof Number ? ((Number) value).doubleValue() : Double.MAX_VALUE;
	}

	protected double getSortValue(BaseRow row) {
		return getDoubleValue(row);
	}

	/** Sets the sorter of a column that sorts its rows its own way. */
	protected void initSorter() {
	}

	/**
	 * The sorter of the column's rows. The subclasses override one of the overloads below; the
	 * overloads run in a chain, each handing on to the next, so the override is reached.
	 */
	public Comparator<BaseRow> getComparator(SortableTable table) {
		// Each overload in the chain passes null settings, criteria or spec to the next one, so
		// none of these arguments is read in the base class.
		return comparator((SortSettings) null);
	}

	public Comparator<BaseRow> comparator(SortSettings settings) {
		return getComparator((SortCriteria) null);
	}

	public Comparator<BaseRow> getComparator(SortCriteria criteria) {
		return getComparator((SortSpec) null);
	}

	public Comparator<BaseRow> getComparator(SortSpec spec) {
		return getComparator();
	}

	/** The column's own sorter if it has one, else by display text. */
	public Comparator<BaseRow> getComparator() {
		if (sorter == null) {
			// initSorter runs only while no sorter is set, so once a subclass sets one, it stays.
			initSorter();
		}
		if (sorter != null) {
			return sorter;
		}
		return new Comparator<BaseRow>() {
			@Override
			public int compare(BaseRow a, BaseRow b) {
				Object va = getDisplayValue(a);
				Object vb = getDisplayValue(b);
				if (va == null || vb == null) {
					// Nulls sort last: null against a value gives 1, a value against null gives
					// -1, and two nulls give 0.
					return va == null ? (vb == null ? 0 : 1) : -1;
				}
				// Case is ignored, so "abc" sorts before "ABD".
				return String.valueOf(va).compareToIgnoreCase(String.valueOf(vb));
			}
		};
	}

	/** Whether the row is a contract row, whose ticker columns have a cell to read. */
	public static boolean hasTickerColumn(BaseRow row) {
		// A row counts only when it has non-empty market data; the three aliases below share this
		// test.
		return row != null && !MarketData.isEmpty(row.getMarketData());
	}

	public static boolean isContractRow(BaseRow row) {
		return hasTickerColumn(row);
	}

	public static boolean isValidRow(BaseRow row) {
		return hasTickerColumn(row);
	}

	public static boolean hasRecord(BaseRow row) {
		return hasTickerColumn(row);
	}

	@Override
	public String toString() {
		// Prints the raw header field, so a column that has only a name or a title shows null
		// there.
		return getClass().getSimpleName() + "[" + m_id + " " + m_header + "]";
	}
}

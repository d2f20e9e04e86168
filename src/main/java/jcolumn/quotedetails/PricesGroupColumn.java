/*
 * Renders several sub-columns inside one table cell and tracks the mouse over them. Each cell is
 * drawn by one AggregateHeaderRenderer, created lazily and shared by the header and the cells.
 * configureRenderer asks every sub-column for its own renderer component, pads it and adds it to
 * that renderer. renderSubColumns remembers the last container drawn, and getEventColId later uses
 * it to find the sub-column an event hits, so mouse lookups work only after a cell has been
 * rendered. Press and release set the highlighted id and the pressed flag for renderers to read.
 */
package jcolumn.quotedetails;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import generictick.GenericTickType;

import jclient.BaseRow;

import jcolumn.Column;
import jcolumn.ColumnConfig;
import jcolumn.Columns;
import jcolumn.TickerColumn;

import jtable.basic.CellRendererContext;

import trader.common.Notification;
import trader.common.tag.ColumnTag;

import veldaren.table.sparse.AggregateHeaderRenderer;

/** A column of a quote's details that shows several price columns side by side in one cell. */
public abstract class PricesGroupColumn extends TickerColumn {

	/** What a mouse event over a sub-column is looked up for. */
	public enum EventColIdUsage {
		HIGHLIGHT
	}

	/** The room around each sub-column's value in a cell. */
	private static final Rectangle VALUE_INSETS = new Rectangle(2, 0, 8, 0);

	/**
	 * Callers fill this through getSubColumns, for example QuoteDetailsColumns.group; its order is
	 * the order the values are shown in.
	 */
	private final Columns m_subColumns = new Columns();
	/**
	 * Only ids listed here are reported by getEventColId; the list starts empty, so no id is
	 * reported until setEventColIds is called.
	 */
	private List<Integer> m_eventColIds = new ArrayList<>();
	private transient AggregateHeaderRenderer m_headerRenderer;
	/**
	 * Set by renderSubColumns; getCurrentWidth and getEventColId read it.
	 */
	private transient JComponent m_lastRendered;
	/**
	 * -1 means nothing is highlighted; a press sets it and a release clears it.
	 */
	private transient int m_highlightedColId = -1;
	private transient boolean m_mousePressed;

	protected PricesGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	public Columns getSubColumns() {
		return m_subColumns;
	}

	public boolean isApplicable(BaseRow row) {
		return row != null;
	}

	public ColumnTag getTag() {
		return null;
	}

	public void setPreferredWidth(int width) {
		setWidth(width);
	}

	/** The width the column has in its table now. */
	public int getCurrentWidth() {
		// The last rendered component has the width the table actually gave it; before any render
		// the configured width is used.
		return m_lastRendered != null ? m_lastRendered.getWidth() : getWidth();
	}

	/** The sub-column ids that the mouse can highlight and click. */
	public void setEventColIds(Integer[] ids) {
		// The ids are copied into a new list, so later changes to the array have no effect; a null
		// array throws.
		m_eventColIds = new ArrayList<>(Arrays.asList(ids));
	}

	public TableCellRenderer getHeaderRenderer(CellRendererContext context) {
		// Built once and reused by every later call.
		if (m_headerRenderer == null) {
			m_headerRenderer = new AggregateHeaderRenderer(false);
		}
		return m_headerRenderer;
	}

	/** A cell shows the sub-columns' values side by side in the aggregate header renderer. */
	@Override
	public TableCellRenderer getCellRenderer() {
		// Cells and header share the same renderer instance.
		return getHeaderRenderer(null);
	}

	@Override
	public void configureRenderer(CellRendererContext context, Object value, Component component, boolean selected, boolean focused) {
		if (component instanceof AggregateHeaderRenderer) {
			AggregateHeaderRenderer header = (AggregateHeaderRenderer) component;
			header.setLayoutMode(0);
			// Sub-columns are rendered with hasMouse false, and each gets the VALUE_INSETS padding
			// before it is added.
			for (Component c : renderSubColumns(context, value, m_subColumns, header, focused, false)) {
				setInsets(c, VALUE_INSETS);
				header.addContent(c);
			}
		}
	}

	/** The data types of the sub-columns. */
	@Override
	public GenericTickType[] getDataTypes() {
		// Types are concatenated in sub-column order with duplicates kept; a group with no
		// sub-columns gives an empty array.
		List<GenericTickType> types = new ArrayList<>();
		for (Column column : m_subColumns) {
			types.addAll(Arrays.asList(column.getDataTypes()));
		}
		return types.toArray(new GenericTickType[0]);
	}

	public int getHighlightedColId() {
		return m_highlightedColId;
	}

	public boolean isMousePressed() {
		return m_mousePressed;
	}

	/** Gives the component the room of the insets (left, top, right, bottom as x, y, width, height). */
	protected void setInsets(Component component, Rectangle insets) {
		// With VALUE_INSETS (2, 0, 8, 0) this gives top 0, left 2, bottom 0 and right 8, since
		// createEmptyBorder takes top, left, bottom, right; components that are not JComponent get
		// no padding.
		if (component instanceof JComponent) {
			((JComponent) component).setBorder(BorderFactory.createEmptyBorder(insets.y, insets.x, insets.height, insets.width));
		}
	}

	/** Shows the tag's text as the component's title. */
	protected void applyTag(Component component, ColumnTag tag, int aligned, int spacing) {
		// Nothing happens unless the component is an AggregateHeaderRenderer and a tag is given.
		if (component instanceof AggregateHeaderRenderer && tag != null) {
			((AggregateHeaderRenderer) component).setTitleAligned(tag.getText(), spacing);
		}
	}

	/** The components of the sub-columns' renderers, each showing its value of the row. */
	protected List<Component> renderSubColumns(CellRendererContext context, Object value, Columns subColumns, Component container, boolean focused, boolean hasMouse) {
		// The container is kept for width and mouse lookups; a container that is not a JComponent
		// leaves the previous one in place.
		if (container instanceof JComponent) {
			m_lastRendered = (JComponent) container;
		}
		List<Component> components = new ArrayList<>();
		for (Column column : subColumns) {
			// A BaseRow is resolved separately for each sub-column through getCellValue; any other
			// value goes unchanged to every sub-column.
			Object shown = value instanceof BaseRow ? column.getCellValue((BaseRow) value) : value;
			// The renderer is asked with no table, at row and column 0, never selected, so
			// sub-renderers must cope without a table.
			Component component = column.getCellRenderer(context).getTableCellRendererComponent((JTable) null, shown, false, focused, 0, 0);
			if (component instanceof JLabel) {
				((JLabel) component).setText(shown == null ? "" : shown.toString());
			}
			// Font and background come from the container so the sub-values blend into the cell.
			component.setFont(container.getFont());
			component.setBackground(container.getBackground());
			// prepareRenderer runs last, so whatever it changes is not overwritten by the font and
			// background set above.
			column.prepareRenderer(context, value, component, false, focused);
			components.add(component);
		}
		return components;
	}

	/** The sub-column id under the mouse, -1 for none; the subclasses find their own. */
	protected int findEventColId(JComponent columnComponent, MouseEvent e, Rectangle cellRect, EventColIdUsage usage) {
		// Returns -1 here, so a group that does not override it never reports an id.
		return -1;
	}

	public int getEventColId(MouseEvent e, EventColIdUsage usage) {
		// Before any render there is nothing to measure, so no id is reported.
		if (m_lastRendered == null) {
			return -1;
		}
		// The default rectangle is the rendered component at the origin; for events on a table it
		// is replaced by the bounds of the cell under the point.
		Rectangle cellRect = new Rectangle(0, 0, m_lastRendered.getWidth(), m_lastRendered.getHeight());
		if (e.getComponent() instanceof JTable) {
			JTable table = (JTable) e.getComponent();
			cellRect = table.getCellRect(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()), false);
		}
		int id = findEventColId(m_lastRendered, e, cellRect, usage);
		// Ids outside the event list are dropped: with event ids {1, 2}, a hit on 3 gives -1.
		return m_eventColIds.contains(id) ? id : -1;
	}

	@Override
	public void onMousePressed(CellRendererContext context, Object rowKey, MouseEvent event) {
		m_mousePressed = true;
		// The highlight is read at press time; onMouseReleased clears it again.
		m_highlightedColId = getEventColId(event, EventColIdUsage.HIGHLIGHT);
	}

	@Override
	public void onMouseReleased(CellRendererContext context, Object rowKey, MouseEvent event) {
		m_mousePressed = false;
		m_highlightedColId = -1;
	}

	@Override
	public void onMouseClicked(CellRendererContext context, Object rowKey, MouseEvent event) {
		// rowKey is passed on as mouseClicked's value; mouseClicked is empty here.
		mouseClicked(context, rowKey, event);
	}

	public void mouseClicked(CellRendererContext context, Object value, MouseEvent event) {
	}

	/**
	 * Notifications are ignored here, as are their removals.
	 */
	public void notificationAdded(Notification notification) {
	}

	public void notificationRemoved(Notification notification) {
	}
}

/*
 * An InteractiveTable that carries the settings of one content view: its provider, id, title,
 * style, context, layout, sort mode and row spacing. Mouse events reach subclasses only through
 * the onPopupTrigger and onLeftMouseDblClicked hooks. The selection helpers map table rows to
 * BaseRow objects when the model is a CellRendererContext; any other model yields none. It also
 * keeps, for each overline type, the rows where that overline is active, and offers a show/hide
 * column menu and a check for clipped cell text.
 */
package trader.common.data.table;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.ExecutionCallback;

import jcolumn.Layout;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;

import belvalio.IContentProvider;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnAwareTable;
import jtable.basic.InteractiveTable;
import jtable.jtsrow.JtsRow;
import jtable.overline.OverlineDataType;

import veldaren.ComponentStyle;

/**
 * Table of a content's data rows (quotes, rebalance lines): it knows its content, its layout, its
 * name and style, and turns mouse gestures into the pop-up and double-click hooks of the subclass.
 */
public class DataTable extends InteractiveTable implements ColumnAwareTable {
    private final IContentProvider m_contentProvider;
    private final String m_id;
    private final String m_title;
    private final ComponentStyle m_style;
    private final TableContext m_context;
    private Layout m_layout;
    private int m_sortMode;
    private int m_rowSpacing;
    /**
     * For each overline type, the rows that currently show it; a type with no entry counts as
     * inactive for every row.
     */
    private final Map<OverlineDataType, Set<JtsRow>> m_overlines = new HashMap<>();

    public DataTable(IContentProvider contentProvider, Layout defaultLayout, String title, TableModel model,
            TableColumnModel columnModel, ComponentStyle style) {
        // This constructor has no id or context; the layout is stored after delegation, and
        // layoutUpdated is not called for it.
        this(contentProvider, null, title, model, columnModel, null, style);
        m_layout = defaultLayout;
    }

    public DataTable(IContentProvider owner, String id, String name, TableModel model, TableContext context,
            ComponentStyle style) {
        // Passes no column model on, and leaves the layout null until columnLayout is called.
        this(owner, id, name, model, null, context, style);
    }

    private DataTable(IContentProvider contentProvider, String id, String title, TableModel model,
            TableColumnModel columnModel, TableContext context, ComponentStyle style) {
        super(model, columnModel);
        m_contentProvider = contentProvider;
        m_id = id;
        m_title = title;
        m_context = context;
        m_style = style;
        setName(title);
        final MouseAdapter mouseHandler = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Popup triggers are checked on both press and release because platforms differ on
                // which of the two carries the trigger.
                if (e.isPopupTrigger()) {
                    onPopupTrigger(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    onPopupTrigger(e);
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a click count of exactly 2 counts; a third quick click arrives with count 3
                // and is ignored.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    onLeftMouseDblClicked(e);
                }
            }
        };
        addMouseListener(mouseHandler);
    }

    public IContentProvider contentProvider() {
        return m_contentProvider;
    }

    public String getId() {
        return m_id;
    }

    public String getTitle() {
        return m_title;
    }

    public ComponentStyle getStyle() {
        return m_style;
    }

    public TableContext getContext() {
        return m_context;
    }

    public Layout columnLayout() {
        return m_layout;
    }

    public void columnLayout(Layout layout) {
        // Stored first, so layoutUpdated sees the new layout.
        m_layout = layout;
        layoutUpdated();
    }

    /** The columns of the table's layout. */
    public jcolumn.TickerColumns columns() {
        // With no layout, each call returns a new, empty TickerColumns.
        return m_layout == null ? new jcolumn.TickerColumns() : m_layout.getColumns();
    }

    /** Told when the table takes another layout. */
    public void layoutUpdated() {
    }

    /** The column of a cell, from a model that keeps its columns. */
    @Override
    public ColumnProvider columnProvider() {
        // The lambda reads getModel() on every call, so it follows a model set later; a model that
        // is not a CellRendererContext gives null.
        return (modelColumn, row) -> getModel() instanceof CellRendererContext
                ? ((CellRendererContext<?>) getModel()).getColumn(modelColumn, row) : null;
    }

    public ClientSession control() {
        return ClientSession.instance();
    }

    public boolean keepAliveAllowed() {
        return false;
    }

    public int getSortMode() {
        return m_sortMode;
    }

    public void setSortMode(int sortMode) {
        m_sortMode = sortMode;
    }

    public int getRowSpacing() {
        return m_rowSpacing;
    }

    /** Rows are as high as the font plus {@code spacing} pixels. */
    public void setRowSpacing(int spacing) {
        m_rowSpacing = spacing;
        if (getFont() != null) {
            // Row height is the font's line height plus the spacing: a 15-pixel line and spacing 4
            // give 19-pixel rows. Without a font the spacing is only stored, and nothing here
            // applies it later.
            setRowHeight(getFontMetrics(getFont()).getHeight() + spacing);
        }
    }

    protected void onPopupTrigger(MouseEvent event) {
    }

    protected void onLeftMouseDblClicked(MouseEvent event) {
    }

    public boolean canDelete(SelectionItem item) {
        return false;
    }

    public void delete(SelectionItem item, ExecutionCallback callback) {
    }

    public SelectionItem[] getSelections(SelectionSource source) {
        return new SelectionItem[0];
    }

    public boolean isOverlineActive(JtsRow row, OverlineDataType type) {
        final Set<JtsRow> rows = m_overlines.get(type);
        return rows != null && rows.contains(row);
    }

    public void setOverlineActive(JtsRow row, OverlineDataType type, boolean active) {
        final Set<JtsRow> rows = m_overlines.computeIfAbsent(type, t -> new HashSet<>());
        // add and remove report whether the set changed, so repaint runs only on a real change,
        // and marking an active row active again does nothing; emptied sets stay in the map.
        if (active ? rows.add(row) : rows.remove(row)) {
            repaint();
        }
    }

    public BaseRow getSelectedDataRow() {
        // getSelectedRow is -1 when nothing is selected, and dataRowAt turns that into null.
        return dataRowAt(getSelectedRow());
    }

    public BaseRow[] getSelectedDataRows() {
        final List<BaseRow> rows = new ArrayList<>();
        // Rows whose model object is not a BaseRow are left out, so the array can be shorter than
        // the selection.
        for (final int row : getSelectedRows()) {
            final BaseRow dataRow = dataRowAt(row);
            if (dataRow != null) {
                rows.add(dataRow);
            }
        }
        return rows.toArray(new BaseRow[0]);
    }

    /** Selects the rows that are still in the model, wherever they stand now. */
    public void setSelectedDataRows(BaseRow[] rows) {
        // The selection is cleared first, so with a model that is not a CellRendererContext the
        // table ends with nothing selected.
        clearSelection();
        if (!(getModel() instanceof CellRendererContext)) {
            return;
        }
        @SuppressWarnings("unchecked")
        final CellRendererContext<Object> model = (CellRendererContext<Object>) getModel();
        for (final BaseRow row : rows) {
            // Rows are found through the model's indexOf, so each is selected wherever it now
            // stands; negative or out-of-range indexes are skipped.
            final int index = model.indexOf(row);
            if (index >= 0 && index < getRowCount()) {
                // Each index is added on its own, so the result can be several separate ranges.
                addRowSelectionInterval(index, index);
            }
        }
    }

    protected BaseRow dataRowAt(int row) {
        // Negative or too-large indexes and a model that is not a CellRendererContext all give
        // null, not an exception.
        if (row < 0 || row >= getRowCount() || !(getModel() instanceof CellRendererContext)) {
            return null;
        }
        final Object rowObject = ((CellRendererContext<?>) getModel()).getRowObject(row);
        return rowObject instanceof BaseRow ? (BaseRow) rowObject : null;
    }

    /** Clicks the first (underlying) cell of {@code row}, as a user would to start its edit. */
    public void simulateUserClickOnUnderlying(int row) {
        // With no row or no column there is no cell to click, so nothing happens.
        if (row >= 0 && getColumnCount() > 0) {
            simulateUserClick(row, 0);
        }
    }

    /**
     * A right click on the header offers a menu titled {@code text} with one check item a column:
     * unchecking hides the column, checking shows it again at its former place.
     */
    public void addColumnConfigurePopup(final String text, final Context context) {
        // Maps each hidden column to the index it had when hidden; each call gets its own map,
        // shared by every popup that its listener opens.
        final Map<TableColumn, Integer> hidden = new HashMap<>();
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                show(e);
            }

            private void show(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                final JMenu menu = new JMenu(text);
                // The menu is rebuilt on each trigger from the current column model and the hidden
                // map, so it reflects the latest state.
                final TableColumnModel columns = getColumnModel();
                final List<TableColumn> all = new ArrayList<>();
                for (int i = 0; i < columns.getColumnCount(); i++) {
                    all.add(columns.getColumn(i));
                }
                // Hidden columns follow the visible ones, in the HashMap's unspecified order.
                all.addAll(hidden.keySet());
                for (final TableColumn column : all) {
                    final JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(column.getHeaderValue()),
                            !hidden.containsKey(column));
                    item.addActionListener(a -> {
                        if (item.isSelected()) {
                            // Showing appends the column and moves it back: with A B C D, hiding B
                            // stores index 1; checking it adds B at index 3 and moves it to min(1,
                            // 3), giving A B C D again.
                            columns.addColumn(column);
                            final Integer at = hidden.remove(column);
                            columns.moveColumn(columns.getColumnCount() - 1,
                                    Math.min(at, columns.getColumnCount() - 1));
                        } else if (columns.getColumnCount() > 1) {
                            // The index is read before removal, while the column is still in the
                            // model.
                            hidden.put(column, indexOf(columns, column));
                            columns.removeColumn(column);
                        }
                    });
                    menu.add(item);
                }
                final JPopupMenu popup = new JPopupMenu();
                popup.add(menu);
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        });
    }

    private static int indexOf(TableColumnModel columns, TableColumn column) {
        for (int i = 0; i < columns.getColumnCount(); i++) {
            if (columns.getColumn(i) == column) {
                return i;
            }
        }
        // A column that is not found gives the column count, one past the last index.
        return columns.getColumnCount();
    }

    /**
     * The text of the cell under the mouse when its column is too narrow to show it all, else
     * null; tables show it as the cell's tool tip.
     */
    public static String getValueIfColumnTooNarrow(JTable table, MouseEvent event) {
        final Point point = event.getPoint();
        final int row = table.rowAtPoint(point);
        final int column = table.columnAtPoint(point);
        if (row < 0 || column < 0) {
            return null;
        }
        // prepareRenderer configures the renderer with this cell's value, so the label's text is
        // what the cell shows.
        final TableCellRenderer renderer = table.getCellRenderer(row, column);
        final Component component = table.prepareRenderer(renderer, row, column);
        if (!(component instanceof JLabel)) {
            return null;
        }
        final JLabel label = (JLabel) component;
        final String text = label.getText();
        if (text == null || text.isEmpty()) {
            return null;
        }
        final FontMetrics metrics = label.getFontMetrics(label.getFont());
        final Insets insets = label.getInsets();
        // Text width plus the left and right insets, compared with the cell's width without
        // intercell spacing: 80 pixels of text and 2-pixel insets need 84, so a 70-pixel column
        // returns the text.
        final int needed = metrics.stringWidth(text) + insets.left + insets.right;
        final int width = table.getCellRect(row, column, false).width;
        return needed > width ? text : null;
    }
}

/*
 * Shows calendar entries in a Swing table that selects one row at a time, and sizes its columns
 * from the measured size of each cell. measureData renders every cell to find column widths, row
 * heights and the width each spanning cell needs. layoutToPreffered, layoutToFit and
 * layoutToMinimal each turn those figures into column widths in their own way. Selecting a row
 * stores the entry's contract id and runs the entry's action. A contract later passed to resolved
 * is published to grouped windows through a pacer, but only while it still matches the selected
 * id. The static helpers give other classes in the package access to private state.
 */
package feature.calendars.ui;

import feature.calendars.CalendarSettings;
import feature.calendars.columns.AbstractCalendarColumn;
import feature.calendars.content.data.SponsorInfo;
import feature.group.WindowManager;
import feature.lineup.LineupColors;
import feature.ui.CalendarToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jclient.MarketData;

import jcolumn.sort.Sortable;

import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionResult;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionTarget;
import pelbetec.selection.SelectionUtils;

import belvalio.IContentProvider;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;
import jtable.basic.ResizableColumn;
import jtable.basic.SizeMode;
import jtable.basic.TableUtils;

import veldaren.MultiPopupMenu;
import veldaren.table.MeasurableCell;
import veldaren.wintab.WintabColorSchemaStyle;
import veldaren.wintab.grid.WintabViewMode;

import jutils.AppUtils;
import jutils.thread.Pacer;

import trader.common.ui.JtsEditableTable;

public class CalendarTable<T extends CalendarEntry> extends JtsEditableTable<T> implements Sortable, SelectionTarget {
    /**
     * Column gap used by layoutToMinimal when the column model reports a margin of zero or less.
     */
    private static final int DEFAULT_COLUMN_MARGIN = 6;

    public static final String URL_PREFIX = "URL:";

    private CalendarToolTip m_toolTip;
    private ChangeListener m_viewPortListener;

    private final Pacer m_fitPacer;

    /**
     * Contract id of the current selection, or 0 when the selected entry is missing, sponsored or
     * has no id. It is volatile so that a write on one thread is seen by readers on another.
     */
    private volatile int m_selectedConid;
    /**
     * Last contract handed to resolved. Both notifyGroupableWindows and getSelections treat
     * MarketData.NONE or an empty value as nothing resolved.
     */
    private volatile MarketData m_resolvedEc;

    private final Pacer m_selectionNotifier;
    private final MultiPopupMenu m_multiPopupMenu;
    private final CalendarSelectionProvider m_selectionProvider;
    private final CalendarPopupMenu m_popupMenu;

    public CalendarTable(CalendarSettings settings, CalendarTableModel<T> table, IContentProvider contentProvider, String name, int[] widths) {
        super(table, table.getDefinitions());
        // The fit pacer runs FitTask. It is triggered through scheduleFit.
        m_fitPacer = Pacer.create(150, new FitTask(this));

        m_selectedConid = 0;
        m_resolvedEc = MarketData.NONE;
        // The selection pacer runs SelectionNotifyTask. It is triggered each time resolved stores
        // a contract.
        m_selectionNotifier = Pacer.create(1000, new SelectionNotifyTask(this));
        m_multiPopupMenu = new MultiPopupMenu();
        m_selectionProvider = new CalendarSelectionProviderImpl(this);
        m_popupMenu = new CalendarPopupMenu(m_selectionProvider);

        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setCellSelectionEnabled(false);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        // Single selection is the normal mode, so the several-row branch in onPopupTrigger only
        // runs if a caller changes this mode.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        putClientProperty("JtsTableUI.shouldRenderSelection", Boolean.TRUE);
        getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

        // Compact view skips the colour schema and paints both the background and the grid in the
        // lineup default colour. Without settings, the default schema style is used.
        if (table.getViewMode() != WintabViewMode.COMPACT) {
            CalendarTableStyle.applyStyle(this, settings == null ? WintabColorSchemaStyle.DEFAULT : settings.colorStyle());
            CalendarTableStyle.applyHeaderStyle(this, settings == null ? WintabColorSchemaStyle.DEFAULT : settings.colorStyle());
        } else {
            setBackground(LineupColors.DEFAULT_COLOR);
            setGridColor(LineupColors.DEFAULT_COLOR);
        }
    }

    public CalendarTableModel<T> model() {
        return (CalendarTableModel<T>) getModel();
    }

    @Override
    public void destroy() {
        m_fitPacer.destroy();
        m_selectionNotifier.destroy();
        super.destroy();
    }


    /**
     * Applies the measured widths as they are and sizes the viewport to the total height of all
     * rows. The row height is changed only when some row measured a positive height.
     */
    public void layoutToPreffered() {
        if (getRowCount() == 0) {
            return;
        }
        MeasuredSizes sizes = measureData();
        int[] colWidths = MeasuredSizes.getColumnWidths(sizes);
        setColumnsWidth(colWidths);
        if (MeasuredSizes.getRowHeight(sizes) > 0) {
            setRowHeight(MeasuredSizes.getRowHeight(sizes));
        }
        setPreferredScrollableViewportSize(new Dimension(getPreferredSize().width, MeasuredSizes.getHeight(sizes)));
        model().fireTableStructureChanged();
    }

    /**
     * Sizes the columns to fit the enclosing scroll pane's viewport, or the table's own width when
     * there is no scroll pane. The viewport listener is added only once, to the first scroll pane
     * found. Widths are applied only when more than one row exists or the single row is collapsed,
     * and at least one row is collapsed.
     */
    public void layoutToFit() {
        if (getRowCount() == 0) {
            return;
        }
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        int width = scrollPane == null ? getWidth() : scrollPane.getViewport().getWidth();
        if (scrollPane != null) {
            if (m_viewPortListener == null) {
                m_viewPortListener = new ViewportChangeListener(this, scrollPane);
                scrollPane.getViewport().addChangeListener(m_viewPortListener);
            }
        }
        MeasuredSizes sizes = measureData();
        int[] colWidths = MeasuredSizes.getColumnWidths(sizes);

        if (scrollPane != null) {
            // leave room for a vertical scroll bar that is not shown yet but will be needed
            width = !scrollPane.getVerticalScrollBar().isVisible() && scrollPane.getViewport().getHeight() < MeasuredSizes.getHeight(sizes) ?
                    width - scrollPane.getVerticalScrollBar().getWidth() : width;
        }

        CalendarTableModel<T> model = model();
        // A single expanded row returns early, before any widths are applied, with horizontal
        // scrolling reset to the left and switched off.
        if (model.getRowCount() == 1 && !model.getEntry(0, -1).isCollapsed()) {
            if (scrollPane != null) {
                scrollPane.getHorizontalScrollBar().setValue(0);
                scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            }
            return;
        } else if (scrollPane != null) {
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        boolean noneCollapsed = true;
        for (int i = 0; i < model.getRowCount(); i++) {
            CalendarEntry entry = model.getEntry(i, -1);
            if (entry.isCollapsed()) {
                noneCollapsed = false;
                break;
            }
        }
        if (noneCollapsed) {
            return;
        }
        // If any overflow remains, width is taken back from the columns, starting with the
        // rightmost. Each column gives up at most its preferred width minus the minimum width of
        // its definition. Example: overflow 50, last column pref 120 and min 100, next column pref
        // 80 and min 40. The last column gives 20 and the next gives 30.
        int requiredWidth = setColumnsWidth(colWidths);
        int overflowWidth = requiredWidth - width;

        if (overflowWidth >= 0) {
            // A LinkedHashMap keeps the right-to-left insertion order, which is the order
            // reduceDonors spends the donors in.
            Map<Integer, Integer> donors = new LinkedHashMap<>();
            int donorsWdt = 0;
            ColumnList columns = model.getColumns();
            for (int i = columns.size() - 1; i > -1; i--) {
                AbstractCalendarColumn c = (AbstractCalendarColumn) columns.get(i);
                int dWidth = columnModel.getColumn(i).getPreferredWidth() - c.getMinWidth();
                if (dWidth > 0) {
                    donorsWdt += dWidth;
                    donors.put(i, dWidth);
                }
            }
            if (donorsWdt > 0) {
                reduceDonors(donors, overflowWidth);
            }
            model.fireTableStructureChanged();
        } else {
            model.fireTableStructureChanged();
        }
    }

    /**
     * Returns the sum of the requested widths. TableColumn clamps the preferred width to the min
     * and max set just before it, so a requested 10 is stored as 15 while the sum still counts 10.
     */
    private int setColumnsWidth(int[] colWidths) {
        int requiredWidth = 0;
        for (int i = 0; i < colWidths.length; i++) {
            int colWidth = colWidths[i];
            TableColumn tableColumn = columnModel.getColumn(i);
            setColumnPrefWidth(colWidth, tableColumn);
            requiredWidth += colWidth;
        }
        return requiredWidth;
    }

    private void setColumnPrefWidth(int colWidth, TableColumn tableColumn) {
        // A width of 0 hides the column by pinning its min, max and preferred widths to 0. Any
        // positive width gets a floor of 15 and no ceiling.
        int min = colWidth > 0 ? 15 : 0;
        tableColumn.setMinWidth(min);
        int max = colWidth > 0 ? Integer.MAX_VALUE : 0;
        tableColumn.setMaxWidth(max);
        tableColumn.setPreferredWidth(colWidth);
    }

    /**
     * Each donor in map order gives its whole amount until the remaining width fits inside one
     * donor, which then gives only what is left. With width 0, the first donor is left unchanged.
     */
    private void reduceDonors(Map<Integer, Integer> donors, int width) {
        Set<Integer> indices = donors.keySet();
        for (Integer index : indices) {
            Integer donorWidth = donors.get(index);
            int dWidth = donorWidth - width;
            TableColumn column = columnModel.getColumn(index);
            if (dWidth >= 0) {
                column.setPreferredWidth(column.getPreferredWidth() - width);
                break;
            } else {
                column.setPreferredWidth(column.getPreferredWidth() - donorWidth);
                width = width - donorWidth;
            }
        }
    }

    /**
     * Width of each column is the widest unspanned cell plus the margin, and never less than the
     * smaller of the column's min and max widths. Height is the sum of each row's tallest
     * unspanned cell. A span that is wider than the columns it covers then pushes its extra width
     * into those columns.
     */
    private MeasuredSizes measureData() {
        final int rowCount = getRowCount();
        final int colCount = getColumnCount();
        // The gap added to each measured cell is never less than 4 pixels.
        final int margin = Math.max(getColumnModel().getColumnMargin(), 4);
        int[] colWidth = new int[colCount];
        int tHeight = 0, tLineHeight = 0;
        Map<SpanKey, Integer> spans = new HashMap<>();
        CalendarTableModel<T> model = model();
        ColumnList columns = model.getColumns();

        for (int i = 0; i < rowCount; i++) {
            int lineHeight = 0;
            CalendarEntry entry = model().getEntry(i, 0);
            // When AppUtils.isZero holds for the entry's first column, the spanning cell is not
            // measured, but the cells outside its range still are.
            boolean spanned = AppUtils.isZero(entry.getFirstColumn(model));

            if (!spanned) {
                Dimension lineSize = null;
                if (entry instanceof MeasurableCell) {
                    MeasurableCell mCell = (MeasurableCell) entry;
                    if (mCell.needsMeasure()) {
                        Component comp = (Component) getCellRenderer(i, entry.getFirstColumn((CellRendererContext) null));
                        mCell.prepare(comp, entry.getFirstColumn(model));
                        lineSize = comp.getPreferredSize();
                    }
                }
                if (lineSize == null) {
                    lineSize = cellSize(i, entry.getFirstColumn(model), model);
                }
                // The margin is added only to a positive width, so an empty span cell stays at 0.
                int lineWidth = lineSize.width > 0 ? lineSize.width + margin : lineSize.width;

                SpanKey key = new SpanKey(entry.getFirstColumn(model), entry.getLastColumn());
                Integer entrySpanWth = spans.get(key);

                // Keeps the widest width per span range over all rows, so rows that share a first
                // and last column are compared with each other.
                spans.put(key, entrySpanWth == null ? lineWidth : Math.max(lineWidth, entrySpanWth));
            }

            for (int j = 0; j < colCount; j++) {
                AbstractCalendarColumn column = (AbstractCalendarColumn) columns.get(j);
                // Only cells outside the entry's span are measured per column. The span cell's
                // height therefore does not count toward the row height.
                if (j < entry.getFirstColumn(model) || j > entry.getLastColumn()) {
                    Dimension colSize = cellSize(i, j, model);
                    int width = colSize.width;
                    // An empty cell in a fixed column adds nothing to the width or the height. In
                    // other columns it counts as the smaller of the column's min and max widths.
                    if (width == 0) {
                        if (column.isFixed()) {
                            continue;
                        }
                        width = Math.min(column.getMinWidth(), column.getMaxWidth());
                        colSize = new Dimension(width, colSize.height);
                    }
                    width = colSize.width + margin;
                    colWidth[j] = Math.max(colWidth[j], width);
                    width = Math.min(column.getMaxWidth(), column.getMinWidth());
                    colWidth[j] = Math.max(colWidth[j], width);
                    lineHeight = Math.max(lineHeight, colSize.height);
                }
            }

            tHeight += lineHeight;
            tLineHeight = Math.max(tLineHeight, lineHeight);
        }

        for (SpanKey key : spans.keySet()) {
            int totalWidth = 0;
            List<Integer> spannedCols = new LinkedList<>();
            // A last column of Integer.MAX_VALUE means the span reaches the final column.
            // Otherwise the span stops at the end of the column list.
            int limit = SpanKey.getLast(key) == Integer.MAX_VALUE
                    ? columns.size() : Math.min(columns.size(), SpanKey.getLast(key) + 1);

            for (int j = SpanKey.getFirst(key); j < limit; j++) {
                totalWidth += colWidth[j];
                // Only columns that already have a width are offered the extra width in the first
                // branch of adjustSpan.
                if (colWidth[j] > 0) {
                    spannedCols.add(j);
                }
            }

            int spanWidth = spans.get(key);
            if (totalWidth < spanWidth) {
                adjustSpan(colWidth, spannedCols, columns, key, spans.get(key) - totalWidth);
            }
        }

        return new MeasuredSizes(colWidth, tHeight, tLineHeight);
    }

    /**
     * Renders the cell as unselected and unfocused, lets the model adjust the component, and
     * returns its preferred size.
     */
    public Dimension cellSize(int row, int column, CalendarTableModel<T> model) {
        TableCellRenderer cellRenderer = getCellRenderer(row, column);
        Object value = getValueAt(row, column);
        Component comp = cellRenderer.getTableCellRendererComponent(this, value, false, false, row, column);
        model.prepareCell(this, comp, row, column, false, false);
        return comp.getPreferredSize();
    }

    private void adjustSpan(int[] colWidth, List<Integer> spanned, ColumnList columns, SpanKey key, int missingWdt) {
        // With visible columns in the span, extra width is added left to right, each column only
        // up to its max width. Example: missing 30, column A at 50 with max 60 takes 10, then
        // column B at 40 with max 200 takes the remaining 20.
        if (spanned.size() > 0) {
           for (Integer col : spanned) {
               IColumn column = columns.get(col);
               if (colWidth[col] < column.getMaxWidth()) {
                   int width = Math.min(missingWdt, column.getMaxWidth() - colWidth[col]);
                   missingWdt = missingWdt - width;
                   colWidth[col] += width;

                   if (missingWdt <= 0) {
                       break;
                   }
               }
           }
        } else {
            // Every spanned column is at zero width here. Because the second argument to Math.max
            // is negative inside each branch, the first column whose min or max width exceeds its
            // current width takes the whole missing width, and the method returns.
            int limit = SpanKey.getLast(key) == Integer.MAX_VALUE
                    ? columns.size() : Math.min(columns.size(), SpanKey.getLast(key) + 1);
            for (int i = SpanKey.getFirst(key); i < limit; i++) {
                AbstractCalendarColumn column = (AbstractCalendarColumn) columns.get(i);
                if (!AppUtils.isZero(column.getMinWidth()) && column.getMinWidth() > colWidth[i]) {
                    int width = Math.max(missingWdt, colWidth[i] - column.getMinWidth());
                    missingWdt = missingWdt - width;
                    colWidth[i] += width;
                    if (missingWdt <= 0) {
                        return;
                    }
                }
                if (!AppUtils.isZero(column.getMaxWidth()) && column.getMaxWidth() > colWidth[i]) {
                    int width = Math.max(missingWdt, colWidth[i] - column.getMaxWidth());
                    missingWdt = missingWdt - width;
                    colWidth[i] += width;
                    if (missingWdt <= 0) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public JToolTip createToolTip() {
        // Creates one tooltip instance on first use and reuses it after that.
        if (m_toolTip == null) {
            m_toolTip = new CalendarToolTipImpl(this, this, CalendarToolTip.DEFAULT_STYLE, this);
        }
        return m_toolTip;
    }

    @Override
    public Point getToolTipLocation(MouseEvent ev) {
        Point location = ev.getPoint();
        int row = rowAtPoint(location);
        int col = columnAtPoint(location);
        IColumn column = model().getColumn(col, -1);
        // For columns flagged isTooltipLeft, the tooltip sits just below the cell. It starts at
        // the cell's left edge when the mouse x plus 10 lies left of the cell's middle, and at the
        // middle otherwise. Example: cell at x 100 with width 80 gives a middle of 140. A mouse at
        // 120 gives 130, which is less than 140, so the tooltip goes at 100.
        boolean leftTooltip = column instanceof AbstractCalendarColumn &&
                ((AbstractCalendarColumn) column).isTooltipLeft();
        if (leftTooltip) {
            Rectangle cellRect = getCellRect(row, col, true);
            int x = cellRect.x + cellRect.width / 2;
            x = location.x + 10 < x ? cellRect.x : x;
            int y = cellRect.y + cellRect.height;
            location = new Point(x, y);
        } else {
            location = super.getToolTipLocation(ev);
        }
        return location;
    }

    private void onSelectionChanged(int row) {
        T entry = model().getEntry(row, -1);
        // The id is cleared first, so a tooltip or notification never keeps an earlier row's id
        // once the selection lands on an entry that is ignored.
        m_selectedConid = 0;
        if (entry == null || SponsorInfo.isSponsored(entry.getContract())) {
            return;
        }
        if (entry.getContract().getConid() == 0) {
            return;
        }
        m_selectedConid = entry.getContract().getConid();
        // The stored id is what notifyGroupableWindows later compares against the resolved
        // contract.
        entry.runAction(new SelectionCallback(this));
    }

    private void notifyGroupableWindows() {
        // The volatile field is read once, so the emptiness check, the id comparison and the
        // publish all use the same contract.
        MarketData resolvedEc = m_resolvedEc;
        // Nothing is published when nothing is resolved, or when the resolved contract belongs to
        // a row that is no longer selected.
        if (MarketData.isEmpty(resolvedEc) || m_selectedConid != resolvedEc.getConid()) {
            return;
        }
        SelectionItem[] items = SelectionUtils.resolve(resolvedEc, null, m_selectionProvider, this);
        SelectionResult result = new SelectionResult(
                items, m_selectionProvider.getSelectedItems(), items);
        WindowManager.getInstance().publish(result);
    }

    @Override
    protected void onPopupTrigger(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        // With one row selected, a click on any valid row selects that row and runs its action.
        // With several selected, a menu appears only when the click lands on one of them. A click
        // outside every row with one row selected does nothing.
        if (getSelectedRows().length == 1 && row >= 0) {
            handleRightClick(row, e.getPoint());
        } else if (getSelectedRows().length > 1) {
            handleMultipleRightClick(row, e.getPoint());
        }
    }

    protected void handleRightClick(int row, Point point) {
        // The row is selected before the action runs, so the selection listener sees the clicked
        // row.
        setRowSelectionInterval(row, row);
        T entry = model().getEntry(row, -1);
        entry.runAction(new RightClickCallback(this, point));
    }

    protected void handleMultipleRightClick(int row, Point point) {
        int[] selected = getSelectedRows();
        // The shared menu is shown only when the clicked row is among the selected rows.
        for (int i = selected.length - 1; i >= 0; i--) {
            if (row == selected[i]) {
                m_multiPopupMenu.show(null, point.x, point.y);
                return;
            }
        }
    }

    public SelectionSource selectionProvider() {
        return m_selectionProvider;
    }

    @Override
    public pelbetec.selection.SelectionItem[] getSelections(pelbetec.selection.SelectionSource source) {
        // Returns no items until a contract is resolved, then exactly one item for that contract.
        if (MarketData.isEmpty(m_resolvedEc)) {
            return new pelbetec.selection.SelectionItem[0];
        }
        pelbetec.selection.SelectionItem[] items = new pelbetec.selection.SelectionItem[1];
        items[0] = new pelbetec.selection.SelectionItem(m_resolvedEc, null, m_selectionProvider);
        return items;
    }

    /**
     * Hides every column that is not auto-sized, and every fixed column whose header-based width
     * is 0. Each remaining column gets its measured width plus the gap, with no gap for the first
     * visible column.
     */
    public void layoutToMinimal() {
        int m = getColumnModel().getColumnMargin() > 0 ? getColumnModel().getColumnMargin() : DEFAULT_COLUMN_MARGIN;
        boolean first = true;
        ColumnList columns = model().getColumns();
        TableColumnModel columnModel = getColumnModel();
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn col = columnModel.getColumn(i);
            AbstractCalendarColumn column = (AbstractCalendarColumn) columns.get(i);

            boolean skipTitle = column.isAutoSized() ? false : true;
            int b = skipTitle ? 0 : TableUtils.getColumnWidth(this, i, SizeMode.DEFAULT);
            if (b == 0 && !skipTitle) {
                boolean headerTooWide = column.isFixed() ? true : false;
                // A non-fixed auto-sized column with no measured width falls back to its
                // definition's max width.
                int t = headerTooWide ? 0 : column.getMaxWidth();
                b = headerTooWide ? 0 : t;
            }
            if (b > 0) {
                // Columns that are not ResizableColumn get a floor of 6.
                int minWidth = column instanceof ResizableColumn ? ((ResizableColumn) column).getMargin() : 6;
                col.setMinWidth(minWidth);
                // the first visible column gets no margin
                col.setPreferredWidth(b + (first ? 0 : m));
                // Setting the max after the preferred width caps the preferred width at 100, since
                // TableColumn clamps it.
                col.setMaxWidth(100);
                first = false;
            } else {
                col.setMinWidth(0);
                col.setMaxWidth(0);
                col.setPreferredWidth(0);
            }
        }
    }

    /**
     * Shrinks every column in proportion to its current share of the total width, plus 1 pixel
     * each, so the columns end at or just under the target. Example: total 400 and target 300
     * leave 100 missing. A 200-wide column loses 51 and ends at 149.
     */
    public void fitToWidth(int width) {
        // A target width of 0 is ignored and leaves the columns unchanged.
        if (width == 0) {
            return;
        }
        TableColumnModel columnModel = getColumnModel();
        int curWidth = 0;
        for (int i = 0; i < getColumnCount(); i++) {
            curWidth = curWidth + columnModel.getColumn(i).getWidth();
        }
        if (curWidth <= width) {
            return;
        }
        int missingWdt = curWidth - width;

        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn col = columnModel.getColumn(i);
            float colWd = col.getWidth();
            int adp = (int) (missingWdt * colWd / curWidth) + 1;
            col.setWidth((int) (colWd - adp));
            col.setPreferredWidth((int) (colWd - adp));
        }
    }

    @Override
    public void sort() {
        model().sortRows();
    }

    static void notifyWindows(CalendarTable<?> table) {
        table.notifyGroupableWindows();
    }

    static void selectionChanged(CalendarTable<?> table, int row) {
        table.onSelectionChanged(row);
    }

    /**
     * Lets package classes request a fit through the pacer instead of calling a layout method
     * directly.
     */
    static void scheduleFit(CalendarTable<?> table) {
        table.m_fitPacer.trigger();
    }

    /**
     * Stores the resolved contract before triggering the notifier, so the task that runs later
     * reads the new value.
     */
    static void resolved(CalendarTable<?> table, MarketData contract) {
        table.m_resolvedEc = contract;
        table.m_selectionNotifier.trigger();
    }

    static CalendarPopupMenu popupMenu(CalendarTable<?> table) {
        return table.m_popupMenu;
    }
}

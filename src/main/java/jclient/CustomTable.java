/*
 * A page's table, built on a layout model, that links to the page's sorter, hotkeys, menus and
 * selection context. Construction parks the page in a thread-local so base constructors can call
 * page() before the field is set. Selection changes, Ctrl/Shift clicks and right clicks all feed
 * the page's hotkey selection context. Header menus and the pop-up adapter are made lazily, once
 * each, and destroy detaches the adapter. Subclasses customise the table through factory hooks,
 * most of which return null here, meaning "none".
 */
package jclient;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import feature.font.FontType;

import jclient.popup.PopupAdapter;
import jclient.record.IAccessLevelListener;

import jtable.active.TableScrollTracker;
import jtable.basic.TableHeaderUI;
import jtable.layout.LayoutModel;
import jtable.layout.LayoutTable;
import jtable.row.RowModel;
import jtable.row.RowScrollTracker;

import pelbetec.HotkeyMgr;

import veldaren.frozentable.FrozenTableLocation;
import veldaren.plaf.JtsTableHeaderUI;

/**
 * A table of a page, laid out by the page's layout: its header menu (the table menu), the pop-up
 * adapter that shows it, and the rows that the page adds and removes.
 */
public class CustomTable extends LayoutTable {
    /**
     * Per thread, so tables built at the same time on different threads do not see each other's
     * page.
     */
    private static final ThreadLocal<Page> CONSTRUCTING = new ThreadLocal<>();
    private final Page m_page;
    private final RowScrollTracker m_rowScrollTracker;
    private FontType m_fontType;
    private CustomMenu m_customMenu;
    private PopupAdapter m_popupAdapter;
    private boolean m_supportHeaderColumnConfig = true;
    private BaseRow[] m_restoringRows;
    private DefaultFrozenCustomTable m_leftFrozenTable;

    public CustomTable(LayoutModel model) {
        // A model that is not a PageTableModel gives a table with no page.
        this(constructing(model instanceof PageTableModel ? ((PageTableModel) model).page() : null), model);
    }

    public CustomTable(Page page) {
        this(constructing(page), page.layoutModel());
    }

    /** Holds the page while the base constructors run, which may already ask for it. */
    private static Page constructing(Page page) {
        // Runs while the arguments to this(...) are evaluated, which is before the base
        // constructor starts, so base code calling page() already finds it.
        CONSTRUCTING.set(page);
        return page;
    }

    private CustomTable(Page page, LayoutModel model) {
        super(model);
        // Cleared as soon as the base constructor returns, so the page cannot leak into the next
        // table built on this thread.
        CONSTRUCTING.remove();
        m_page = page;
        m_rowScrollTracker = createRowScrollTracker(this::getRowCount);
        // Only the first table shown for a page makes its sorter; later tables on the same page
        // reuse it.
        if (page != null && page.sorter() == null) {
            page.setSorter(createPageSorter(page, this));
        }
        veldaren.table.CustomTableUI ui = createTableUI();
        // A null UI from the hook keeps whatever UI the base constructor installed.
        if (ui != null) {
            setUI(ui);
        }
        initDragAndDrop();
        getSelectionModel().addListSelectionListener(e -> selectionChanged(e.getValueIsAdjusting()));
    }

    /** Points the hotkeys at the selected rows on every change of the selection, not only when its pop-up opens. */
    private void selectionChanged(boolean adjusting) {
        int row = getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected, which passes this test, so clearing
        // the selection also updates the context. Adjusting events, such as during a drag, are
        // skipped until the final one.
        if (!adjusting && row < getRowCount()) {
            control().hotkeys().selectionContext().updateRows(getSelectedRowObjects(), getContext(), null);
        }
    }

    private boolean m_sortingEnabled = true;

    /** Whether the user may sort the table's rows by a column; sortingAllowed asks it for each new sort. */
    public boolean sortingPossible() {
        return m_sortingEnabled;
    }

    public boolean sortingAllowed(jcolumn.sort.SortSpec spec) {
        return sortingPossible();
    }

    public void enableSorting() {
        m_sortingEnabled = true;
    }

    /** Inserts the column as the layout table does; a table that queues insertions runs this later. */
    protected Runnable insertTask(jcolumn.Column column, jcolumn.Column before) {
        // Deferred as a Runnable so a subclass can run it later; it calls the layout table's
        // insertColumn, bypassing any override here.
        return () -> super.insertColumn(column, before);
    }

    private RowLocation m_location;

    /** The row that the user last pointed at in this table. */
    public RowLocation loc() {
        return m_location;
    }

    protected void loc(RowLocation location) {
        m_location = location;
    }

    public String themeKey() {
        return getThemeKey();
    }

    /** The text of the selected column's cell in each selected row, one line a row, as copied to the clipboard. */
    public String getTransferText() {
        int column = getSelectedColumn();
        java.util.StringJoiner text = new java.util.StringJoiner("\n");
        // With no selected column nothing is read. For selected rows 2 and 5 holding "A" and null,
        // the text is "A\n", since null becomes an empty line.
        for (int row : column < 0 ? new int[0] : getSelectedRows()) {
            Object value = getValueAt(row, column);
            text.add(value == null ? "" : value.toString());
        }
        return text.toString();
    }

    public Page page() {
        // Falls back to the page parked by the constructor while the base constructor is still
        // running and m_page is unset.
        return m_page != null ? m_page : CONSTRUCTING.get();
    }

    /** The table that this one stands for: itself, or the original of a frozen part. */
    public JTable originalTable() {
        return this;
    }

    public boolean scrollToSelectionAfterSorting() {
        return true;
    }

    public boolean supportHeaderColumnConfig() {
        return m_supportHeaderColumnConfig;
    }

    public void supportHeaderColumnConfig(boolean support) {
        m_supportHeaderColumnConfig = support;
    }

    public void onRowAdded(MarketRowData msgData) {
        resizeAndRepaint();
    }

    public void onRowRemoved(MarketRowData msgData) {
        resizeAndRepaint();
    }

    public void onAccessLevelChanged(AccessLevelSubject levelSubject, IAccessLevelListener.Action changeEvent) {
        repaint();
    }

    /** Keeps the selected row in view as rows come and go; null for a table that doesn't. */
    protected RowScrollTracker createRowScrollTracker(RowModel rowModel) {
        // The RowModel argument is passed as this::getRowCount by the constructor.
        return new RowScrollTracker(this);
    }

    /** The cell of the table that has the focus. */
    public class CellContext {
        /** The model index of the focused column; -1 when no column has the focus. */
        public int getFocusedColumn() {
            int column = getColumnModel().getSelectionModel().getLeadSelectionIndex();
            // Out-of-range indexes also give -1: a lead index of 3 with 3 columns shown is treated
            // as no focus.
            return column < 0 || column >= getColumnCount() ? -1 : convertColumnIndexToModel(column);
        }
    }

    public CellContext getCellContext() {
        return new CellContext();
    }

    @Override
    protected TableHeaderUI createTableHeader() {
        return new TooltipSupportedTableHeader();
    }

    @Override
    public FontType getFontType() {
        // A font type set on this table wins; otherwise the layout table's choice applies.
        return m_fontType != null ? m_fontType : super.getFontType();
    }

    public void setFontType(FontType fontType) {
        m_fontType = fontType;
    }

    public HotkeyMgr hotkeyMgr() {
        return control().getHotkeyManager();
    }

    /**
     * A click with Ctrl or Shift held on a cell runs the hotkey bound to its column (a plain click is
     * never a hotkey stroke) on the clicked row, which is selected first as a right click does.
     */
    @Override
    protected void onLeftMouseDown(java.awt.event.MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        // The guard returns unless Ctrl or Shift is held, the press is on a cell, and a hotkey
        // manager exists.
        if (!e.isControlDown() && !e.isShiftDown() || row < 0 || column < 0 || hotkeyMgr() == null) {
            return;
        }
        pelbetec.HotkeyMouseEvent event = new pelbetec.HotkeyMouseEvent(e,
                layoutModel().columnAt(convertColumnIndexToModel(column), convertRowIndexToModel(row)).getId());
        if (hotkeyMgr().findAction(event) != null) {
            // The row is selected and the context updated before the handler runs, so the action
            // applies to the clicked row. Consuming the event keeps the base table from treating
            // it as a plain click.
            getSelectionModel().setSelectionInterval(row, row);
            control().hotkeys().selectionContext().update(layoutModel().rowAt(convertRowIndexToModel(row)), getContext(), null);
            hotkeyMgr().handle(event);
            e.consume();
        }
    }

    /** Whether rows may be dragged out of the table. */
    protected boolean canTransfer() {
        return true;
    }

    /** The menu of the table's header, made once by createCustomMenu. */
    public CustomMenu customMenu() {
        if (m_customMenu == null) {
            // The page must be a BasePage, or null, for this cast.
            m_customMenu = createCustomMenu((BasePage) m_page);
        }
        return m_customMenu;
    }

    public void resetCustomMenu() {
        m_customMenu = null;
    }

    protected CustomMenu createCustomMenu(BasePage page) {
        // Routes to the Page overload, so a subclass can override either one.
        return createCustomMenu((Page) page);
    }

    protected TableMenu createCustomMenu(Page page) {
        return new TableMenu(this);
    }

    /** Installs the adapter that shows the table menu on a right click of the header, once. */
    public PopupAdapter configurePopupAdapter() {
        if (m_popupAdapter == null) {
            m_popupAdapter = createPopupAdapter(this);
            // The adapter is kept even if no header exists yet, so a later call will not add a
            // listener.
            if (m_popupAdapter != null && getTableHeader() != null) {
                getTableHeader().addMouseListener(m_popupAdapter);
            }
        }
        return m_popupAdapter;
    }

    protected PopupAdapter createPopupAdapter(CustomTable parent) {
        return new PopupAdapter(parent);
    }

    /** The table menu's "Layout" item: the configuration dialog's page of the table's layout. */
    public void onLayout(ActionEvent ae) {
        control().configDialog().openLayout(columnLayout(), javax.swing.SwingUtilities.getWindowAncestor(this));
    }

    @Override
    public void destroy() {
        // Detaches the header listener before the base teardown, mirroring configurePopupAdapter.
        if (m_popupAdapter != null && getTableHeader() != null) {
            getTableHeader().removeMouseListener(m_popupAdapter);
        }
        super.destroy();
    }

    /** Whether the table marks the column under the mouse. */
    public boolean addMouseOverColumnSupport() {
        return false;
    }

    /** The sorter of the page's rows, made by createPageSorter when the page is first shown here. */
    public jcolumn.sort.TableSorter pageSorter() {
        return m_page == null ? null : m_page.sorter();
    }

    protected jcolumn.sort.TableSorter createPageSorter(BasePage page, jtable.basic.InteractiveTable table) {
        return new jcolumn.sort.TableSorter();
    }

    /** Lets the selected rows be dragged out through the table's transfer handler. */
    protected void initDragAndDrop() {
        javax.swing.TransferHandler handler = createTransferHandler();
        // Dragging is enabled only when a subclass supplies a handler, since the default here is
        // null.
        if (handler != null && canTransfer()) {
            setDragEnabled(true);
            setTransferHandler(handler);
        }
    }

    protected javax.swing.TransferHandler createTransferHandler() {
        return null;
    }

    /** Hooks of the cursor keys' processing, run as the table is shown and hidden. */
    protected void addCursorProcessorSupport() {
    }

    protected void removeCursorProcessorSupport() {
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Cursor support is added after the base addNotify and removed before the base
        // removeNotify, so it exists only while the table is displayable.
        addCursorProcessorSupport();
    }

    @Override
    public void removeNotify() {
        removeCursorProcessorSupport();
        super.removeNotify();
    }

    /** Sorts the rows by the column, as a click on its header does. */
    public void setSortColumn(int column) {
        // A null mouse event is passed, as for a click that comes from code.
        layoutModel().headerClick(this, null, column);
    }

    /** The frozen table beside this one on the left, once createFrozenColumnsTables made it. */
    public DefaultFrozenCustomTable getLeftFrozenTable() {
        return m_leftFrozenTable;
    }

    /** Makes the left frozen table that shares this table's page. */
    protected void createFrozenColumnsTables() {
        // The frozen table shares this table's page, so it uses the same sorter and context.
        m_leftFrozenTable = new DefaultFrozenCustomTable(this, m_page, veldaren.frozentable.FrozenTableLocation.LEFT);
    }

    /** Called before the underlying's hint window closes. */
    public void prepareToUnderlyingHintStop() {
    }

    /** The rows of every line, in the order of the view. */
    public BaseRow[] getAllRowObjects() {
        java.util.List<BaseRow> result = new java.util.ArrayList<>();
        for (int row = 0; row < getRowCount(); row++) {
            BaseRow r = layoutModel().rowAt(convertRowIndexToModel(row));
            // Lines whose model row is null are skipped, so the array can be shorter than
            // getRowCount.
            if (r != null) {
                result.add(r);
            }
        }
        return result.toArray(new BaseRow[0]);
    }

    /** The row of the selected line, or null. */
    public BaseRow getSelectedRowObject() {
        int row = getSelectedRow();
        return row < 0 ? null : layoutModel().rowAt(convertRowIndexToModel(row));
    }

    /** The rows of the selected lines, in the order of the view. */
    public BaseRow[] getSelectedRowObjects() {
        int[] rows = getSelectedRows();
        java.util.List<BaseRow> result = new java.util.ArrayList<>();
        for (int row : rows) {
            BaseRow r = layoutModel().rowAt(convertRowIndexToModel(row));
            if (r != null) {
                result.add(r);
            }
        }
        return getOrRestoreSelectedRowObjects(result.toArray(new BaseRow[0]));
    }

    /** The selection's rows; while the selection is being restored, the rows held for it. */
    protected BaseRow[] getOrRestoreSelectedRowObjects(BaseRow[] rows) {
        // Only an empty selection is replaced. While the editor restore runs, a momentarily
        // cleared selection still reports the rows held before it.
        return m_restoringRows != null && rows.length == 0 ? m_restoringRows : rows;
    }

    protected int[] getOrRestoreSelectedRows(int[] rows) {
        return rows;
    }

    /** Keeps the selected rows across the reopening of the cell editor. */
    protected void restoreSelectionAndCellEditor() {
        // Captured before the restore so the held rows are the selection before the editor
        // reopened. The finally block clears them even if the restore throws.
        m_restoringRows = getSelectedRowObjects();
        try {
            super.restoreCellEditor();
        } finally {
            m_restoringRows = null;
        }
    }

    public int[] getSelectedRowsForPaint() {
        return getSelectedRows();
    }

    @Override
    protected void onPopupTrigger(java.awt.event.MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        // A press below the last row becomes -1, which handleRightClick treats as no row.
        handleRightClick(row < 0 ? -1 : convertRowIndexToModel(row), event.getPoint());
    }

    /** Shows the ticker pop-up of the row at the point. */
    protected void handleRightClick(int rowInModel, java.awt.Point where) {
        BaseRow row = rowInModel < 0 ? null : layoutModel().rowAt(rowInModel);
        // With no row the context is updated with null, and the pop-up is shown with null data.
        control().hotkeys().selectionContext().update(row, getContext(), null);
        showTickerPopup(row == null ? null : row.getMarketData(), where);
    }

    public void showTickerPopup(MarketData data, java.awt.Point where) {
        jclient.popup.PortfolioPopupMenu menu = createTickerPopupMenu();
        // The default factory gives no menu, so a right click shows nothing unless a subclass
        // supplies one.
        if (menu != null) {
            menu.getMenu().show(this, where.x, where.y);
        }
    }

    protected jclient.popup.PortfolioPopupMenu createTickerPopupMenu() {
        return null;
    }

    /** The "Customize Layout" action of the table: its layout editor. */
    public trader.action.LayoutCustomizeAction actionCustomizeLayout() {
        return new trader.action.LayoutCustomizeAction() {
            @Override
            public void perform(ActionEvent event) {
                onLayout(event);
            }
        };
    }

    public MainWindow mainWin() {
        return ClientSession.getMainWindow();
    }

    /** The selection context of the table: that of its page. */
    public pelbetec.selection.Context getContext() {
        // A table without a page reports the UNKNOWN context, so hotkeys see no page.
        return m_page == null ? pelbetec.selection.Context.UNKNOWN : m_page.getContext();
    }

    protected veldaren.table.CustomTableUI createTableUI() {
        return null;
    }

    /** Called before and after a batch of rows is inserted. */
    public void batchRowInsertMode(boolean value) {
    }

    /** A page table's header that shows a tooltip over every column. */
    static class TooltipSupportedTableHeader extends TableHeaderUI {

        TooltipSupportedTableHeader() {
            super();
        }

        TooltipSupportedTableHeader(TableColumnModel cm) {
            super(cm);
        }

        @Override
        public void updateUI() {
            // A new UI is installed on every look-and-feel update, so header tooltips survive
            // theme changes.
            setUI(new TooltipSupportedHeaderUI(this));
            resizeAndRepaint();
            invalidate();
        }

        static class TooltipSupportedHeaderUI extends JtsTableHeaderUI
         {
       final TooltipSupportedTableHeader  outerHeader;
         TooltipSupportedHeaderUI(final TooltipSupportedTableHeader header) {
            this.outerHeader = header;
        }


            /**
             * Every header component reports tooltip support, whatever it shows.
             */
            @Override
            protected boolean isTooltipSupported(Component component) {
                return true;
            }
        
        }
    }

    static class UntrackedFrozenTable extends DefaultFrozenCustomTable {
        final CustomTable outerTable;
    
        /**
         * Keeps outerTable beside the original table that the frozen part shows.
         */
        UntrackedFrozenTable(final CustomTable outerTable, CustomTable original, Page page, FrozenTableLocation location) {
            super(original, page, location);
            this.outerTable = outerTable;
        }

        /**
         * Returning null leaves this table without its own scroll tracker.
         */
        @Override
        protected TableScrollTracker createTableScrollTracker(jtable.basic.InteractiveTable table) {
            return null;
        }

    }
}

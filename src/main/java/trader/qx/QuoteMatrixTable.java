/*
 * Swing table for a quote matrix page whose behaviour switches on flags from the page context,
 * chiefly isThumbmarket, canModifyContent and canInvokeContextMenu. The constructor applies theme
 * colours, builds the custom menu with an optional settings item, and in thumbmarket mode installs
 * a resize adapter and a global AWT event listener, which destroy must undo. Many overrides call
 * the superclass only when a context flag allows it. In thumbmarket mode, preferred and minimum
 * heights come from a count of rows up to the last non-empty one, never fewer than
 * MIN_VISIBLE_ROWS rows. Page Up and Page Down move the selection by one viewport height before
 * the key goes on to the superclass.
 */
package trader.qx;

import feature.configure.plugins.custom.panel.SettingsMenuFactory;
import feature.font.FontType;
import feature.mdbuttons.OverlineModels;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import jccp.MarketDataType;

import jclient.BasePage;
import jclient.BaseRow;
import jclient.CustomMenu;
import jclient.CustomTable;
import jclient.CustomTableHeader;
import jclient.MarketData;
import jclient.popup.PortfolioPopupMenu;
import jclient.record.KeepAlivePreference;

import jcolumn.sort.TableSorter;

import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;

import jtable.basic.InteractiveTable;
import jtable.basic.RowPaintSupport;
import jtable.basic.TableHeaderUI;
import jtable.jtsrow.JtsRow;
import jtable.layout.TableNewsHandler;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

import veldaren.layout.ResizableView;
import veldaren.plaf.FontTypeSource;
import veldaren.plaf.JtsLFTableHeaderUI;
import veldaren.plaf.ThemeColors;
import veldaren.table.CustomTableUI;
import veldaren.table.TableResizeAdapter;
import veldaren.wintab.WindowTab;

import trader.action.LayoutCustomizeAction;
import trader.common.NewsHandler;
import trader.common.tag.TagConstants;

/**
 * Quote matrix table
 */
public class QuoteMatrixTable extends CustomTable implements FontTypeSource, RowPaintSupport, ResizableView {
    /**
     * Floor, in rows, for the thumbmarket preferred and minimum heights, so a short or empty table
     * still reserves room for this many rows.
     */
    public static final int MIN_VISIBLE_ROWS = 5;
    /**
     * Owner of this page's tab, from the TablePage passed in; used to select or activate the page,
     * read context flags and relayout the view.
     */
    private final PageActions m_tabable;
    private final SortingMenu m_sortTickerMenu = new SortingMenu();

    private final javax.swing.JMenuItem m_settingMenuItem;
    private final TableResizeAdapter m_resizeAdapter;
    /**
     * Fallback row for getSelectedRowObjects in thumbmarket mode when there is no live selection;
     * starts null.
     */
    private BaseRow m_lastSelectedRow;

    /**
     * When true, thumbmarket preferred height follows the row count instead of only being raised
     * to the minimum; set through useExpandedSize.
     */
    private boolean m_useExpandedSize;
    private final AWTEventListener m_embeddedFocusMgr;

    /**
     * @param tablePage table parent page
     */
    public QuoteMatrixTable(final TablePage tablePage) {
        super(tablePage);
        m_lastSelectedRow = null;
        m_embeddedFocusMgr = new EmbeddedFocusManager(this);
        setThemeKey("Classic");
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setPinkEnabled(true);
        m_tabable = tablePage.tab();
        ((QuoteMatrixMenu) customMenu()).refresh();
        addFocusListener(new QuoteFocusListener(this, tablePage));
        setBackground(ThemeColors.color("MosaicUIColors.background"));
        setGridColor(ThemeColors.color("MosaicUIColors.gridColor"));
        getTableHeader().setBackground(ThemeColors.color("MosaicUIColors.background"));
        javax.swing.JMenuItem settingItem = null;
        // The settings item exists only when the tab's context allows content changes; otherwise
        // the field stays null and resetCustomMenu adds nothing.
        if (m_tabable.context().canModifyContent()) {
            settingItem = SettingsMenuFactory.forTab(m_tabable).createItem(TagConstants.SETTINGS);
        }
        m_settingMenuItem = settingItem;
        resetCustomMenu();
        // The adapter is built only in thumbmarket mode, and the global AWT listener is registered
        // only when the adapter exists.
        m_resizeAdapter = isThumbmarket() ?
                new TableResizeAdapter(this) : null;

        if (m_resizeAdapter != null) {
            m_resizeAdapter.install();
            // Registers with the default Toolkit, so the focus manager sees component, focus,
            // mouse, window and action events from every component; destroy removes it.
            Toolkit.getDefaultToolkit().addAWTEventListener(m_embeddedFocusMgr,
                    AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                            | AWTEvent.WINDOW_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
        }

        if (!page().pageContext().supportRightClickHeaderMenu()) {
            supportHeaderColumnConfig(false);
        }
    }

    @Override
    public boolean addMouseOverColumnSupport() {
        return page().pageContext() == Context.QUOTE_MATRIX_PAGE;
    }

    @Override
    public PageSorter pageSorter() {
        return (PageSorter) page().sorter();
    }

    @Override
    protected TableNewsHandler createNewsHandler() {
        return new NewsHandler();
    }

    private boolean isThumbmarket() {
        return page().pageContext().isThumbmarket();
    }

    @Override
    public void resetCustomMenu() {
        // Rebuilding the menu in the superclass drops custom entries, so the menu is refreshed and
        // the settings item appended again on every reset.
        super.resetCustomMenu();
        ((QuoteMatrixMenu) customMenu()).refresh();
        if (m_settingMenuItem != null) {
            customMenu().add(m_settingMenuItem);
        }
    }

    @Override
    protected void initDragAndDrop() {
        if (!isThumbmarket() && page().pageContext().canModifyContent()) {
            super.initDragAndDrop();
        }
    }

    @Override
    protected void addCursorProcessorSupport() {
        if (!page().pageContext().isThumbmarket()) {
            super.addCursorProcessorSupport();
        }
    }

    @Override
    protected void removeCursorProcessorSupport() {
        if (!page().pageContext().isThumbmarket()) {
            super.removeCursorProcessorSupport();
        }
    }

    @Override
    public BaseRow[] getSelectedRowObjects() {
        BaseRow[] selectedRowObjects = super.getSelectedRowObjects();
        // An empty live selection in thumbmarket mode is replaced by the remembered row, so
        // actions still have a target.
        if (isThumbmarket() && selectedRowObjects.length == 0 && m_lastSelectedRow != null) {
            selectedRowObjects = new BaseRow[] {m_lastSelectedRow};
        }
        return getOrRestoreSelectedRowObjects(selectedRowObjects);
    }

    @Override
    public int[] getSelectedRows() {
        int[] selectedRows = super.getSelectedRows();
        return getOrRestoreSelectedRows(selectedRows);
    }

    @Override
    public String toString() {
        final BasePage p = page();
        // Cast assumes the page is a TablePage; a null page gives "QuoteMatrixTable[]".
        return "QuoteMatrixTable[" + (p == null ? "" : ((TablePage) p).title()) + "]";
    }

    @Override
    protected void onLeftMouseDown(final MouseEvent e) {
        // Makes this page the selected one in its tab before the superclass handles the press.
        m_tabable.select((TablePage) page());
        super.onLeftMouseDown(e);
    }

    @Override
    protected void handleRightClick(final int rowInModel, final Point where) {
        // Right clicks are dropped when the context forbids context menus, and the tab is then
        // left as it is.
        if (!page().pageContext().canInvokeContextMenu()) {
            return;
        }
        m_tabable.select((TablePage) page());
        super.handleRightClick(rowInModel, where);
    }

    protected void stopEditorIfNeeded() {
        // Ends an edit only when another table in the tab group is active.
        if (isEditing() && m_tabable.tabGroup().activeTable() != this) {
            stopCellEditing();
        }
    }

    @Override
    public void stopCellEditing() {
        super.stopCellEditing();
        // The header is repainted after editing stops, starts, or a change event arrives, so it is
        // redrawn each time the edit state changes.
        getTableHeader().repaint();
    }

    @Override
    public void editingStopped(final ChangeEvent event) {
        super.editingStopped(event);
        getTableHeader().repaint();
    }

    @Override
    public boolean editCellAt(final int row, final int column) {
        final boolean ed = super.editCellAt(row, column);
        if (ed) {
            getTableHeader().repaint();
        }
        return ed;
    }

    @Override
    public jclient.popup.PopupAdapter configurePopupAdapter() {
        // Returns null when context menus are not allowed, so callers of this method must handle
        // null.
        return m_tabable.context().canInvokeContextMenu() ? super.configurePopupAdapter() : null;
    }

    @Override
    protected jclient.popup.PopupAdapter createPopupAdapter(final CustomTable custTable) {
        final LayoutCustomizeAction layoutAction = actionCustomizeLayout();
        layoutAction.setLabel(TagConstants.CUSTOMIZE_LAYOUT.text());
        // The customize-layout action gets its label before being handed to the adapter.
        return new PopupAdapter(this, layoutAction);
    }

    @Override
    protected TableSorter createPageSorter(final BasePage thePage, final InteractiveTable theTable) {
        return new PageSorter(thePage, theTable);
    }

    @Override
    protected PortfolioPopupMenu createTickerPopupMenu() {
        final TickerMenuModel menuModel = new TickerMenuModel(
                this,
                mainWin().frame(),
                getContext(),
                this);

        return new TickerPopupMenu(
                menuModel,
                hotkeyMgr(),
                getContext());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (m_resizeAdapter != null) {
            m_resizeAdapter.uninstall();
        }
        Toolkit.getDefaultToolkit().removeAWTEventListener(m_embeddedFocusMgr);
    }

    @Override
    public void showTickerPopup(final MarketData r, final Point where) {
        super.showTickerPopup(r, where);
        // The sorting menu is updated for the row under the click point after the base popup is
        // shown.
        adjustSortingMenu(where, m_sortTickerMenu);
    }

    @Override
    protected CustomMenu createCustomMenu(final BasePage thePage) {
        final QuoteMatrixMenu cm = new QuoteMatrixMenu(this, null);
        cm.setThemeKey(getThemeKey());
        return cm;
    }

    @Override
    public OverlineModel<jtable.jtsrow.TableRow> createOverlineModel(final OverlineDataType overlineDataType) {
        return OverlineModels.create(overlineDataType, MarketDataType.TOP, KeepAlivePreference.CACHE_IS_OK, true);
    }

    private void adjustSortingMenu(final Point where, final SortingMenu sortProducer) {
        // Cast relies on createPopupAdapter building the local PopupAdapter type.
        final PopupAdapter pa = (PopupAdapter) configurePopupAdapter();
        sortProducer.update(this, pa.targetAt(where));
    }

    @Override
    public FontType getFontType() {
        // Thumbmarket pages use the daily-lineup font; all others use the watchlist font.
        return ((TablePage) page()).tab().context().isThumbmarket() ? FontType.DAILY_LINEUP : FontType.WATCHLIST;
    }

    @Override
    protected TableHeaderUI createTableHeader() {
        final CustomTableHeader hdr = new QuoteTableHeader(this);
        // Header text colour falls back to gray when the theme has no entry for this key.
        hdr.putClientProperty(JtsLFTableHeaderUI.HEADER_FOREGROUND,
                ThemeColors.colorOrDefault("MosaicUIColors.tableHeaderForeground", Color.GRAY));
        return hdr;
    }

    @Override
    public Component prepareEditor(final TableCellEditor editor, final int row, final int column) {
        // The tab is activated before the editor is prepared, so editing always happens in the
        // active tab.
        m_tabable.activate();
        return super.prepareEditor(editor, row, column);
    }

    @Override
    public void simulateUserClick(final int row, final int column, final Runnable callback) {
        m_tabable.activate();
        super.simulateUserClick(row, column, callback);
    }

    @Override
    protected CustomTableUI createTableUI() {
        return new QuoteTableUI(null);
    }

    @Override
    public HotkeyMgr hotkeyMgr() {
        return control().getHotkeyManager();
    }

    @Override
    protected javax.swing.TransferHandler createTransferHandler() {
        return new RowTransferHandler(getContext());
    }

    @Override
    public void batchRowInsertMode(final boolean value) {
        m_tabable.setBatchInsertMode(value);
    }

    @Override
    public void adjustToViewSize(final int x, final int y) {
        // Only thumbmarket mode reacts; the current tab's view size is marked dirty when it
        // supports that, then the view panel relays out.
        if (!isThumbmarket()) {
            return;
        }
        final WindowTab currentPane = m_tabable.currentTab();
        if (currentPane instanceof ViewSizeAware) {
            ((ViewSizeAware) currentPane).viewSize().setDirty(true);
        }
        m_tabable.viewPanel().relayout();
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension preferredSize = super.getPreferredSize();

        if (isThumbmarket()) {
            int rowCount = getNonEmptyRowCount();

            // Expanded mode: 8 rows of height 20 give max(8, 5) * 20 = 160; 2 rows give 5 * 20 =
            // 100.
            if (m_useExpandedSize) {
                preferredSize.height = Math.max(rowCount, MIN_VISIBLE_ROWS) * getRowHeight();
            } else {
                // Normal mode only raises the height: 3 rows of height 20 give 100, and 8 rows
                // keep the superclass height.
                if (rowCount < MIN_VISIBLE_ROWS) {
                    preferredSize.height = MIN_VISIBLE_ROWS * getRowHeight();
                }
            }
        }

        return preferredSize;
    }

    @Override
    public Dimension getPrefferedViewSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        final Dimension minSize = super.getMinimumSize();

        if (isThumbmarket()) {
            // Minimum height always follows the row count with the five-row floor, whatever
            // m_useExpandedSize holds.
            minSize.height = Math.max(getNonEmptyRowCount(), MIN_VISIBLE_ROWS) * getRowHeight();
        }

        return minSize;
    }

    @Override
    public Dimension getMinimumViewSize() {
        return getMinimumSize();
    }

    @Override
    public void useExpandedSize(final boolean value) {
        m_useExpandedSize = value;
    }

    /**
     * Counts rows up to and including the last non-empty one and returns 0 outside thumbmarket
     * mode. Trace for [A, empty, B, empty, empty]: A gives 1, the empty row is held back, B gives
     * 2 and adds the held row for 3, and the two trailing empties are never added, so the result
     * is 3.
     */
    private int getNonEmptyRowCount() {
        if (isThumbmarket()) {
            int rowCount = page().getRowCount();
            int fluctuationalRowCount = 0;
            int result = 0;
            boolean b;

            for (int i = 0; i < rowCount; i++) {

                if (BaseRow.isEmpty(page().rowAt(i))) {
                    b = true;
                } else {
                    b = false;
                }

                // empty rows only count when a non-empty row follows them
                if (b) {
                    fluctuationalRowCount++;
                } else {
                    result++;

                    result += fluctuationalRowCount;
                    fluctuationalRowCount = 0;
                }

            }
            return result;
        } else {
            return 0;
        }
    }

    /**
     * vidinis apvalkalas, kad yvyktu pageup ir pagedown
     */
    @Override
    public boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {

        // Only key presses trigger the page move, and the event is passed to the superclass in
        // every case.
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            final int code = ks.getKeyCode();
            if (code == KeyEvent.VK_PAGE_DOWN) {
                doPageActions(true);
            } else if (code == KeyEvent.VK_PAGE_UP) {
                doPageActions(false);
            }
        }

        return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * Moves the selected row by the height of the fourth ancestor container. Example with row
     * height 20, lead row 10 and ancestor height 200: the lead cell's y of 200 becomes 400, which
     * hits row 20. If the point lands past the rows, dest is -1 and the target becomes the row
     * count or 0, then it is clamped into 0..rowCount-1.
     */
    private void doPageActions(boolean down) {

        ListSelectionModel rmodel = getSelectionModel();

        int adjustedVisibleLead = getAdjustedLead(this, true, rmodel);

        ListSelectionModel cmodel = getColumnModel().getSelectionModel();

        // The column lead is kept, so changeSelection stays in the current column.
        int c = getAdjustedLead(this, false, cmodel);

        Rectangle r = getCellRect(adjustedVisibleLead, 0, true);

        // Assumes at least four levels of parent containers; the height of the fourth is used as
        // one page.
        Dimension d = getParent().getParent().getParent().getParent().getSize();
        r.y += (down ? d.height : -d.height);

        // Find the cell that in one page up or down.
        int dest = rowAtPoint(r.getLocation());

        int delta = -1;
        if (dest == -1) {
            // We basically just jump to the firt or last visible cell.
            delta = (down ? getRowCount() : 0) - adjustedVisibleLead;
        } else {
            delta = dest - adjustedVisibleLead;
        }

        // Now move the selection.
        changeSelection(Math.min(Math.max(adjustedVisibleLead + delta, 0), getRowCount() - 1), c, false, false);

    }

    /*
     * Returns a suitable lead for extending the selection
     */
    private static int getAdjustedLead(final JTable table, final boolean rows, final ListSelectionModel model) {
        // Lead index from the given selection model, which may already be -1 when there is no
        // lead.
        int adjustedIndex = model.getLeadSelectionIndex();

        final int selSize = rows ? table.getRowCount() : table.getColumnCount();
        // A lead at or past the row or column count is stale, so -1 is returned; for example, a
        // lead of 12 in a 10-row table gives -1.
        return (adjustedIndex < selSize) ? adjustedIndex : -1;
    }

    @Override
    protected void restoreCellEditor() {
        restoreSelectionAndCellEditor();
    }

    @Override
    public int[] getSelectedRowsForPaint() {
        // Paints from the superclass's live selection and skips the restore step that
        // getSelectedRows applies.
        return super.getSelectedRows();
    }

    private void processWindowFocusEvent(final FocusEvent e) {
        if (e.isTemporary() || e.getID() != FocusEvent.FOCUS_GAINED || SwingUtilities.isDescendingFrom(e.getComponent(), this)) {
            return;
        }
        m_lastSelectedRow = getSelectdRow();
        stopCellEditing();
        clearSelection();
    }
}

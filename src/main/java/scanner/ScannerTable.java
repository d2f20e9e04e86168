/*
 * Swing table for scanner results built on CustomTable: the constructor wires the UI, sorting, a
 * transfer handler and two popup menus, and the ScannerTabable also supplies hotkeys, layout keys,
 * scan settings and the current scan request. Right-clicks select the page and show either the
 * single-row ticker menu or a copy menu for a multi-row selection. Layout dialog results, column
 * deletions and column moves are written back to scanner layout settings under the tab's layout
 * key or name. Sorting is gated by m_sortingEnabled, and enableResort turns it on and triggers a
 * paced resort.
 */
package scanner;

import feature.font.FontType;
import feature.mdbuttons.OverlineModelFactory;
import feature.selector.Feature;
import feature.selector.SelectorFlags;
import feature.selector.SelectorState;
import feature.selector.menu.FeatureEnableDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;

import jccp.MarketDataType;

import jclient.BaseRow;
import jclient.CustomTable;
import jclient.MarketData;
import jclient.PageTableModel;
import jclient.RowLocation;
import jclient.TickerPopupMenu;
import jclient.record.KeepAlivePreference;

import jcolumn.Column;
import jcolumn.DummyColumn;
import jcolumn.TickerColumns;
import jcolumn.pm.AbstractPMColumn;
import jcolumn.pm.PMCusip;
import jcolumn.pm.PMShortName;
import jcolumn.sort.SortSpec;

import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;

import jtable.jtsrow.TableRow;
import jtable.layout.ColumnLayout;
import jtable.layout.DefaultNewsHandler;
import jtable.layout.NewsHandler;
import jtable.layout.ScannerColumnSettings;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

import veldaren.SingleItemPopupMenu;
import veldaren.table.CustomTableUI;

import jutils.AppUtils;
import jutils.thread.Pacer;

public class ScannerTable extends CustomTable
{
    private static final int RESORT_DELAY_MS = 2_000;

    private final TickerPopupMenu m_popupMenu;
    private final SingleItemPopupMenu m_multiPopupMenu;
    private final ScannerTabable m_tabable;
    /**
     * Read by sortingPossible and sortingAllowed; set true in the constructor and by enableResort,
     * and settable either way through sortingEnabled.
     */
    private boolean m_sortingEnabled;
    private final ScannerLayoutUpdater m_layoutUpdater;
    /**
     * enableResort triggers this pacer, which runs a ResortTask on this table with the 2,000 ms
     * delay.
     */
    private final Pacer m_resortingPacer = Pacer.create(RESORT_DELAY_MS, new ResortTask(this));

    protected ScannerTable(final PageTableModel model, final ScannerTabable tabable)
    {
        super(model);

        setUI(new CustomTableUI());
        // Set before enableSorting so any sorting check made during that call already sees sorting
        // as possible.
        m_sortingEnabled = true;
        enableSorting();

        // Must be assigned before createPopupMenu below and before createTableLayoutUpdater, which
        // reads it through tabable().
        m_tabable = tabable;
        setDragEnabled(false);
        setTransferHandler(new ScannerTransferHandler());
        m_popupMenu = m_tabable.createPopupMenu();
        m_popupMenu.attach(this);
        m_popupMenu.build();
        m_multiPopupMenu = SingleItemPopupMenu.create("Page_Ticker_Edit_Copy_Txt", false,
                                 new CopyTransferTextAction(this));

        this.addCursorProcessorSupport();
        // Created last because this overridable factory receives the table and its tabable, both
        // of which must already be set up.
        m_layoutUpdater = createTableLayoutUpdater();
    }

    public ScannerTabable tabable()
    {
        return m_tabable;
    }

    protected TickerPopupMenu scannerPopup()
    {
        return m_popupMenu;
    }

    @Override
    public FontType getFontType()
    {
        return FontType.SCANNER;
    }

    @Override
    public boolean scrollToSelectionAfterSorting()
    {
        return false;
    }

    public void sortingEnabled(boolean sortingEnabled)
    {
        m_sortingEnabled = sortingEnabled;
    }

    @Override
    public boolean layoutColumnAutoResize()
    {
        return true;
    }

    protected ScannerLayoutUpdater createTableLayoutUpdater()
    {
        return new ScannerLayoutUpdater(this, tabable());
    }

    @Override
    public void insertColumn(Column c, Column before)
    {
        // Insertion is queued on the tables task queue, so the column appears only when the queue
        // runs the task.
        control().tables().taskQueue().enqueue(this, insertTask(c, before));
    }

    @Override
    protected NewsHandler createNewsHandler()
    {
        return ((PageTableModel) getModel()).descriptor().hideNews() ? NewsHandler.NO_ACTION_NEWS_HANDLER : new DefaultNewsHandler();
    }

    @Override
    public OverlineModel<TableRow> createOverlineModel(final OverlineDataType overlineType)
    {
        return OverlineModelFactory.create(overlineType, MarketDataType.TOP, KeepAlivePreference.CACHE_IS_OK, true);
    }

    @Override
    public HotkeyMgr hotkeyMgr()
    {
        return m_tabable.hotkeyMgr();
    }

    @Override
    protected void onPopupTrigger(final MouseEvent e)
    {
        final int[] flags = ScannerListItem.getFlags();
        // The page is selected first so the locator and hotkey context used in handleRightClick
        // refer to this table's page.
        control().pageSelection().select(page().pageId());
        final Point p = e.getPoint();
        // rowAtPoint returns -1 outside any row, which skips the single-row branch and never
        // matches a selection in the multi-row one.
        final int indexPointedRow = rowAtPoint(p);
        // With one selected row the menu follows the row under the pointer even if it is not the
        // selected one, since handleRightClick moves the selection there; with no selection
        // nothing opens.
        if (flags == null && getSelectedRows().length == 1 && indexPointedRow >= 0)
        {
            handleRightClick(indexPointedRow, e.getPoint());
            return;
        }
        if (getSelectedRows().length > 1)
        {
            handleMultipleRightClick(this, indexPointedRow, e.getPoint());
        }
    }

    @Override
    protected void handleRightClick(final int row, final Point p)
    {
        // Selection moves before the header check, so a header row ends up selected without a
        // menu.
        setRowSelectionInterval(row, row);
        final int[] flags = ScannerListItem.getFlags();
        final BaseRow record = page().row(row);
        if (record instanceof ScannerHeaderRow)
        {
            return;
        }
        // Makes this row of the selected page the locator's current position, which the hotkey
        // context update below reads.
        RowLocation co = new RowLocation(control().pageSelection().selected(), row);
        loc(control().locator().locate(co));
        final MarketData mktData = record.marketData();
        if (flags == null)
        {
            // Rows without market data get no menu, since the ticker menu is shown for that market
            // data.
            if (mktData == null)
            {
                return;
            }
            control().hotkeys().selectionContext().update(record, Context.NON_TRADING_PAGE, control().locator().current());
            m_popupMenu.popup().setThemeKey(themeKey());
            m_popupMenu.show(this, mktData, p);
        }
    }

    protected void handleMultipleRightClick(final CustomTable table, final int row, final Point p)
    {
        final int[] flags = ScannerListItem.getFlags();
        final int[] selectedRows = table.getSelectedRows();
        // Walks the selection from the end and opens the copy menu only when the clicked row is
        // selected and not a header: with {2, 4, 7} selected, a click on row 4 matches and shows
        // the menu, while a click on row 5 matches nothing.
        for (int i = selectedRows.length - 1; i >= 0; i--)
        {
            if (flags != null)
            {
                if (row == 0)
                {
                    m_multiPopupMenu.show(table, p.x, p.y);
                }
                return;
            }
            if (row == selectedRows[i])
            {
                if (!(page().row(row) instanceof ScannerHeaderRow))
                {
                    m_multiPopupMenu.show(table, p.x, p.y);
                }
                return;
            }
        }
    }

    @Override
    public void destroy()
    {
        m_popupMenu.destroy();
        m_multiPopupMenu.destroy();
        super.destroy();
    }

    public void updateScannerLayout(boolean updateColumns, boolean updateSorting, boolean updateWidths, boolean force)
    {
        m_layoutUpdater.update(updateColumns, updateSorting, updateWidths, force);
    }

    @Override
    public void onLayout(final ActionEvent e)
    {
        final int[] flags = ScannerListItem.getFlags();
        final SelectorState ss = control().selectorState();
        if (flags == null)
        {
            if (ss.isEnabled(SelectorFlags.SCANNER_LAYOUT))
            {
                // The columns the dialog leaves shown are kept under the scan when it closes.
                control().configDialog().openLayout(columnLayout(), javax.swing.SwingUtilities.getWindowAncestor(this)).addWindowListener(new java.awt.event.WindowAdapter()
                {
                    @Override
                    public void windowClosed(final java.awt.event.WindowEvent we)
                    {
                        // Saves only for a ScannerPageModel page with a non-empty layout key;
                        // otherwise closing the dialog saves nothing.
                        if (page() instanceof ScannerPageModel && AppUtils.isNotEmpty(tabable().layoutKey()))
                        {
                            ((ScannerPageModel) page()).saveLayout(tabable().layoutKey());
                        }
                    }
                });
            }
            else
            {
                // Without the scanner layout feature, the feature enable dialog opens instead,
                // given a LayoutFeatureAction holding this table, the selector state and the
                // original event.
                final Feature col1 = ss.features().get(SelectorFlags.SCANNER_LAYOUT);
                FeatureEnableDialog.show(this, new LayoutFeatureAction(this, ss, e, col1), col1.info().title());
            }
        }
    }

    @Override
    public void userActionDeleteColumn(final Column c)
    {
        final int[] flags = ScannerListItem.getFlags();
        if (flags == null)
        {
            // With flags null, null and dummy columns, a layout that is not a ColumnLayout, or a
            // tab without scan settings are ignored.
            if (c == null || c instanceof DummyColumn || !(columnLayout() instanceof ColumnLayout) || m_tabable.scanSettings() == null)
            {
                return;
            }
        }
        else if (!(c instanceof DummyColumn))
        {
            return;
        }

        // The deletion is recorded only as a removed id in the scanner column settings under this
        // key; this override does not call the superclass, and an empty key records nothing.
        final String layoutKey = m_tabable.layoutKey();
        if (AppUtils.isNotEmpty(layoutKey))
        {
            final ScannerColumnSettings columnSettings = control().settings().layouts().scanner().columnSettings();
            TickerColumns cols = columnSettings.get(layoutKey);
            if (flags == null)
            {
                // A key seen for the first time gets a new stored entry, which is then synced with
                // the current column layout before the id check.
                if (cols == null)
                {
                    cols = new TickerColumns();
                    columnSettings.put(layoutKey, cols);
                }
                cols.init(columnLayout());

                // Already-removed ids return early, so addRemoved is not called again for the same
                // id.
                if (cols.isRemoved(c.id()))
                {
                    return;
                }
            }
            cols.addRemoved(c.id());
        }
    }

    @Override
    public boolean onColumnMove(final int newPosition, final TableColumn column, final MouseEvent mouseEvent)
    {
        // The superclass performs the move; its result decides whether anything is saved and is
        // returned unchanged.
        final boolean moved = super.onColumnMove(newPosition, column, mouseEvent);
        final int[] flags = ScannerListItem.getFlags();
        if (flags == null && moved)
        {
            if (page() instanceof ScannerPageModel)
            {
                final ScannerPageModel cq = (ScannerPageModel) page();
                if (cq.isLayoutSaveEnabled())
                {
                    if (tabable() instanceof ScannerLayoutOwner)
                    {
                        final String layoutName = ((ScannerLayoutOwner) tabable()).layoutName();
                        // The tab is flagged as modified even when the layout name is empty and no
                        // save follows.
                        if (tabable() instanceof ModifiableLayoutTab)
                        {
                            ((ModifiableLayoutTab) tabable()).setLayoutModified(true);
                        }
                        if (AppUtils.isNotEmpty(layoutName))
                        {
                            cq.saveLayout(layoutName);
                        }
                    }
                }
            }
        }
        return moved;
    }

    @Override
    public boolean sortingPossible()
    {
        return m_sortingEnabled;
    }

    @Override
    public boolean sortingAllowed(final SortSpec newLayout)
    {
        final int[] flags = ScannerListItem.getFlags();
        // With flags null, a disabled table refuses every sort and an enabled one defers to the
        // superclass rule.
        if (flags == null && !m_sortingEnabled)
        {
            return false;
        }
        return flags == null ? super.sortingAllowed(newLayout) : m_sortingEnabled;
    }

    /**
     * Triggers the resorting pacer and enables sorting when the current scan type allows resorting.
     */
    public void enableResort()
    {
        final int[] flags = ScannerListItem.getFlags();
        ScanType scanType = m_tabable.scanRequest().scanType();
        if (flags == null)
        {
            if (scanType == null)
            {
                return;
            }
            scanType = m_tabable.scanRequest().scanType();
        }
        // Scan types that don't support sorting leave both the pacer and the sorting flag
        // untouched.
        if (!scanType.isSupportsSorting())
        {
            return;
        }
        m_resortingPacer.trigger();
        sortingEnabled(true);
    }

    @Override
    public String getTransferText()
    {
        final ScannerPageModel pm = (ScannerPageModel) getModel();
        final int selectedColumn = getSelectedColumn();
        final int[] flags = ScannerListItem.getFlags();
        final int selectedRow = getSelectedRow();
        // The column is taken from the lead selected cell and then used for every selected row.
        final Column c = pm.columnAt(selectedColumn, selectedRow);

        // With flags null, only PM CUSIP and short name columns get the custom text; others use
        // the superclass text.
        if (flags == null && !(c instanceof PMCusip) && !(c instanceof PMShortName))
        {
            return super.getTransferText();
        }
        final java.util.StringJoiner text = new java.util.StringJoiner("\n");
        // Joins that column's String value for each selected row with newlines, in the order
        // getSelectedRows returns: rows 1 and 3 give "value1\nvalue3".
        for (final int row : getSelectedRows())
        {
            text.add((String) ((AbstractPMColumn) c).value(pm.row(row)));
        }
        return text.toString();
    }
}

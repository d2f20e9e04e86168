/*
 * Provides a frozen table part that leans on a separate original table. It hands the original the
 * scrolling, popup adapter, header, custom menu, font and selection lookups. Row add and remove,
 * and access level callbacks, are ignored here. No focus-lost editor remover and no row scroll
 * tracker are created. The constructor adds the original table to the page, builds the header,
 * applies theme colours and queues a layout task for the given location to run later.
 */
package jclient;

import feature.font.FontType;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import jclient.popup.PopupAdapter;
import jclient.record.IAccessLevelListener;

import veldaren.frozentable.FrozenTableLocation;

public class DefaultFrozenCustomTable extends CustomTable implements
        jtable.basic.TableDelegate {
    /**
     * The table this part delegates to; several overrides fall back to the superclass behaviour
     * when it is null.
     */
    private final CustomTable m_originalTable;

    /**
     * Popup for header right-clicks, set through headerPopupMenu; it may stay null, in which case
     * no menu is shown.
     */
    private JPopupMenu m_leftHeaderPopMenu;

    private final FrozenTableLocation m_location;

    public JTable table() {
        return this;
    }

    @Override
    public JTable originalTable() {
        return m_originalTable;
    }

    @Override
    public final boolean scrollToSelectionAfterSorting() {
        return false;
    }

    @Override
    public final boolean supportHeaderColumnConfig() {
        return false;
    }

    @Override
    public final void onRowRemoved(MarketRowData msgData) {
    }

    @Override
    public final void onRowAdded(MarketRowData msgData) {
    }

    @Override
    public final void onAccessLevelChanged(
            final AccessLevelSubject levelSubject,
            final IAccessLevelListener.Action changeEvent) {
    }

    @Override
    protected final jtable.basic.FocusLostEditorRemover createFocusLostCellEditorRemover(
            jtable.basic.InteractiveTable table) {
        return null;
    }

    @Override
    protected final jtable.row.RowScrollTracker createRowScrollTracker(
            jtable.row.RowModel rowModel) {
        return null;
    }

    @Override
    public final FontType getFontType() {
        return m_originalTable != null ? m_originalTable.getFontType() : super
                .getFontType();
    }

    public void headerPopupMenu(JPopupMenu menu) {
        m_leftHeaderPopMenu = menu;
    }

    public DefaultFrozenCustomTable(CustomTable original, Page page,
            FrozenTableLocation location) {
        super(page);
        m_originalTable = original;
        m_location = location;

        // The page registers the original table, not this frozen part.
        page.addTable(m_originalTable);
        setTableHeader(createTableHeader());
        
        setBackground(veldaren.plaf.ThemeColors.getColor("MosaicUIColors.background"));
        getTableHeader().setBackground(veldaren.plaf.ThemeColors.getColor("MosaicUIColors.tableHeaderBackground"));
        getTableHeader().setForeground(veldaren.plaf.ThemeColors.getColor("MosaicUIColors.tableHeaderForeground"));
        configurePopupAdapter();
        // Layout for the given location is deferred through AppUtils.runLater rather than done
        // inside the constructor.
        jutils.AppUtils.runLater(new TableLayoutTask(this, m_location));
    }

    @Override
    public void scrollRectToVisible(Rectangle rect) {
        // Scroll requests go to the original table, so both parts scroll through it.
        m_originalTable.scrollRectToVisible(rect);
    }

    @Override
    protected void layoutChanged() {
        // intentionally empty
    }

    @Override
    protected PopupAdapter createPopupAdapter(CustomTable parent) {
        return m_originalTable.createPopupAdapter(parent);
    }

    @Override
    protected void onHeaderClicked(MouseEvent e) {
        // The superclass handling always runs first. The menu is shown only for a popup-trigger
        // event, and only when one has been set.
        super.onHeaderClicked(e);
        if (!e.isPopupTrigger()) {
            return;
        }

        if (m_leftHeaderPopMenu != null) {
            m_leftHeaderPopMenu.show(this, e.getX(), e.getY());
        }
    }
    
    @Override
    public pelbetec.selection.SelectionItem[] getSelections(pelbetec.selection.SelectionSource selectionSource) {
        return m_originalTable!=null? m_originalTable.getSelections(selectionSource): null;
    }

    @Override
    public final void tableChanged(TableModelEvent e) {
        // Clearing the preferred size before the model update lets Swing compute it again from the
        // new contents.
        setPreferredSize(null);
        super.tableChanged(e);
    }

    @Override
    protected final jtable.basic.TableHeaderUI createTableHeader() {
        if (m_originalTable == null)
            return super.createTableHeader();

        // Reuses the original table's header with column reordering turned off.
        jtable.basic.TableHeaderUI header = m_originalTable.createTableHeader();
        header.setReorderingAllowed(false);
        return header;
    }

    @Override
    protected TableMenu createCustomMenu(Page page) {
        return m_originalTable == null ? super.createCustomMenu(page)
                : m_originalTable.createCustomMenu(page);
    }

    /**
     * Uses the selected row. When no column is being edited, it takes the focused model column
     * from the cell context and converts it to a view index. It does nothing while an editor is
     * already open, or when both lookups leave the column at -1.
     */
    @Override
    protected void restoreCellEditor() {
        int row = getSelectedRow();
        int column = getEditingColumn();
        if (column < 0) {
            int focusedColumn = getCellContext().getFocusedColumn();
            if (focusedColumn >= 0) {
                column = convertColumnIndexToView(focusedColumn);
            }
        }
        if (isEditing()) {
            return;
        }
        if (column >= 0) {
            editCellAt(row, column);
        }
    }
}

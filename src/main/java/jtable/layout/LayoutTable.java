/*
 * A Swing table that shows a LayoutModel's rows, with columns built from the model's Layout, and
 * keeps the two in step. A layout switch goes through columnLayout(Layout), which moves the
 * observer to the new layout and calls layoutChanged. That rebuilds the column model, resets the
 * orders notificator, queues a ColumnRefreshTask on the event thread and re-checks whether order
 * changes must be tracked. Header drags and column resizes flow back into the layout, the resize
 * through the settings policy with a ResizeLayoutApplier. Order tracking pairs a model listener
 * with a Pacer that refreshes the notificator.
 */
package jtable.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import feature.customspread.CustomSpreadUtils;
import feature.font.ScaleLayoutAction;
import feature.group.NewsWindowCommand;

import jclient.RendererUtils;
import jclient.MarketData;
import jclient.BaseRow;

import jcolumn.Column;
import jcolumn.ColumnMouseListener;
import jcolumn.FieldIdGroups;
import jcolumn.Layout;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionUtils;

import belvalio.WindowGroup;

import jtable.basic.ColumnResizeSource;
import jtable.basic.PinnedColumns;

import jutils.Scale;
import trader.tab.TabbedFrame;
import jutils.Texts;
import jutils.AppUtils;
import jutils.thread.Pacer;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutTableBase;

import twslaunch.trader.common.Disposable;

public class LayoutTable
        extends LayoutTableBase
        implements ConfigHelper, RangeMarkersClearer {
    /**
     * Null when canShowOrders is false at construction; verifyActiveOrdersNotificator then returns
     * early, so the pacer and listener that use it are never created.
     */
    final ActiveOrdersNotificator m_activeOrdersNotificator;
    /**
     * Created lazily on the first switch to an orders policy. It is destroyed and cleared on a
     * switch away, so the next switch back creates it again.
     */
    Pacer m_ordersChangesPacer;
    /**
     * Non-null exactly while it is registered on the model; it lives and dies together with
     * m_ordersChangesPacer, which it triggers.
     */
    private TableModelListener m_ordersChangesSelectionListener;

    /**
     * Chosen once by createNewsHandler, added to the model in the constructor, and removed (and
     * destroyed if Disposable) in destroy.
     */
    private final LayoutNewsHandler m_newsHandler;

    /**
     * A single instance, so columnLayout and destroy can remove it from a layout by the same
     * reference they added.
     */
    private final Observer m_layoutObserver = new LayoutObserver(this);

    /**
     * Casts getModel, so the table's model must be a LayoutModel; any other model makes this throw
     * ClassCastException.
     */
    public LayoutModel layoutModel() {
        return (LayoutModel) getModel();
    }

    public LayoutModel cellModel() {
        return layoutModel();
    }

    @Override
    public Layout columnLayout() {
        return layoutModel().layout();
    }

    @Override
    public boolean layoutColumnAutoResize() {
        return false;
    }

    /**
     * Does nothing here; layoutChanged calls it for each hidden column of the old column model, so
     * an override sees each one.
     */
    @Override
    public void userActionDeleteColumn(Column col) {
    }

    /**
     * Wall-clock milliseconds of the last resize, mirrored into the settings policy; 0 after
     * resetLastColumnResizeTime.
     */
    private long m_lastColumnResizeTime;

    public long lastColumnResizeTime() {
        return m_lastColumnResizeTime;
    }

    protected boolean isMosaicTable() {
        return false;
    }

    /**
     * Called from the constructor, before a subclass's own fields are set, so an override must not
     * rely on them; the same holds for canShowOrders.
     */
    protected LayoutNewsHandler createNewsHandler() {
        return LayoutNewsHandler.DEFAULT;
    }

    protected boolean canShowOrders() {
        return true;
    }

    @Override
    public void insertColumn(Column col, Column before) {
        super.insertColumn(col, before);
        col.onColumnShown(this);
        // re-adding one of the listed columns makes the news handler recalculate
        for (final int fieldId : FieldIdGroups.NEWS_FIELD_IDS) {
            // Stops at the first match, so one insert updates the news handler at most once.
            if (fieldId == col.fieldId()) {
                m_newsHandler.update(layoutModel().layout(), this);
                return;
            }
        }
    }

    public LayoutTable(LayoutModel model) {
        this(model, null);
    }

    /**
     * tcm is null when called from the public constructor.
     */
    private LayoutTable(LayoutModel model, TableColumnModel tcm) {
        super(model, tcm);

        // The notificator and news handler must exist before columnLayout, because layoutChanged
        // uses both.
        m_activeOrdersNotificator = canShowOrders() ? new ActiveOrdersNotificator(this) : null;
        m_newsHandler = createNewsHandler();
        // Runs the first layoutChanged, which builds the column model, and attaches the layout
        // observer.
        columnLayout(model.layout());
        layoutModel().addNewsHandler(m_newsHandler);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // layoutChanged has just run this check; repeating it creates nothing new because both
        // null checks find the pacer and listener already set.
        verifyActiveOrdersNotificator(model);
        model.layout().registerFontType(getFontType());
        // A drag ends on mouse release, so onHeaderReleased checks there whether the columns were
        // reordered.
        getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                onHeaderReleased(e);
            }
        });
    }

    /** After a header drag, the first column that stands out of the layout's order is reported as moved. */
    private void onHeaderReleased(MouseEvent e) {
        final TableColumnModel view = getColumnModel();
        for (int i = 1; i < view.getColumnCount(); i++) {
            // Example: model indices in view order [0, 2, 1]: i=1 compares 2 with 0 and passes,
            // i=2 finds 1 < 2 and reports view index 2. Ascending order reports nothing.
            if (view.getColumn(i).getModelIndex() < view.getColumn(i - 1).getModelIndex()) {
                onColumnMove(i, view.getColumn(i), e);
                return;
            }
        }
    }

    /** The layout takes the columns' order from the table's header (the others after), and its tables rebuild; a read-only layout stays. */
    @Override
    public boolean onColumnMove(int idx, javax.swing.table.TableColumn tc, MouseEvent me) {
        final Layout layout = columnLayout();
        if (layout.isReadOnly()) {
            return false;
        }
        final TableColumnModel view = getColumnModel();
        // A LinkedHashSet keeps insertion order and drops duplicates: visible columns come first
        // in view order, and the second loop only appends layout columns not yet listed.
        final java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
        for (int i = 0; i < view.getColumnCount(); i++) {
            // The model index is used as a position in layout.getColumns(), so the two must line
            // up. Example: view shows ids 7, 5 and the layout holds 5, 7, 9, giving order 7, 5, 9.
            ids.add(layout.getColumns().get(view.getColumn(i).getModelIndex()).getId());
        }
        for (Column column : layout.getColumns()) {
            ids.add(column.getId());
        }
        layout.setColumnOrder(ids.stream().mapToInt(Integer::intValue).toArray());
        layout.fireChanged();
        return true;
    }

    public Column getColumn(int mouse_x, int mouse_y) {
        return layoutModel().columnAt(mouse_x, mouse_y);
    }

    /**
     * Brings order tracking in line with the model's policy: the five order policies get both
     * pacer and listener, any other policy has both released. Repeated calls under the same policy
     * change nothing.
     */
    private void verifyActiveOrdersNotificator(final LayoutModel model) {
        if (m_activeOrdersNotificator == null)
            return;

        final AnnotationsClearer ap = model.policy();

        if (ap == AnnotationsClearer.ORDERS_PRIMARY ||
                ap == AnnotationsClearer.ORDERS_SECONDARY ||
                ap == AnnotationsClearer.ORDERS_EXTENDED ||
                ap == AnnotationsClearer.ORDERS_COMPACT ||
                ap == AnnotationsClearer.VIEW_INDEXED_ORDERS) {
            // orders are shown: track model changes
            if (m_ordersChangesPacer == null) {
                m_ordersChangesPacer = Pacer.create(300, new OrdersPacerTask(this));
            }

            if (m_ordersChangesSelectionListener != null)
                return;

            m_ordersChangesSelectionListener = new OrdersChangeListener(this);
            getModel().addTableModelListener(m_ordersChangesSelectionListener);
        } else {
            // orders are not shown: stop tracking
            if (m_ordersChangesPacer != null) {
                m_ordersChangesPacer.destroy();
                m_ordersChangesPacer = null;
            }

            if (m_ordersChangesSelectionListener == null)
                return;

            getModel().removeTableModelListener(m_ordersChangesSelectionListener);
            m_ordersChangesSelectionListener = null;
        }
    }

    @Override
    protected void restoreCellEditor() {
        final TableModel model = getModel();
        if (model instanceof LayoutModel) {
            final BaseRow row = ((LayoutModel) model).rowAt(getSelectedRow());
            if (row == null) return;
            if (MarketData.isEditable(row.contract())) {
                super.restoreCellEditor();
            }
        }
    }

    @Override
    protected void updateFont(final Font font, final Font hdrFont) {
        // The header font goes to the model rather than to the header component.
        setFont(font);
        layoutModel().setHeaderFont(hdrFont);
    }

    protected Column getMouseFocusColumn(MouseEvent event) {
        return (Column) focusColumnAt(event);
    }

    @Override
    public final void columnLayout(Layout layout) {
        // The observer leaves the old layout before the switch and joins the new one after
        // layoutChanged, so changes fired during the rebuild are not sent back here. layout must
        // not be null, since it is dereferenced at the end.
        final Layout current = layoutModel().layout();
        if (current != null) {
            current.removeLayoutObserver(m_layoutObserver);
        }
        layoutModel().setLayout(layout);
        layoutChanged();
        layout.addLayoutObserver(m_layoutObserver);
    }

    public void resetLastColumnResizeTime() {
        // Zero means no resize recorded; the policy is given the same value for this layout.
        m_lastColumnResizeTime = 0;
        control().settings().policy().setResizeTime(columnLayout(), m_lastColumnResizeTime);
    }

    /**
     * True by default.
     */
    private boolean m_supportHeaderColumnConfig = true;

    /** Whether a right click on the header offers the column configuration, as on a custom table. */
    public boolean supportHeaderColumnConfig() {
        return m_supportHeaderColumnConfig;
    }

    public void supportHeaderColumnConfig(boolean support) {
        m_supportHeaderColumnConfig = support;
    }

    public void addColumnConfigurePopup(final JMenuItem source, final Context i) {
        addColumnConfigurePopup(source, i, false, false);
    }

    protected void layoutChanged(Observable layout) {
        // The Observable is ignored; the rebuild always reads the model's current layout.
        layoutChanged();
    }

    public BaseRow getSelectdRow() {
        // Casts whatever selectedRowObject returns; a non-BaseRow object throws
        // ClassCastException.
        return (BaseRow) selectedRowObject();
    }

    @Override
    public SelectionItem[] getSelections(SelectionSource associatedSource) {
        final int[] selectedRows = getSelectedRows();
        int col = getSelectedColumn();
        // without a selected column fall back to the first one, if any
        col = col != -1 ? getSelectedColumn() : (getColumnCount() > 0 ? 0 : -1);
        // With no columns col stays -1, which JTable passes through unchanged.
        int modelColumn = convertColumnIndexToModel(col);

        // Sized to the selection, so an empty selection returns an empty array.
        SelectionItem[] items = new SelectionItem[selectedRows.length];

        // nothing selected
        if (selectedRows.length == 0) return items;

        Window definer = SelectionUtils.windowOf(this);
        final WindowGroup definerGroup = SelectionUtils.groupOf(definer);

        for (int i = 0; i < selectedRows.length; i++) {
            final int row = selectedRows[i];
            final BaseRow r = layoutModel().rowForCell(row, modelColumn);
            // One unresolved row discards all items rather than returning a partial array; e.g.
            // rows 3 and 5 selected with 5 missing gives length 0.
            if (r == null) {
                AppUtils.warn("can't retrieve row [" + row + "] [" + modelColumn + "], possibly selection was reset... in " + getClass());
                items = new SelectionItem[0];
                return items;
            }
            // Each item records the row's contract, its description as a string or null, the key
            // and spread, and the source window and its group.
            items[i] = new NewsWindowCommand(r.contract(),
                    Objects.toString(r.contractDescription(), null),
                    r.contractKey(),
                    CustomSpreadUtils.spreadOf(r),
                    definerGroup,
                    definer,
                    associatedSource);
        }

        return items;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        RendererUtils.prepareTooltip();

        String toolTipText;

        // The base tooltip is returned alone unless combining is switched on.
        toolTipText = super.getToolTipText(event);
        if (toolTipText != null) {
            final Boolean combine = RendererUtils.combineTooltips();
            if (combine == null || !combine)
                return toolTipText;
        }

        // Reached when there is no base tooltip or combining is on; the cell's full value is added
        // only when its column is too narrow.
        final String narrowValue = DataTable.getValueIfColumnTooNarrow(this, event);

        // Example: base "Bid" and narrow value "1234.5" give HTML built from "Bid", "<br>" and
        // "1234.5", both stripped of any HTML first.
        if (AppUtils.hasText(toolTipText) && AppUtils.hasText(narrowValue)) {
            toolTipText = AppUtils.toHtml(Texts.concat((Object[]) new String[]{
                    AppUtils.stripHtml(toolTipText),
                    "<br>",
                    AppUtils.stripHtml(narrowValue)}));
        } else if (AppUtils.hasText(narrowValue)) {
            toolTipText = narrowValue;
        }

        return toolTipText;
    }

    protected void layoutChanged() {

        final Layout layout = layoutModel().layout();
        final LayoutModel model = layoutModel();
        // The model is told before the news handler and column model change.
        model.beforeLayoutChange();

        m_newsHandler.update(layout, this);

        if (layout != null) {
            // Horizontal scroll keeps fixed widths (AUTO_RESIZE_OFF); otherwise all columns share
            // the viewport width.
            setAutoResizeMode(layout.isHorizontalScroll() ? JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_ALL_COLUMNS);
            // The spacing is saved here and set again after the new column model.
            final Dimension spacing2 = getIntercellSpacing();
            // Runs over the old column model, before it is replaced, handing each hidden Column to
            // userActionDeleteColumn.
            for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
                final Object shown = getColumnModel().getColumn(i).getIdentifier();
                if (shown instanceof Column && !((Column) shown).isVisible()) {
                    userActionDeleteColumn((Column) shown);
                }
            }
            setColumnModel(layout.createColumnModel(this, m_activeOrdersNotificator, model.policy()));
            setIntercellSpacing(spacing2);
            setGridColor(layout.gridColor());
            if (m_activeOrdersNotificator != null) {
                m_activeOrdersNotificator.reset();
                m_activeOrdersNotificator.refresh();
            }
            // Deferred to a later event-queue pass, so columns refresh after this rebuild returns.
            SwingUtilities.invokeLater(new ColumnRefreshTask(this, model));
        }

        // Runs with or without a layout, so a policy change still switches order tracking on or
        // off.
        verifyActiveOrdersNotificator(model);
    }

    @Override
    public void goPink(final boolean mode) {
        // set line color for each table line
        setGridColor(mode ? TabbedFrame.PINK : layoutModel().layout().gridColor());

        // set is cell pink for columns
        PinnedColumns.setPink(this, mode || PinnedColumns.isPinkEnabled());
    }

    @Override
    public void onColumnResized(ColumnResizeSource source) {
        // Every resize stamps the time; only a user resize marks the layout, and the widths are
        // then copied into the layout by ResizeLayoutApplier.
        if (source == ColumnResizeSource.USER) layoutModel().layout().onUserResize();
        m_lastColumnResizeTime = System.currentTimeMillis();
        control().settings().policy().setResizeTime(columnLayout(), m_lastColumnResizeTime);

        control().settings().policy().applyLayoutAction(LayoutScope.TABLE, false, layoutModel(), null, new ResizeLayoutApplier(this, source));
    }

    public void finishEditing() {
        if (!isEditing()) return;
        if (getCellEditor() == null) return;
        // A successful commit ends editing; only when stopCellEditing refuses is the edit
        // cancelled instead.
        if (getCellEditor().stopCellEditing()) return;
        getCellEditor().cancelCellEditing();
    }

    @Override
    public void destroy() {
        // Undoes the constructor's registrations before the model and base class are destroyed.
        layoutModel().removeNewsHandler(m_newsHandler);
        if (m_newsHandler instanceof Disposable) {
            ((Disposable) m_newsHandler).destroy();
        }

        Layout layout = layoutModel().layout();
        if (layout != null) {
            layout.removeLayoutObserver(m_layoutObserver);
            layout.unregisterFontType(getFontType());
        }

        // The check uses the outer layout, which is then replaced by its inner one, so both are
        // detached.
        if (layout instanceof ColumnLayout) {
            layout = ((ColumnLayout) layout).innerLayout();

            if (layout != null) {
                layout.removeLayoutObserver(m_layoutObserver);
                layout.unregisterFontType(getFontType());
            }
        }

        layoutModel().destroy();
        super.destroy();
    }

    /**
     * Cancels editing in an enclosing table before this table starts editing a cell.
     */
    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        final Component component = super.prepareEditor(editor, row, column);
        if (component != null) {
            JTable otherTable = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, component);
            // Only another table found above the component is affected; this table's own editor
            // stays.
            if (otherTable != null && otherTable != this) {
                TableCellEditor e = otherTable.getCellEditor();
                if (e != null) {
                    e.cancelCellEditing();
                }
            }
        }
        return component;
    }

    public void addColumnMouseListener(ColumnMouseListener listener) {
        // Registers on both the body and the header, for clicks and motion;
        // removeColumnMouseListener undoes all four.
        addMouseMotionListener(listener);
        addMouseListener(listener);
        getTableHeader().addMouseListener(listener);
        getTableHeader().addMouseMotionListener(listener);
    }

    public void removeColumnMouseListener(ColumnMouseListener listener) {
        removeMouseMotionListener(listener);
        removeMouseListener(listener);
        getTableHeader().removeMouseListener(listener);
        getTableHeader().removeMouseMotionListener(listener);
    }

    public void layoutToFit(final int predef_width) {
        if (getAutoResizeMode() != AUTO_RESIZE_OFF) return;
        final LayoutModel model = layoutModel();
        final Dimension pv = getPreferredScrollableViewportSize();
        // Horizontal factor is predef_width over the preferred viewport width, height unchanged.
        // Example: 600 against 800 gives 0.75.
        final Scale scale = new Scale((float) (predef_width / pv.getWidth()), 1.0f);
        control().settings().policy().scaleLayout(model.layout(), new ScaleLayoutAction(scale));
    }

    @Override
    public void layoutToFitIfNotScaled(int predef_width) {
        // Fits once: an unscaled layout with resize off is fitted; otherwise it is just marked
        // scaled, so later calls keep skipping the fit.
        if (!layoutModel().layout().isScaled() && getAutoResizeMode() == AUTO_RESIZE_OFF) {
            layoutToFit(predef_width);
        } else {
            markScaled();
        }
    }

    @Override
    public void markScaled() {
        layoutModel().layout().setScaled(true);
    }
}

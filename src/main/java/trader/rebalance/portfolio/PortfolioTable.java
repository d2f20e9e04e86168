/*
 * Swing table for the rebalance portfolio rows of a RebalanceModel, with multi-row selection,
 * sorting, adding and deleting lines, and market data buttons drawn as overlines on rows. The
 * constructor registers the table with the model's table listeners, the rebalance settings and the
 * model's layout, and destroy removes those registrations again, so the two must stay paired. Rows
 * added to or removed from the model attach or detach their market data buttons, and each row's
 * overline state is recomputed from its market data and rating. Double clicks become hotkey events
 * keyed by the clicked column and row type.
 */
package trader.rebalance.portfolio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Observer;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.UIResource;

import jccp.MarketDataType;

import jclient.AccessRecord;
import jclient.BaseRow;
import jclient.MarketData;
import jclient.MarketRowData;
import jclient.RatingCell;
import jclient.record.IAccessLevelListener;
import jclient.record.KeepAlivePreference;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.sort.SortSupportFactory;
import jcolumn.sort.SortableTable;

import pelbetec.HotkeyMouseEvent;
import pelbetec.HotkeySelections;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

import belvalio.WindowGroup;
import belvalio.event.SettingsListener;

import jtable.basic.RowListener;
import jtable.basic.TableComponent;
import jtable.jtsrow.JtsRow;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

import veldaren.ComponentStyle;

import jutils.AppUtils;

import feature.mdbuttons.MarketDataButtonSupport;
import feature.mdbuttons.MarketDataButtons;

import trader.common.data.table.DataTable;
import trader.common.data.table.EditableTable;
import trader.common.data.table.TableContext;
import trader.common.tag.TagConstants;
import trader.rebalance.RebalanceController;

import twslaunch.trader.common.Disposable;

public class PortfolioTable extends DataTable implements EditableTable, SortableTable,
        MarketDataButtonSupport<AccessRecord>, RowListener<MarketRowData> {
    private static final String TABLE_NAME = "Portfolio Table";

    /**
     * Created in the constructor and destroyed in destroy after the base table.
     */
    private final Disposable m_sortSupport;

    /**
     * Registered with the rebalance settings in the constructor and removed first in destroy.
     */
    SettingsListener m_settingsListener = new PercentSettingsListener(this);

    /**
     * Added to the model's layout in the constructor and removed in destroy.
     */
    private final Observer m_layoutObserver = new LayoutChangeObserver(this);

    @Override
    public RebalanceModel getModel() {
        return (RebalanceModel) super.getModel();
    }

    @Override
    public boolean keepAliveAllowed() {
        return true;
    }

    public PortfolioTable(RebalanceController controller, RebalanceModel model, TableContext context) {
        super(controller.getOwner(), context.getId(), TABLE_NAME, model, context, ComponentStyle.STANDARD);
        addColumnConfigurePopup(RebalanceController.getInstance().getText(TagConstants.PORTFOLIO_COLUMNS.getKey()), Context.REBALANCE);
        // Columns are not rebuilt from the model whenever the model structure changes.
        setAutoCreateColumnsFromModel(false);
        // Several separate rows can be selected at once.
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Columns cannot be dragged to a new position.
        getTableHeader().setReorderingAllowed(false);
        m_sortSupport = SortSupportFactory.create(this);
        getModel().addTableListener(this);
        control().getSettingsManager().getRebalanceSettings().addListener(m_settingsListener);
        getModel().getLayout().addLayoutObserver(m_layoutObserver);
    }

    private void layoutChanged() {
        getModel().refreshLayout();
    }

    /**
     * Gives the enclosing scroll pane the look-and-feel table border and upper trailing corner,
     * but only when this table is the view of that scroll pane's viewport. With flow state zero, a
     * border or corner that is not a UIResource is kept as set. The corner component is then
     * created from the class stored under Table.scrollPaneCornerComponent.
     */
    protected void configureEnclosingScrollPaneUI() {
        Container parent = getParent();
        int flowState = RebalanceModel.getFlowState();
        Container container = parent;
        if (flowState == 0) {
            if (!(parent instanceof JViewport)) {
                return;
            }
            container = parent.getParent();
        }
        if (flowState == 0 && !(container instanceof JScrollPane)) {
            return;
        }
        JScrollPane scrollPane = (JScrollPane) container;
        JViewport viewport = scrollPane.getViewport();
        Component view = viewport;
        if (flowState == 0) {
            if (viewport == null) {
                return;
            }
            view = viewport.getView();
        }
        if (view != this) {
            return;
        }
        Border border = scrollPane.getBorder();
        if (flowState != 0) {
            if (border != null) {
                scrollPane.setBorder(border);
            }
        } else if (border == null || border instanceof UIResource) {
            Border defaultBorder = UIManager.getBorder("Table.scrollPaneBorder");
            if (defaultBorder != null) {
                scrollPane.setBorder(defaultBorder);
            }
        }
        Component corner = scrollPane.getCorner("UPPER_TRAILING_CORNER");
        if ((flowState != 0 || corner != null) && !(corner instanceof UIResource)) {
            return;
        }
        Component newCorner = null;
        Object cornerValue = UIManager.get("Table.scrollPaneCornerComponent");
        try {
            if (flowState != 0) {
                newCorner = (Component) cornerValue;
            } else if (cornerValue instanceof Class) {
                newCorner = (Component) ((Class) cornerValue).newInstance();
            }
        } catch (Exception ignored) {
            // no corner component when it cannot be created
        }
        scrollPane.setCorner("UPPER_TRAILING_CORNER", newCorner);
    }

    /**
     * Finds the row matching the entry and selects it alone; returns its model index, or -1 when
     * no row matches, leaving the selection unchanged.
     */
    public int setSelected(PortfolioEntry entry) {
        int flowMode = RebalanceModel.getFlowMode();
        int index = getModel().indexOf(new EntryMatcher(entry));
        if (flowMode == 0 && index != -1) {
            getSelectionModel().setSelectionInterval(index, index);
        }
        return index;
    }

    @Override
    public SelectionItem[] getSelections(SelectionSource source) {
        Window window = SelectionUtils.getWindow(this);
        WindowGroup group = SelectionUtils.getWindowGroup(window);
        // Selected rows are handed to the hotkey selection together with this table's window and
        // its window group.
        return HotkeySelections.create(getSelectedDataRows(), group, window, source);
    }

    @Override
    public void destroy() {
        // Unregisters what the constructor set up; the layout observer is removed only when the
        // model still has a layout.
        int flowMode = RebalanceModel.getFlowMode();
        control().getSettingsManager().getRebalanceSettings().removeListener(m_settingsListener);
        super.destroy();
        m_sortSupport.destroy();
        getModel().removeTableListener(this);
        Layout layout = getModel().getLayout();
        // A missing layout is tolerated.
        if (flowMode == 0 && layout == null) {
            return;
        }
        layout.removeLayoutObserver(m_layoutObserver);
    }

    @Override
    public void addLine() {
        int flowState = RebalanceModel.getFlowState();
        // The new row is inserted relative to the selected row; -1 means nothing was inserted, so
        // selection and the simulated click are skipped.
        int row = getModel().insertRow(getSelectedDataRow());
        if (flowState == 0) {
            if (row == -1) {
                return;
            }
            getSelectionModel().setSelectionInterval(row, row);
        }
        simulateUserClickOnUnderlying(row);
    }

    @Override
    public void deleteLine() {
        getModel().deleteRow(getSelectedDataRow());
    }

    @Override
    public void sort() {
        // Selected rows are saved as row objects, not indexes, so they can be reselected at their
        // new positions after the resort.
        BaseRow[] selectedRows = getSelectedDataRows();
        getModel().getSortModel().resort();
        // All rows are reported as updated, because a resort moves rows without changing their
        // count.
        getModel().fireTableRowsUpdated(0, getModel().getRowCount());
        setSelectedDataRows(selectedRows);
    }

    @Override
    public OverlineModel<JtsRow> createOverlineModel(OverlineDataType type) {
        // Overlines use top-of-book market data, and a cached value is acceptable.
        return MarketDataButtons.createOverlineModel(type, MarketDataType.TOP, KeepAlivePreference.CACHE_IS_OK, false);
    }

    @Override
    public void onAccessLevelChanged(AccessRecord record, IAccessLevelListener.Action action) {
        // Only rating cells matter; the update runs later through AccessLevelUpdater instead of
        // inside the listener.
        if (RebalanceModel.getFlowState() == 0) {
            if (!(record instanceof RatingCell)) {
                return;
            }
            AppUtils.invokeLater(new AccessLevelUpdater(this, record));
        }
    }

    @Override
    public void processOverlineChange(JtsRow overlineRow) {
        // Decides whether the market data overline shows on a row.
        MarketRowData row = (MarketRowData) overlineRow;
        int flowMode = RebalanceModel.getFlowMode();
        boolean active = isOverlineActive(overlineRow, OverlineDataType.MARKET_DATA);
        boolean candidate = row.isOverlineCandidate();
        boolean ratingActive;
        // The null checks make a row without market data or without a rating count as inactive.
        if (flowMode == 0) {
            ratingActive = row.getMarketData() != null && row.getMarketData().getRating() != null
                    && row.getMarketData().getRating().isActive();
        } else {
            ratingActive = row.getMarketData().getRating().isActive();
        }
        boolean allowed;
        if (flowMode == 0) {
            allowed = !MarketData.isMissing(row.getMarketData())
                    && MarketDataButtons.canRequestMarketData(row.getMarketData().getRating());
        } else {
            allowed = MarketData.isMissing(row.getMarketData());
        }
        // With a non-zero flow mode the overline is only turned off for rows that are not candidates and is
        // never turned on.
        if (flowMode != 0) {
            if (!candidate) {
                setOverlineActive(overlineRow, OverlineDataType.MARKET_DATA, false);
            }
            return;
        }
        // candidate rows follow the permission check, other rows the rating
        if (candidate ? allowed : ratingActive) {
            if (!active) {
                setOverlineActive(overlineRow, OverlineDataType.MARKET_DATA, true);
            }
        } else if (candidate && active) {
            // Only candidate rows are switched off here: a non-candidate row whose rating turns
            // inactive keeps an overline it already had.
            setOverlineActive(overlineRow, OverlineDataType.MARKET_DATA, false);
        }
    }

    @Override
    public void onRowRemoved(MarketRowData row) {
        // Buttons are detached as rows leave the model and attached as they enter, keeping button
        // rows in step with model rows.
        MarketDataButtons.detachRow(row, (TableComponent) this);
    }

    @Override
    public void onRowAdded(MarketRowData row) {
        MarketDataButtons.attachRow(row, this);
    }

    @Override
    public void columnMarginChanged(ChangeEvent event) {
        int flowMode = RebalanceModel.getFlowMode();
        super.columnMarginChanged(event);
        if (flowMode == 0 && getModel() == null) {
            return;
        }
        // After a column margin change, every row from 0 through getRowCount() - 1 is refreshed in
        // the model.
        getModel().refreshRows(0, getRowCount() - 1);
    }

    @Override
    protected void onLeftMouseDblClicked(MouseEvent event) {
        HotkeyMouseEvent hotkeyEvent = createHotkeyMouseEvent(event);
        // The event is consumed only when the hotkey manager handles it, so unhandled double
        // clicks still reach other listeners.
        if (hotkeyEvent != null && control().getHotkeyManager().handle(hotkeyEvent)) {
            event.consume();
        }
    }

    /**
     * Builds a hotkey event from the clicked cell, converting the view column to a model column
     * index. The row type is 2 for a group row, the row's own hotkey type for other rows, and 1
     * when there is no row at the point. Returns null when the model has no column there, so the
     * click is not treated as a hotkey.
     */
    private HotkeyMouseEvent createHotkeyMouseEvent(MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        int flowState = RebalanceModel.getFlowState();
        int column = convertColumnIndexToModel(columnAtPoint(event.getPoint()));
        BaseRow dataRow = getModel().getRowAt(row);
        Column modelColumn = getModel().getColumn(column, row);
        if (modelColumn != null) {
            int rowType = 1;
            if (flowState == 0) {
                if (dataRow instanceof GroupRow) {
                    rowType = 2;
                } else if (dataRow != null) {
                    rowType = dataRow.getHotkeyRowType();
                }
            } else {
                rowType = dataRow.getHotkeyRowType();
            }
            return new HotkeyMouseEvent(event, modelColumn.getId(), rowType);
        }
        return null;
    }
}

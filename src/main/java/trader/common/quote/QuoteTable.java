/*
 * Swing table that shows the rows of a QuoteTableModel and ties them to layout columns, drag
 * export, popup menus, combo tooltips and MdButtons overlines. The constructor attaches a model
 * listener and registers the table with the model; destroy detaches both and removes the table
 * from subscribed rows' streams. Column moves and resizes are written back to the layout column
 * model, and layout updates run later through one cached task. Deletion never removes a lone last
 * row, and canDelete applies the same rule.
 */
package trader.common.quote;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import feature.mdbuttons.MdButtonAware;
import feature.mdbuttons.MdButtons;

import jccp.MarketDataType;

import jclient.AccessTarget;
import jclient.ExecutionCallback;
import jclient.MarketData;
import jclient.Item;
import jclient.MarketRowData;
import jclient.RatingCell;
import jclient.SpecialPopupMenu;
import jclient.popup.PortfolioPopupMenu;
import jclient.record.IAccessLevelListener;
import jclient.record.KeepAlivePreference;
import jclient.record.ComboStreams;

import jcolumn.AskPriceColumn;
import jcolumn.BidPriceColumn;
import jcolumn.Layout;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionUtils;

import belvalio.IContentProvider;

import jtable.basic.IColumn;
import jtable.basic.ColumnAwareTable;
import jtable.basic.RowListener;
import jtable.jtsrow.JtsRow;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;
import jtable.row.RowValues;

import veldaren.MouseMotionWrapper;
import veldaren.TableStyles;

import jutils.AppUtils;

import trader.common.action.ActionPopupMenu;
import trader.common.data.QuoteDataListener;
import trader.common.data.QuoteTransferHandler;
import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumn;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.MarketDataKey;
import trader.common.data.table.TableRow;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.option.combo.ComboTooltips;
import trader.common.tag.TagConstants;

/**
 * A table to layout {@link TableRow} against a {@link QuoteTableModel}.
 */
public class QuoteTable extends DataTable implements QuoteDataListener, MdButtonAware<AccessTarget>, RowListener<MarketRowData> {

  private static final String UNDERLYING_TABLE_TITLE = "Underlying Table";
  public static final int DEFAULT_SORT_MODE = 1;
  public static final int DEFAULT_ROW_SPACING = 5;
  private static final int ROW_HEADER_PADDING = 43;

  private final AbstractHotkeyAction m_hotkeyHandler;

  /**
   * Built lazily on the first popup trigger and reused; destroy releases it.
   */
  private ActionPopupMenu m_popupMenu;

  private Runnable m_layoutChangedTask;
  private final QuoteTableModel m_quoteTableModel;

  /**
   * Kept so destroy can remove the same listener instance the constructor added.
   */
  private final TableModelListener m_tableModelListener;

  /** Customized popup menu that gets the right click before the default one */
  private RightClickMenu m_customizedRightPopupMenu;

  public QuoteTableModel quoteTableModel() {
    return m_quoteTableModel;
  }

  public LayoutColumnModel layoutColumnModel() {
    return (LayoutColumnModel) getColumnModel();
  }

  @Override
  public boolean keepAliveAllowed() {
    return true;
  }

  /**
   * Whether to add the bid / ask tags to combination tool tips.
   * 
   * By default, we disable the combo tip.
   */
  protected boolean useCustomizedComboTip() {
    return false;
  }

  /**
   * Customize popup menu to run before the default one.
   */
  public void customizedRightPopupMenu(final RightClickMenu rightPopupMenu) {
    m_customizedRightPopupMenu = rightPopupMenu;
  }

  /**
   * Create a new quote table from a quote data manager.
   * 
   * @param model the quote data manager.
   * @param columnModel the column model to layout against this table.
   * @param contentProvider the content provider.
   */
  public QuoteTable(final QuoteTableModel model, final LayoutColumnModel columnModel, IContentProvider contentProvider,
      Layout defaultLayout, AbstractHotkeyAction hotkeyHandler) {
    super(contentProvider, defaultLayout, UNDERLYING_TABLE_TITLE, model, columnModel, TableStyles.DEFAULT_STYLE);

    m_quoteTableModel = model;
    m_hotkeyHandler = hotkeyHandler;

    addMouseMotionListener(new MouseMotionWrapper(new QuoteDragListener(this)));
    setSortMode(DEFAULT_SORT_MODE);
    setRowSpacing(DEFAULT_ROW_SPACING);

    m_tableModelListener = new ModelListener(this);

    getTableHeader().setReorderingAllowed(true);

    model.addTableModelListener(m_tableModelListener);
    model.registerTable(this);
  }

  @Override
  public void columnMoved(TableColumnModelEvent e) {
    super.columnMoved(e);
  }

  /**
   * Copies each column's current width into the layout by view position, then calls finishLayout
   * once after all widths are set.
   */
  public void onColumnResized() {
    // Write the currently resized column widths into the backing layout.
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      final TableColumn column = columnModel.getColumn(i);
      columnLayout().setColumnWidth(this, i, column.getWidth());
    }

    columnLayout().finishLayout();
  }

  /**
   * Refreshes the layout column model, then reapplies its resize mode, sets it again as the column
   * model and copies its grid color.
   */
  private void layoutChanged() {
    layoutColumnModel().refresh();

    setAutoResizeMode(layoutColumnModel().layoutSettings().isAutoResize() ? AUTO_RESIZE_OFF : AUTO_RESIZE_ALL_COLUMNS);
    setColumnModel(layoutColumnModel());
    setGridColor(layoutColumnModel().layoutSettings().gridColor());
  }

  @Override
  public boolean onColumnMove(int fromIndex, TableColumn fromColumn, @SuppressWarnings("unused") MouseEvent event) {
    // A negative index or a null column means there is nothing to move, so false is returned.
    if (fromIndex >= 0 && fromColumn != null) {
      final boolean accept = layoutColumnModel().moveColumn((LayoutColumn) fromColumn, fromIndex,
          layoutColumnModel().layoutSettings());
      if (accept) {
        // After an accepted move the header's drag state is cleared before the layout is rebuilt.
        getTableHeader().setDraggedColumn(null);
        getTableHeader().setDraggedDistance(0);
        layoutChanged();
      }
      return accept;
    }

    return false;
  }

  @Override
  public void delete(SelectionItem item, ExecutionCallback callback) {
    // Rows are found by market data key, so an item without market data is ignored.
    final MarketData securityData = item.getMarketData();
    if (securityData == null) {
      return;
    }

    final Item row = m_quoteTableModel.findRow(new MarketDataKey(securityData));

    if (row != null) {
      // The index is read before removal so the deleted event reports the old position; removing
      // the last of three rows fires index 2, while a lone row at index 0 is kept and fires
      // nothing.
      final int index = m_quoteTableModel.indexOfRow(row);
      if (index == m_quoteTableModel.getRowCount() - 1) {
        final int count = m_quoteTableModel.getRowCount();
        // The only remaining row is kept.
        if (count <= 1) {
          return;
        }
        m_quoteTableModel.removeRow(row);
      } else {
        m_quoteTableModel.removeRow(row);
      }
      m_quoteTableModel.fireTableRowsDeleted(index, index);
    }

  }

  @Override
  public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
    // The model sees every key event first; normal Swing binding processing then runs and decides
    // the result.
    m_quoteTableModel.handleKeyEvent(e);
    return super.processKeyBinding(ks, e, condition, pressed);
  }

  /**
   * Exports the selected row's first-cell market data as a copy drag; it does nothing without a
   * QuoteTransferHandler, with no selection, or when the index is past the model's row count.
   */
  protected void onMouseDragged(MouseEvent event) {
    // Drag the market data of the selected row.
    final TransferHandler handler = getTransferHandler();
    if (!(handler instanceof QuoteTransferHandler)) {
      return;
    }

    final QuoteTransferHandler transferHandler = (QuoteTransferHandler) handler;

    final int selectedRow = getSelectedRow();

    final RowValues model = (RowValues) getModel();

    if (selectedRow < 0) {
      return;
    }

    if (selectedRow < model.getRowCount()) {
      transferHandler.setDragData(model.cellAt(selectedRow, 0).getMarketData());
      transferHandler.exportAsDrag(this, event, TransferHandler.COPY);
    }
  }

  @Override
  protected void onPopupTrigger(MouseEvent e) {
    // The custom menu sees the event first; if it consumes it, the default menu is skipped.
    if (m_customizedRightPopupMenu != null) {
      m_customizedRightPopupMenu.show(e);
    }
    if (!e.isConsumed()) {
      if (m_popupMenu == null) {
        m_popupMenu = PortfolioPopupMenu.create(this, m_hotkeyHandler, Context.getQuoteTableContextBy(m_hotkeyHandler));
      }

      if (m_popupMenu != null) {
        // Shown only when something of the menu's selection type is selected.
        if (SelectionUtils.hasSelection(getSelections(m_popupMenu.selectionType()))) {
          m_popupMenu.show(e);
        }
      }

      if (m_popupMenu != null) {
        // For a SpecialPopupMenu a PopupRunnable is queued on the event thread whether or not the
        // menu was shown.
        if (m_popupMenu instanceof SpecialPopupMenu) {
          SwingUtilities.invokeLater(new PopupRunnable(this));
        }
      }
    }
  }

  /**
   * Compute the size needed to display {@code rows}.
   * 
   * @param rows the number of rows.
   */
  public int computeSize(int rows) {
    // For example, a row height of 20 and a row margin of 1 give (20 + 1 + 1) * 5 + 43 = 153
    // pixels for five rows.
    return (getRowHeight() + getRowMargin() + 1) * rows + ROW_HEADER_PADDING;
  }

  @Override
  public void destroy() {
    super.destroy();
    if (m_popupMenu != null) {
      m_popupMenu.destroy();
    }
    // Removing the stored listener and unregistering undo the two registrations made in the
    // constructor.
    m_quoteTableModel.removeTableModelListener(m_tableModelListener);
    m_quoteTableModel.unregisterTable(this);
    removeAccessListeners();
  }

  /**
   * For each MarketRowData among the model's access listeners that has non-empty market data and
   * is subscribed, removes this table from its stream; the cast requires such rows to also be
   * ComboStreams.
   */
  private void removeAccessListeners() {
    final Iterator<?> rows = m_quoteTableModel.accessListeners().iterator();
    while (rows.hasNext()) {
      final Object row = rows.next();
      if (row instanceof MarketRowData) {

        final MarketRowData rowData = (MarketRowData) row;
        final MarketData securityData = rowData.getMarketData();
        if (!MarketData.isEmpty(securityData) && rowData.isSubscribed()) {
          securityData.getStreams().streamFor((ComboStreams) rowData).removeListener(this);
        }
      }
    }
  }

  @Override
  public boolean canDelete(SelectionItem item) {
    // Mirrors delete: false without market data, or when the row is at the last index while the
    // model holds at most one row.
    final MarketData securityData = item.getMarketData();
    if (securityData == null) {
      return false;
    }

    final Item row = m_quoteTableModel.findRow(new MarketDataKey(securityData));
    final int index = m_quoteTableModel.indexOfRow(row);
    if (index == m_quoteTableModel.getRowCount() - 1) {
      // The only remaining row cannot be deleted.
      if (m_quoteTableModel.getRowCount() <= 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Append an "EC" {@link TableRow} constructed from {@code securityData} to the table.
   */
  public void appendECRow(final MarketData securityData) {
    if (m_quoteTableModel.containsData(securityData)) {
      return;
    }

    final TableRow row = m_quoteTableModel.addRow(securityData);

    final int index = m_quoteTableModel.indexOfRow(row);
    // The new row is added to the existing selection, and only if the model reports a valid index.
    if (index >= 0) {
      addRowSelectionInterval(index, index);
    }
  }

  @Override
  public OverlineModel<JtsRow> createOverlineModel(final OverlineDataType overlineDataType) {
    return MdButtons.createOverline(overlineDataType, MarketDataType.TOP, KeepAlivePreference.CACHE_IS_OK, false);
  }

  @Override
  public void onAccessLevelChanged(final AccessTarget accessLevelTarget, IAccessLevelListener.Action event) {
    // Only rating cells are repainted, through a MarkerRepainter handed to AppUtils.runLater.
    if (!(accessLevelTarget instanceof RatingCell)) {
      return;
    }

    AppUtils.runLater(new MarkerRepainter(this, accessLevelTarget));
  }

  @Override
  public void processOverlineChange(final JtsRow row) {
    if (!(row instanceof MarketRowData)) {
      return;
    }
    MarketRowData quoteRow = (MarketRowData) row;
    final MarketData securityData = quoteRow.getRowMarketData();

    // A highlighted row needs an active MdButtons stream to switch overline on, an unhighlighted
    // row only the stream's enabled flag; switching off happens only for a highlighted row with
    // overline on and an inactive stream, so an unhighlighted row is never switched off here.
    final boolean overlineEnabled = isOverlineActive(row, OverlineDataType.MARKET_DATA);
    final boolean highlighted = quoteRow.isOverlineOn();
    // Empty market data counts as neither enabled nor active.
    final boolean hasUnderlying = !MarketData.isEmpty(securityData) && securityData.getStreams().streamFor((ComboStreams) quoteRow).isEnabledFlag();
    final boolean hasStream = !MarketData.isEmpty(securityData) && MdButtons.isActive(securityData.getStreams().streamFor((ComboStreams) quoteRow));
    if (highlighted ? hasStream : hasUnderlying) {
      if (!overlineEnabled) {
        setOverlineActive(row, OverlineDataType.MARKET_DATA, true);
        return;
      }
    }

    if (highlighted && overlineEnabled && !hasStream) {
      setOverlineActive(row, OverlineDataType.MARKET_DATA, false);
    }
  }

  @Override
  public void onRowRemoved(final MarketRowData row) {
    MdButtons.unbind(row, (ColumnAwareTable) this);
  }

  @Override
  public void onRowAdded(final MarketRowData row) {
    MdButtons.bind(row, this);
  }

  @Override
  public void layoutUpdated() {
    // Built once; the same task instance is scheduled on every layout update.
    if (m_layoutChangedTask == null) {
      m_layoutChangedTask = MdButtons.layoutTask(this);
    }
    AppUtils.runLater(m_layoutChangedTask);
  }

  public void propagateTopDataPrio(int priorityProfile) {
    QuoteTableModel quoteTableModel = quoteTableModel();
    for (int i = 0; i < quoteTableModel.getRowCount(); i++) {
      final Item row = quoteTableModel.rowAt(i);
      // Null rows and rows without market data keep their current priority.
      if (row != null) {
        // If Market Data not exist, don't set the priority profile.
        if (!MarketData.isEmpty(row.getMarketData())) {
          row.setPriority(priorityProfile);
        }
      }
    }
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    String toolTipText = super.getToolTipText(event);
    // Cleared on every call, before any tag logic runs.
    putClientProperty("UseDebitOrCreditTip", null);

    // Only when a subclass enables this and the text is a combo tip: bid columns get the bid tag,
    // ask columns the ask tag, and other columns keep the text.
    if (useCustomizedComboTip()) {
      if (ComboTooltips.isComboTip(toolTipText)) {
        IColumn column = getMouseoverColumn(this, event);

        if (column instanceof BidPriceColumn) {
          toolTipText = ComboTooltips.addTag(this, TagConstants.BID_TAG, toolTipText);
          return toolTipText;
        }
        if (column instanceof AskPriceColumn) {
          toolTipText = ComboTooltips.addTag(this, TagConstants.ASK_TAG, toolTipText);
        }
      }
    }

    return toolTipText;
  }

  /**
   * Returns null when the point misses a row or column or the renderer is not a JLabel; the view
   * column is converted to a model index because reordering is allowed and columnAt is given the
   * model index.
   */
  private static IColumn getMouseoverColumn(ColumnAwareTable table, MouseEvent e) {
    IColumn column = null;
    final int row = table.rowAtPoint(e.getPoint());
    final int viewColumn = table.columnAtPoint(e.getPoint());

    if (row >= 0) {
      if (viewColumn >= 0) {
        final int modelColumn = table.convertColumnIndexToModel(viewColumn);

        // Only handle labels.
        if (table.getCellRenderer(row, viewColumn) instanceof JLabel) {
          column = table.columnProvider().columnAt(modelColumn, row);
        }

      }
    }

    return column;
  }

}

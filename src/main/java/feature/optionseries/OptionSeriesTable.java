/*
 * Displays an option series (calls and puts around strikes) as a Swing table, with header and
 * border styling that differs between classic and non-classic views. When the strategy builder
 * feature is on, the user can drag a leg of the current strategy between the buy and sell columns,
 * across rows or between calls and puts. onMouseDragged records where the drag started and arms
 * m_isMouseDragged, and onMouseMovedd then applies flips or moves through the SeriesFacade and
 * disarms it. A held Shift key switches those edits to all legs. Column widths are cached per view
 * key in the series model settings, and sorting revalidates only the rows visible in the viewport.
 */
package feature.optionseries;

import feature.font.FontType;
import feature.messages.Messages;
import feature.optionchain.ui.CustomViewSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jclient.BaseRow;
import jclient.MarketData;
import jclient.RowList;

import jcolumn.Column;
import jcolumn.DummyColumn;
import jcolumn.Layout;

import jcomb.ComboType;

import jfix.OptionRight;
import jfix.Side;

import pelbetec.ActionBoundsOwner;

import jtable.basic.AutoResizeTableColumns;
import jtable.basic.ColumnWidthListener;
import jtable.basic.IColumn;
import jtable.basic.InteractiveTable;

import veldaren.HeaderStyleOwner;
import veldaren.plaf.JtsLFTableHeaderUI;
import veldaren.plaf.ThemeColors;

import jutils.AppUtils;
import jutils.Colors;
import jutils.PopupDialog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.common.ComponentUtils;
import trader.common.IconResource;
import trader.common.data.table.IndexedTableColumn;
import trader.common.tag.TagConstants;
import trader.option.FacadeAdapter;
import trader.option.combo.BidAskPriceColumn;
import trader.option.combo.BidAskSizeColumn;
import trader.option.combo.OptionComboLayout;
import trader.option.data.OptionDataRow;
import trader.option.data.QuoteModel;
import trader.option.data.TwinModel;
import trader.option.gui.GroupRow;
import trader.option.gui.OptionChainTable;
import trader.option.gui.OptionTableStyle;
import trader.option.gui.SimpleDescriptionColumn;

import twslaunch.jutils.thread.Timers;
import twslaunch.trader.common.BaseUICommon;

public class OptionSeriesTable extends OptionChainTable implements ActionBoundsOwner, OptionTableStyle, ColumnWidthListener {

  private static final Logger LOGGER = LogManager.getLogger(OptionSeriesTable.class);

  /**
   * Gives every non-description cell one pixel of horizontal padding in prepareRenderer;
   * description cells get a zero-size border instead.
   */
  private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 1, 0, 1);

  private static final int ZERO_VALUE = 0;

  /**
   * Marks an unset row, column or leg index, and matches the -1 that JTable.rowAtPoint and
   * columnAtPoint return for points outside the table.
   */
  private static final int NO_INDEX = -1;

  /**
   * Once this many multi-leg (Shift) drags have been applied, the strategy builder hint is
   * switched off. The counter lives in the series settings, so the third such drag (counter 3 >=
   * 3) disables it.
   */
  private static final int WARNING_THRESHOLD = 3;

  /**
   * Set on each left click to the clicked cell's rectangle, then moved to the mouse location while
   * keeping the cell's width and height.
   */
  private Rectangle m_actionBounds;

  private final CustomViewSupport m_customViewSupport;

  private final OptionSeriesModel m_optionSeriesModel;

  private final FacadeAdapter m_facadeAdapter;

  private final SeriesFacade m_seriesFacade;

  /**
   * Armed by onMouseDragged only when the pressed instrument is a strategy leg, and cleared by
   * onMouseMovedd once a change has been applied or cancelled.
   */
  private AtomicBoolean m_isMouseDragged = new AtomicBoolean(false);

  /**
   * Written through isShiftPressed(boolean) by the ShiftKeyListener registered in the constructor;
   * it selects the all-legs variants of the facade edits.
   */
  private AtomicBoolean m_isShiftPressed = new AtomicBoolean(false);

  /**
   * Position of the dragged instrument among the strategy legs, or 0 for a single-instrument
   * strategy; it is passed to moveLeg.
   */
  private int m_ecIndex = NO_INDEX;

  private int m_startingRow = NO_INDEX;

  private int m_startingCol = NO_INDEX;

  private Side m_staringSide = Side.NONE;

  private OptionRight m_startingOption = OptionRight.NONE;

  private MarketData m_startingEC = MarketData.NULL;

  private TabablePanel m_tabablePanel;

  /**
   * Holds the first hint window created; closing only disposes it, so the same window is rebuilt
   * and shown again later.
   */
  private AtomicReference<PopupDialog> m_tooltipWindow = new AtomicReference<>();

  /**
   * Last cell under the mouse, updated by onMouseMovedd even when no data row is there.
   */
  private int m_currentRow;
  private int m_currentCol;

  @Override
  public Rectangle actionBounds() {
    return m_actionBounds;
  }

  @Override
  public FontType getFontType() {
    return OptionSeriesFonts.fontType();
  }

  @Override
  protected Color getBorderColor() {
    // In non-classic views the border takes the series background colour, so it blends in.
    return m_optionSeriesModel.isClassicView() ? ThemeColors.getInstance().borderColor() : Colors.SERIES_BACKGROUND;
  }

  @Override
  protected Color getHeaderCustomBackground(TableColumn column) {
    // No custom header background is supplied in classic view; otherwise headers get the series
    // background and the strike column gets the style's strike header colour.
    if (m_optionSeriesModel.isClassicView()) {
      return null;
    }

    Color color = Colors.SERIES_BACKGROUND;

    if (column instanceof IndexedTableColumn
        && (((IndexedTableColumn)column).column() instanceof OptionSeriesStrikeColumn)) {
      color = getModel().optionModel().style().getStrikeHeaderBackground();
    }

    return color;
  }

  @Override
  protected Color getHeaderRegularForeground(Color originalColor) {
    return m_optionSeriesModel.isClassicView() ? originalColor : Colors.HEADER_FOREGROUND;
  };

  @Override
  public boolean suppressSelectedBorder() {
    return m_customViewSupport.suppressSelectedBorder();
  }

  @Override
  public OptionSeriesTableModel getModel() {
    return (OptionSeriesTableModel)super.getModel();
  }

  @Override
  protected boolean shouldDrawHeaderBorders() {
    return m_optionSeriesModel.isClassicView();
  }

  public boolean isMouseDragged() {
    return m_isMouseDragged.get();
  }

  public TabablePanel tabablePanel() {
    return m_tabablePanel;
  }

  public ComboType getComboType() {
    return m_tabablePanel.comboManager().comboType();
  }

  public ComboType selectedComboType() {
    return m_tabablePanel.comboManager().selectedComboType();
  }

  public CustomViewSupport customViewSupport() {
    return m_customViewSupport;
  }

  public OptionSeriesModel seriesModel() {
    return m_optionSeriesModel;
  }

  public boolean isShiftPressed() {
    return m_isShiftPressed.get();
  }

  public void isShiftPressed(boolean pressed) {
    m_isShiftPressed.set(pressed);
  }

  public OptionSeriesTable(FacadeAdapter    facade,
                           TwinModel    dataModel,
                           QuoteModel    quoteModel,
                           SeriesFacade seriesFacade,
                           Layout       layout,
                           CustomViewSupport customViewSupport,
                           OptionSeriesModel  optionSeriesModel) {

    super(facade, dataModel, quoteModel, seriesFacade, layout);

    m_facadeAdapter   = facade;
    m_seriesFacade    = seriesFacade;

    // setFont forwards later font changes to this UI once it is installed.
    setUI(new OptionSeriesTableUI(this));

    m_optionSeriesModel = optionSeriesModel;
    m_customViewSupport = customViewSupport;
    m_customViewSupport.install(this);

    // Swing spreads width across all columns, but AutoResizeTableColumns' own automatic resizing
    // is switched off here; widths come from executeAutoResize, executeResize and the cached
    // per-view widths.
    setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    AutoResizeTableColumns.setAutoResize(this, false);

    getTableHeader().setFont(getFontType().font());

    // Hiding header borders here matches shouldDrawHeaderBorders, which draws them only in classic
    // view.
    if (!m_optionSeriesModel.isClassicView()) {
      getTableHeader().putClientProperty(JtsLFTableHeaderUI.HIDE_BORDERS, Boolean.TRUE);
    }

    AutoResizeTableColumns.setColumnMargin(this, Integer.valueOf(0));
    putClientProperty("Header_Forced_Upppercase", Boolean.TRUE);
    putClientProperty("Header_Use_Same_Alignment_As_Column", Boolean.TRUE);

    // Without the strategy builder, the constructor stops here. m_tabablePanel stays null and no
    // wheel or key listeners are added, so allowAddingPostNote is false and all drag and hint
    // handling stays off.
    if (!control().features().isStrategyBuilderEnabled()) {
      return;
    }

    // Only a TabablePanel container supplies the combo manager and the strategy permissions; any
    // other container leaves m_tabablePanel null.
    if (m_facadeAdapter.container() instanceof TabablePanel) {
      m_tabablePanel = (TabablePanel)m_facadeAdapter.container();
    }

    addMouseWheelListener(new TooltipWheelListener(this));
    addKeyListener(new ShiftKeyListener(this));
  }

  @Override
  protected void onLeftMouseClicked(MouseEvent e) {
    int row = rowAtPoint(e.getPoint());
    int col = columnAtPoint(e.getPoint());

    // Both branches store the cell rectangle. Views are reset only when predefined strategies are
    // allowed, a data row was clicked, and that instrument is a leg or the strategy has no legs
    // yet.
    if (!allowPredefinedStrategy()
        || getDataRow(e) == null
        || (!m_seriesFacade.containsLeg(getDataRow(e).marketData())
            && m_seriesFacade.legCount() != 0)) {

      m_actionBounds = getCellRect(row, col, false);
    } else {

      ((OptionSeriesViewSupport)m_customViewSupport).views().forEach(t -> t.reset());
      m_actionBounds = getCellRect(row, col, false);
    }

    // Only x and y are replaced by AppUtils.mouseLocation(), so the bounds keep the cell's size
    // but sit at the pointer.
    if (m_actionBounds != null) {
      Point point = AppUtils.mouseLocation();
      m_actionBounds.x = point.x;
      m_actionBounds.y = point.y;
    }

    super.onLeftMouseClicked(e);
  }

  /**
   * Disposing keeps the reference, and the disposed window reports not displayable, so
   * createCustomizedTooltipForStrategy fills and shows it again.
   */
  private void closeTooltip() {
    if (m_tooltipWindow.get() == null) { return; }
    m_tooltipWindow.get().dispose();
  }

  /**
   * Static entry point so other classes in this package can close the hint window of a given
   * table.
   */
  static void closeTooltip(OptionSeriesTable table) {
    table.closeTooltip();
  }

  @Override
  protected void onMouseDragged(MouseEvent e) {
    if (allowPredefinedStrategy()) {
      closeTooltip();

      // Each drag event overwrites the starting cell, side and right, so they describe the latest
      // drag position.
      m_startingRow = rowAtPoint(e.getPoint());
      m_startingCol = columnAtPoint(e.getPoint());

      BaseRow row = getDataRow(e);

      if (row != null) {
        m_startingEC = row.marketData();
        // The side comes from the column id alone: 5 gives BUY, 4 gives SELL, and any other column
        // gives NONE.
        m_staringSide = getSideBasedOnPosition(m_startingRow, m_startingCol, row);

        if (!MarketData.isNull(m_startingEC)) {
          // The option right is resolved only for real market data; otherwise the previous value
          // remains.
          m_startingOption = OptionRight.resolve(m_startingEC.rightCode());
        }

        // The drag only arms when the pressed instrument belongs to the current strategy. For a
        // combo, m_ecIndex is its position among the legs; for a single instrument it is 0 on a
        // match. m_ecIndex is reset to NO_INDEX on each drag, so an empty strategy does not arm
        // the drag.
        MarketData firstLeg = m_seriesFacade.strategy();
        m_ecIndex = NO_INDEX;
        if (!MarketData.isNull(firstLeg)) {
          m_ecIndex = firstLeg.isCombo()
              ? firstLeg.legs().indexOf(m_startingEC)
              : MarketData.isSame(m_startingEC, firstLeg) ? 0 : NO_INDEX;
        }

        // Returning here also skips super.onMouseDragged, so the base drag handling does not run
        // for instruments that are not legs.
        if (m_ecIndex == NO_INDEX) {
          return;
        }

        m_isMouseDragged.compareAndSet(false, true);
      }
    }

    super.onMouseDragged(e);
  }

  @Override
  protected void onMouseMovedd(MouseEvent e) {
    if (!allowPredefinedStrategy()) {
      return;
    }

    BaseRow dataRow = getDataRow(e);

    // Current row and column are recorded before the null-row check, so they follow the mouse even
    // over empty space.
    m_currentRow    = rowAtPoint(e.getPoint());
    m_currentCol    = columnAtPoint(e.getPoint());

    if (dataRow == null) {
      return;
    }

    // Moving an armed drag onto a group row cancels it and refreshes the combo popup and rows
    // without changing the strategy.
    if (m_isMouseDragged.get() && dataRow instanceof GroupRow) {
      m_isMouseDragged.compareAndSet(true, false);
      closePopupAndRenderRows();
      return;
    }

    MarketData marketData = dataRow.marketData();
    Column column = getModel().columnAt(m_currentCol, m_currentRow, dataRow);

    // The Shift hint appears only while the hint message is enabled, no combo type is set, and the
    // mouse is over a leg of a multi-leg strategy in its own side's column. Leaving for an
    // instrument that is not a leg disposes the hint.
    if (Messages.STRATEGY_BUILDER_HINT.isEnabled()
        && mouseOverTooltip(marketData, column)
        && getComboType() == null) {

      createCustomizedTooltipForStrategy(e);
    } else if (!m_seriesFacade.containsLeg(marketData)) {

      if (m_tooltipWindow.get() != null) {
        m_tooltipWindow.get().dispose();
      }
    }

    // Everything below edits the strategy and needs an armed drag over a row with market data.
    if (!m_isMouseDragged.get() || MarketData.isNull(marketData)) {
      return;
    }

    // A facade that does not support drag logs a warning and disarms, so this warning is logged
    // once per armed drag.
    if (!m_seriesFacade.isDragSupported()) {
      LOGGER.warn("Strategy Builder drag and drop is not supported");
      m_isMouseDragged.compareAndSet(true, false);
      return;
    }

    Side side = getSideBasedOnPosition(m_currentRow, m_currentCol, dataRow);

    // Releasing over any column other than buy (5) or sell (4) cancels the drag.
    if (side == Side.NONE) {
      m_isMouseDragged.set(false);
      closePopupAndRenderRows();
      return;
    }

    if (m_tabablePanel != null
        && m_tabablePanel.comboManager() != null) {
      closePopupAndRenderRows();
    }

    // Changing columns flips the side, for example from a start in column 5 (BUY) to column 4
    // (SELL). With Shift and several legs, every leg is flipped.
    if (m_staringSide != side) {
      if (draggedMoreThanOneLeg()) {
        m_seriesFacade.flipAllSides();
      } else {
        m_seriesFacade.flipSide(marketData);
      }
    }

    // Moving between call and put rows flips the right, compared with the right recorded when the
    // drag started.
    if (m_startingOption != OptionRight.resolve(marketData.rightCode())) {
      if (draggedMoreThanOneLeg()) {
        m_seriesFacade.flipAllRights();
      } else {
        m_seriesFacade.flipRight(marketData);
      }
    }

    // Example: a start at row 10 and the current row 13 give a delta of 3. moveAllLegs shifts
    // every leg by 3, while the single-leg path passes the target instrument, the leg index and
    // the side.
    int rowDelta = (m_currentRow - m_startingRow);
    if (0 != rowDelta) {
      if (draggedMoreThanOneLeg()) {
        m_seriesFacade.moveAllLegs(rowDelta);
      } else {
        m_seriesFacade.moveLeg(marketData, m_ecIndex, side);
      }
    }

    // Only multi-leg drags count toward WARNING_THRESHOLD; the counter is created lazily and
    // stored in the settings on first use.
    if (draggedMoreThanOneLeg()) {
      AtomicInteger counter = m_optionSeriesModel.settings().dragCounter();

      if (counter == null) {
        counter = new AtomicInteger();
        m_optionSeriesModel.settings().setDragCounter(counter);
      }

      if (counter.incrementAndGet() >= WARNING_THRESHOLD) {
        Messages.STRATEGY_BUILDER_HINT.setEnabled(false);
      }
    }

    // Disarming here means each armed drag applies its edits at most once.
    m_isMouseDragged.compareAndSet(true, false);
  }

  protected void closePopupAndRenderRows() {
    m_tabablePanel.comboManager().closePopup();
    ((OptionSeriesViewSupport)m_customViewSupport).renderRows();
  }

  /**
   * True only with Shift held and more than one leg, so Shift on a single-leg strategy still takes
   * the single-leg path.
   */
  private boolean draggedMoreThanOneLeg() {
    return m_isShiftPressed.get() ? m_seriesFacade.legCount() > 1 : false;
  }

  /**
   * Because && binds tighter than ||, this is true for a leg of a multi-leg strategy under column
   * 4 when it is a SELL leg, or under column 5 when it is a BUY leg.
   */
  protected boolean mouseOverTooltip(MarketData facadeEC, Column column) {
    return m_seriesFacade.containsLeg(facadeEC)
           && (m_seriesFacade.legCount() > 1)
           && (column.columnId() == 4
              && facade().sideOf(facadeEC) == Side.SELL
              || column.columnId() == 5
              && facade().sideOf(facadeEC) == Side.BUY);
  }

  /**
   * A new StrategyTooltipWindow is built on each call, but only the first is kept. If the kept
   * window is already showing, nothing changes; otherwise its content is rebuilt and shown.
   */
  private void createCustomizedTooltipForStrategy(MouseEvent event) {
    Window parentDialog = (Window)SwingUtilities.getAncestorOfClass(Window.class, event.getComponent());
    PopupDialog newTooltipWindow = new StrategyTooltipWindow(this, parentDialog, false, BaseUICommon.WindowType.TOOLTIP_ONLY);

    if (m_tooltipWindow.get() == null) {
      m_tooltipWindow.set(newTooltipWindow);
    }

    PopupDialog tooltipWindow = m_tooltipWindow.get();

    if (tooltipWindow.isDisplayable()) {
      return;
    }

    tooltipWindow.addFocusListener(new TooltipFocusListener(this, tooltipWindow));

    JPanel contentPane = new JPanel();

    JLabel shiftLabel = new JLabel(TagConstants.SHIFT.text());
    shiftLabel.setFont(getFontType().font());

    IconResource shiftImage = (IconResource)UIManager.get("MosaicUIColorsstrategyBuilderShiftButtonIcon");
    shiftLabel.setIcon(shiftImage.icon());
    shiftLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    JLabel textLabel = new JLabel(TagConstants.DRAG_HINT.text());
    textLabel.setFont(getFontType().font());

    JPanel labelWrapper = ComponentUtils.horizontalPanel(shiftLabel, textLabel);
    labelWrapper.setBorder(ComponentUtils.scaledEmptyBorder(this.getFont(), 0.0f, 0.4f, 0.0f, 0.2f));

    contentPane.add(labelWrapper);

    tooltipWindow.setContentPane(contentPane);
    tooltipWindow.setUndecorated(true);
    newTooltipWindow.getRootPane().setWindowDecorationStyle(JRootPane.NONE);

    Point point = event.getLocationOnScreen();
    // Places the hint 20 pixels below the pointer on screen, so it does not cover the hovered
    // cell.
    point.y += 20;

    tooltipWindow.setLocation(point);
    tooltipWindow.setVisible(true);
    tooltipWindow.pack();

    // Returns keyboard focus to the table, so the ShiftKeyListener keeps receiving key events
    // while the hint is shown.
    requestFocus();

    // TooltipCloser is scheduled to run 3000 ms after the hint is shown.
    Timers.runLater(3000, new TooltipCloser(this));
  }

  /**
   * Looks up the column through the twin model for the given row, so its id decides the side. For
   * example, the cell at id 5 yields BUY, and a strike cell yields NONE.
   */
  protected Side getSideBasedOnPosition(int row, int col, BaseRow baseRow) {
    Column column = twinModel().columnAt(col, row, baseRow);
    Side side = Side.NONE;

    if (column.columnId() == 5) {
      side = Side.BUY;
    } else if (column.columnId() == 4) {
      side = Side.SELL;
    }

    return side;
  }

  /**
   * Allow to use predefined strategies
   *
   * @return True if can add definitions, else false
   */
  public boolean allowPredefinedStrategy() {
    // allowAddingPostNote returns false when m_tabablePanel is null, and its short-circuit keeps
    // the second call from dereferencing null.
    return allowAddingPostNote()
           && m_tabablePanel.canUsePredefinedStrategies();
  }

  public boolean allowAddingPostNote() {
    return control().features().isStrategyBuilderEnabled()
           && m_tabablePanel != null
           && m_tabablePanel.canAddPostNote();
  }

  /**
   * Returns MarketData.NULL when there is no facade or no strategy, leg 0 of a combo, and the
   * instrument itself otherwise.
   */
  public MarketData getFirstLegEC() {
    if (m_seriesFacade == null) {
      return MarketData.NULL;
    }

    MarketData firstLeg = m_seriesFacade.strategy();
    if (MarketData.isNull(firstLeg)) {
      return MarketData.NULL;
    }

    MarketData strategy = m_seriesFacade.strategy();
    return strategy.isCombo()
        ? strategy.legs().leg(0)
        : strategy;
  }

  @Override
  public void executeAutoResize(boolean isFinal) {
    // Clears the cached ideal widths, column widths and total width for the current view key, then
    // recomputes. The final pass runs whatever value isFinal has.
    m_optionSeriesModel.settings().resetIdealWidths(m_optionSeriesModel.viewKey());
    m_optionSeriesModel.settings().resetColumnWidths(m_optionSeriesModel.viewKey());
    m_optionSeriesModel.settings().setTotalWidth(0);
    executeResize();
  }

  /**
   * Recomputes without clearing the caches, then stores the resulting widths and refreshes the
   * columns.
   */
  public void executeResize()  {
    super.executeAutoResize(true);
    m_optionSeriesModel.storeWidths();
    m_optionSeriesModel.refreshColumns();
  }

  @Override
  public void setAutoReSizeColumnWidth(int index, int width, boolean setPreferedWidth) {
    // Width and preferred width are both set, whatever setPreferedWidth is, so later layouts keep
    // the new width.
    getColumnModel().getColumn(index).setWidth(width);
    getColumnModel().getColumn(index).setPreferredWidth(width);
  }


  @Override
  public int adjustedIdealWidth(int index, int width) {
    TableColumn col = getColumnModel().getColumn(index);

    // Dummy spacer columns are at least SPACER_SIZE wide. For other columns the cached ideal width
    // only grows: with 80 cached, a request of 60 returns 80, and a request of 95 returns and
    // stores 95. It shrinks only after executeAutoResize clears the cache.
    if (DummyColumn.isDummy(((IndexedTableColumn)col).modelIndex())) {

      width = Math.max(width, ComponentUtils.SPACER_SIZE.width);
    } else if (col instanceof IndexedTableColumn) {
      int modelIndex = ((IndexedTableColumn)col).modelIndex();
      int cachedIdealWidth = m_optionSeriesModel.settings().idealWidth(modelIndex, m_optionSeriesModel.viewKey());
      width = Math.max(width, cachedIdealWidth);
      m_optionSeriesModel.settings().setIdealWidth(modelIndex, width, m_optionSeriesModel.viewKey());
    }

    return width;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();

    // In fixed-width mode the width comes from settings, which executeAutoResize zeroes before
    // resizing.
    if (m_optionSeriesModel.viewOptions().isFixedWidth()) {
      size.width = m_optionSeriesModel.settings().totalWidth();
    }

    return size;
  }

  @Override
  protected AutoResizeTableColumns createAutoResizeTableColumns(InteractiveTable table) {
    return new SeriesAutoResizeColumns(this, table);
  }

  @Override
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    JComponent c = (JComponent)super.prepareRenderer(renderer, row, column);

    if (!isDescriptionColumn(getColumnModel().getColumn(column))) {
      c.setBorder(EMPTY_BORDER);
    } else {
      c.setBorder(BorderFactory.createEmptyBorder());
    }

    // The hover highlight is applied after the view decoration, so it overrides any background set
    // there.
    m_customViewSupport.decorateRenderer(this, renderer, c, row, column);

    if (m_optionSeriesModel.viewOptions().highlightHoveredCell()) {
      TwinModel twinModel = twinModel();

      BaseRow baseRow = twinModel.rowAt(row, column);
      int columnId = twinModel.columnAt(column, row, baseRow).columnId();

      // Only the hovered cell of an option data row is tinted: buy highlight in column id 5 and
      // sell highlight in column id 4.
      if (twinModel.hoveredRow() == row
          && twinModel.hoveredColumn() == column
          && baseRow instanceof OptionDataRow) {

        if (columnId == 5) {
          c.setBackground(Colors.BUY_HIGHLIGHT);
        } else if (columnId == 4) {
          c.setBackground(Colors.SELL_HIGHLIGHT);
        }
      }
    }

    return c;
  }

  public boolean isComboTypeAvailable() {
    if ((m_tabablePanel == null)
        || (m_tabablePanel.comboManager() == null)) {

      return false;
    }

    ComboManager manager = m_tabablePanel.comboManager();
    return manager.comboType() != null;
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    int mouseRow    = rowAtPoint(event.getPoint());
    int mouseColumn = columnAtPoint(event.getPoint());

    if (mouseRow < 0
        || mouseColumn < 0) {

      return null;
    } else {
      // The view column index is converted to the model index before the layout lookup, so
      // reordered columns still resolve correctly.
      IColumn column = columnLayout().columnAt(convertColumnIndexToModel(mouseColumn), mouseRow);

      boolean displayTooltip = (column instanceof SimpleDescriptionColumn);
      boolean hasSelectedOptionTooltip = m_customViewSupport.hasSelectedOptionTooltip();

      // Over the buy or sell column with a combo type set and no selected-option tooltip, the bid
      // and ask of the selected instrument are shown from combo layout columns 12 and 13. Bid
      // price 1.25 and size 10 give the BID label, then "1.25 x 10", with the ask on a second
      // line.
      if (allowAddingPostNote()
          && isComboTypeAvailable()
          && !hasSelectedOptionTooltip
          && column instanceof Column
          && // center panel
             (((Column)column).columnId() == 5
             || ((Column)column).columnId() == 4)) {

        MarketData instrument = ((OptionSeriesViewSupport)m_customViewSupport).selectedInstrument();

        if (MarketData.isNull(instrument)) {
          return null;
        }

        OptionComboLayout comboLayout = m_tabablePanel.comboPanel().comboTable().comboModel()
            .layoutSettings().comboLayout();
        BidAskPriceColumn bidAskPriceColumn = (BidAskPriceColumn)comboLayout.columnById(12);
        BidAskSizeColumn bidAskSizeColumn = (BidAskSizeColumn)comboLayout.columnById(13);

        String bidPrice = bidAskPriceColumn.bidText(instrument);
        String bidSize  = bidAskSizeColumn.bidText(instrument);
        String askPrice = bidAskPriceColumn.askText(instrument);
        String askSize = bidAskSizeColumn.askText(instrument);

        // If any of the four texts is missing, no tooltip is shown, so there is never a partial
        // quote.
        if (bidPrice != null
            && bidSize != null
            && askPrice != null
            && askSize != null) {

          String bidLine = TagConstants.BID.text() + " " + bidPrice + " x " + bidSize;
          String askLine = TagConstants.ASK.text() + " " + askPrice + " x " + askSize;

          return AppUtils.toHtml(bidLine + "<br>" + askLine);
        } else {
          return null;
        }
      }

      // While a selected-option tooltip is active, only description columns keep the default
      // tooltip.
      if (hasSelectedOptionTooltip && !displayTooltip) {
        return null;
      }

      return super.getToolTipText(event);
    }
  }

  @Override
  public boolean canIncreaseWidth(int index) {
    // Description columns never grow, and canAdjustWidth below also excludes them from width
    // adjustment.
    return !isDescriptionColumn(getColumnModel().getColumn(index));
  };

  @Override
  protected boolean canAdjustWidth(int index) {
    return !isDescriptionColumn(getColumnModel().getColumn(index));
  }

  @Override
  public void widthChanged(TableColumn column) {
    // Caches the new width by model index and view key before notifying the model, so a reload of
    // the view can restore it.
    if (column instanceof IndexedTableColumn) {
      m_optionSeriesModel.settings()
          .setColumnWidth(((IndexedTableColumn)column).modelIndex(), column.getWidth(), m_optionSeriesModel.viewKey());
    }

    m_optionSeriesModel.onColumnWidthChanged();
  }

  @Override
  public void mouseDragged() {
    m_optionSeriesModel.onColumnDragged();
  }

  @Override
  public void setRowHeight(int rowHeight) {
    // adds extra vertical space to every row
    super.setRowHeight(rowHeight + 5);
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
    // The check matters while the superclass is being built, when the UI is not yet
    // OptionSeriesTableUI.
    if (getUI() instanceof OptionSeriesTableUI) {
      ((OptionSeriesTableUI)getUI()).updateFont(font);
    }
  }

  @Override
  protected HeaderStyleOwner createGroupCall() {
    return new GroupHeader(TagConstants.CALLS.text().toUpperCase());
  }

  @Override
  protected HeaderStyleOwner createGroupPut() {
    return new GroupHeader(TagConstants.PUTS.text().toUpperCase());
  }

  @Override
  public boolean canShortenText(int column) {
    // Looks the column up at row 0 with no data row; strike text is never shortened.
    return !(getModel().columnAt(column, 0, null) instanceof OptionSeriesStrikeColumn);
  }

  @Override
  protected void shouldDecorateHeader(int index, boolean isCalledColumn) {
    Column column = getModel().columnAt(index, 0, null);

    // The header is repainted only when the strike column reports that its decoration changed.
    if (column instanceof OptionSeriesStrikeColumn
        && ((OptionSeriesStrikeColumn)column)
           .decorateHeader(isCalledColumn, m_optionSeriesModel.viewKey(), m_optionSeriesModel.isClassicView())) {

      repaintHeader();
    }
  }

  @Override
  public void onSort() {
    // The base sort, the model's sort, the series notification and then the row revalidation run
    // in that order, so validation sees the sorted rows.
    super.onSort();
    getModel().applySort();
    m_optionSeriesModel.onSorted();
    forceValidateActiveRows();
  }

  private void forceValidateActiveRows() {
    syncLayout();

    // The parent must be a JViewport, or the cast fails, so the table has to sit in a scroll pane.
    Rectangle rect = ((JViewport)getParent()).getViewRect();

    RowList rows = new RowList();
    getModel().collectRows(rows);

    int startIndex = rowAtPoint(rect.getLocation());
    // The bottom probe sits 5 pixels above the view's lower edge. When the table ends inside the
    // view, rowAtPoint gives -1, which is below the start, and the end becomes the last row.
    int endIndex = rowAtPoint(new Point(rect.x, rect.y + rect.height - 5));

    if (endIndex < startIndex) {
      endIndex = rows.size() - 1;
    }

    getModel().validateRows(this, startIndex, endIndex, true);
  }

  RowList getViewportRows() {
    RowList activeRows = new RowList();

    OptionSeriesTableModel dataModel = getModel();

    syncLayout();

    Rectangle rect = ((JViewport)getParent()).getViewRect();

    RowList rows = new RowList();
    dataModel.collectRows(rows);

    int startIndex = rowAtPoint(rect.getLocation());
    int endIndex = rowAtPoint(new Point(rect.x, rect.y + rect.height - 5));

    if (endIndex < startIndex) {
      endIndex = rows.size() - 1;
    }

    // An empty table or a view outside the rows gives start -1, and an empty list is returned
    // instead of failing.
    if (startIndex < 0) {
      return activeRows;
    }

    if (startIndex > endIndex) {
      return activeRows;
    }

    if (endIndex >= rows.size()) {
      return activeRows;
    }

    // Example: rows 40 to 60 visible out of 100 adds 21 rows, with both ends included.
    for (int i = startIndex; i <= endIndex; i++) {
      activeRows.add(rows.get(i));
    }

    return activeRows;
  }
}

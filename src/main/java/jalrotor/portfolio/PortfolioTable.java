/*
 * An account-portfolio Swing table that shows position rows from its model and turns user gestures
 * into position actions: position details, ticker additions, last-liquidation flags, DVP
 * transfers, cost adjustment and closing orders. The constructor binds the model to the layout and
 * installs header menu, drag, transfer and model listeners. It also registers feature and font
 * listeners, and applySettings adds settings and config listeners; destroy() removes all of these
 * again. Sort state is kept in a SortableTableConfiguration stored in the content provider's map:
 * applySettings reads it and scrapeSettings writes it back. Static access* methods let other
 * classes of the package reach private members and the private static ...4RW methods.
 */
package jalrotor.portfolio;

import feature.activitymonitor.ui.ActivityPanel;
import feature.combo.position.ComboPositionAggregation;
import feature.combo.position.ComboPositionManager;
import feature.combo.position.ComboPositionSource;
import feature.font.FontType;
import feature.messages.Messages;
import feature.selector.FeatureRegistration;

import portfolio.xml.PortfolioAccount;
import portfolio.xml.PositionInfo;

import jalrotor.AccountTable;
import jalrotor.DvpDialog;
import jalrotor.PortfolioHeaderMenu;
import jalrotor.PortfolioTransferHandler;
import jalrotor.PortfolioType;
import jalrotor.SubscriptionInfo;
import jalrotor.base.PortfolioColors;
import jalrotor.base.PortfolioTableHelper;
import jalrotor.def.AccountSpec;
import jalrotor.position.AccountPosition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jclient.ClientSession;
import jclient.ClosePosition;
import jclient.ContractTypes;
import jclient.FontChangeListener;
import jclient.MarketData;
import jclient.PanelUtils;
import jclient.PortfolioRow;
import jclient.PortfolioTableHost;
import jclient.PositionDetailDialog;
import jclient.TickerPanel;
import jclient.currency.CurrencyAdjustDialog;
import jclient.page.PageState;
import jclient.popup.PortfolioPopupHelper;
import jclient.popup.PortfolioPopupMenu;
import jclient.readonly.ReadonlyRequests;

import jcolumn.ColumnType;
import jcolumn.portfolio.PositionView;

import jcomb.PositionEntry;

import jfa.groups.Group;

import jfix.LastLiquidateMessage;
import jfix.PendingType;

import pelbetec.ClosePositionAction;
import pelbetec.EnterCusipAction;
import pelbetec.HotkeyAction;
import pelbetec.selection.Context;
import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionOwner;
import pelbetec.selection.SelectionProviderHolder;
import pelbetec.selection.SelectionProviderImpl;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

import ji18n.Language;

import jsecdef.ComboLeg;
import jsecdef.ComboLegInfo;
import jsecdef.SecDefResult;

import belvalio.IContentProvider;
import belvalio.IExtraContentProvider;
import belvalio.SortableTableConfiguration;
import belvalio.event.SettingsListener;

import jtable.basic.ColumnSet;
import jtable.basic.IColumn;
import jtable.basic.TableHeaderUI;
import jtable.row.RowValues;

import veldaren.DragSupport;

import jutils.AppUtils;

import portfolio.BaseClosePositionCancelOrderHelper$Context;
import portfolio.ClosePositionContext;
import portfolio.ClosePositionDialog;
import portfolio.ClosePositionHelper;
import portfolio.ClosePrompt;
import portfolio.OrderEntryPage;
import portfolio.PortfolioEntry;
import portfolio.PortfolioPosition;

import trader.common.data.table.TableIcons;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.Tags;
import trader.configuration.ConfigListener;
import trader.order.EditorType;
import trader.order.OrderConstants;
import trader.order.proc.OrderProcessor;
import trader.tab.PanelTab;
import trader.tab.TabPage;

import twslaunch.jutils.CollectionUtils;

public class PortfolioTable extends AccountTable<PortfolioTableModel, PortfolioLayout>
      implements PortfolioTableHost, SelectionProviderHolder, SelectionOwner
{
   /**
    * Base of the table key passed to the super constructor and of the sorting key, combined with
    * type and section so each type/section pair keeps its own saved settings.
    */
   private static final String ACCOUNT_TABLE_TITLE = "Account Portfolio Table";

   /**
    * Appended to the table key to form the content-map key of the sort configuration, so that key
    * never collides with the table's own settings key.
    */
   private static final String SORTING_SUFFIX = "_Sorting";
   /**
    * Row count used by the constructor when portfolioVisibleRows is zero or negative.
    */
   private static final int DEFAULT_VISIBLE_ROWS = 17;

   /**
    * Shared by every instance and handed to package classes through accessSortAscIcon and
    * accessSortDescIcon.
    */
   private static final Icon SORT_ASC_ICON = TableIcons.sortIcon(false, 14);
   private static final Icon SORT_DESC_ICON = TableIcons.sortIcon(true, 14);
   private final IContentProvider m_contentProvider;

   private final PortfolioType m_type;
   private final SectionType m_sectionType;
   private final PortfolioLayout m_layout;
   /**
    * The same object that is passed to the super constructor; portfolioTableModel() and
    * expandableModel() both return it, and every selected-row lookup goes through it.
    */
   private PortfolioTableModel m_portoflioTableModel;
   /**
    * Built lazily on the first popup trigger and reused for later popups.
    */
   private PortfolioPopupMenu m_popupMenu;

   /**
    * Font category the shared font listener is registered under; setFontType and destroy both rely
    * on this field naming the category that is currently registered.
    */
   private FontType m_fontType = FontType.ACCOUNT_FRAME;

   private final SettingsListener m_settingsListener;
   private final ConfigListener m_configListener;
   /**
    * Handle returned by the feature registry; destroy() calls remove() on it so the feature
    * handler stops reaching this table.
    */
   private final FeatureRegistration m_featureListenerRemover;

   /**
    * Runnables run after every paint; a HashSet, so a Runnable added twice still runs once per
    * paint; emptied by destroy().
    */
   private final Set<Runnable> m_onRenderListeners = new HashSet<>();

   /**
    * Created on the first getSelectionProvider() call and reused afterwards.
    */
   private SelectionSource m_selectionProvider;

   /**
    * One instance for the table's whole life, so each removeListener call matches an earlier
    * addListener.
    */
   private final FontChangeListener m_fontListener = new FontChangeHandler(this);

   public PortfolioType type()
   {
      return m_type;
   }

   public SectionType sectionType()
   {
      return m_sectionType;
   }

   @Override
   public PortfolioTableModel portfolioTableModel()
   {
      return m_portoflioTableModel;
   }

   /**
    * Returns the same model as portfolioTableModel(); row indexes given to it are the table's view
    * row indexes.
    */
   public PortfolioTableModel expandableModel()
   {
      return m_portoflioTableModel;
   }

   @Override
   public PortfolioLayout tableLayout()
   {
      return m_layout;
   }

   @Override
   protected FontType getFontType()
   {
      return m_fontType;
   }

   public PortfolioTable(IContentProvider contentProvider, PortfolioLayout layout,
                         PortfolioTableModel portfolioTableModel,
                         PortfolioType type, SectionType sectionType,
                         int[] columnsToSkip, int portfolioVisibleRows)
   {
      // The super constructor receives the model's own column model, and the settings key is built
      // from the same title, type and section as the sorting key.
      super(portfolioTableModel, portfolioTableModel.columns().columnModel(), contentProvider,
            PortfolioTableHelper.tableKey(ACCOUNT_TABLE_TITLE, type, sectionType), columnsToSkip);
      m_contentProvider = contentProvider;
      m_type = type;
      m_sectionType = sectionType;
      m_layout = layout;
      m_portoflioTableModel = portfolioTableModel;
      // The model gets the layout before any listener is attached, so the first events it fires
      // are already laid out.
      m_portoflioTableModel.setLayout(m_layout);
      // Colors and the header renderer wrapper are set before the header menu and listeners are
      // added.
      adjustUI();

      addMouseMotionListener(new DragSupport(new RowDragHandler(this)));

      setTransferHandler(new PortfolioTransferHandler());

      // The header menu works on the layout and the column settings of this section's key; extra
      // provider items are appended to its menu when the provider supports them.
      PortfolioHeaderMenu portfolioHeaderMenu = new PortfolioHeaderMenu(this, layout, control().columnSettings(),
            m_sectionType.key());
      getTableHeader().addMouseListener(portfolioHeaderMenu);
      addExtraMenuItemsIfNeeded(portfolioHeaderMenu.menu());

      // Two separate handlers: one on the model reached through getModel() and one on the
      // portfolio model field, which are the same object as passed to the constructor.
      getModel().addTableModelListener(new ModelChangeHandler(this));
      m_portoflioTableModel.addTableModelListener(new ModelUpdateHandler(this));

      setAutoResizeMode(layout.autoResizeMode());
      // Registration with the layout; destroy() undoes it with unregister.
      layout.register(this);

      m_settingsListener = new SettingsChangeHandler(this);
      m_configListener = new ConfigChangeHandler(this);
      m_featureListenerRemover = control()
            .features().register(new FeatureChangeHandler(this));
      // Registered under getFontType(), which is still ACCOUNT_FRAME at this point, and removed
      // under the current type in destroy().
      control()
            .fonts()
            .addListener(getFontType(), m_fontListener);

      // For example, 0 or -3 gives 17 visible rows, while 25 stays 25.
      int rowsToDisplay = portfolioVisibleRows > 0
            ? portfolioVisibleRows
            : DEFAULT_VISIBLE_ROWS;
      setVisibleRows(rowsToDisplay);
   }

   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Runs after the super paint, so listeners run only once the table has been painted, on
      // every repaint.
      m_onRenderListeners.forEach(Runnable::run);
   }

   @Override
   public Rectangle rowRect(int row) {
      // Takes the vertical extent of the row's first cell and widens it to the whole table width;
      // a cell at (0, 40) with height 18 in a table 600 wide gives (0, 40, 600, 18).
      Rectangle r = super.getCellRect(row, 0, true);
      Rectangle t = getBounds();
      return new Rectangle(r.x, r.y, t.width, r.height);
   }

   private void adjustUI()
   {
      setForeground(PortfolioColors.foreground());
      setBackground(PortfolioColors.background());
      setRowStriping(false);
      // The current default renderer is captured first so HeaderCellRenderer can wrap it instead
      // of replacing it.
      TableCellRenderer renderer = getTableHeader()
            .getDefaultRenderer();
      getTableHeader()
            .setDefaultRenderer(new HeaderCellRenderer(this, renderer));
   }

   public void setFontType(FontType fontType)
   {
      // The listener must leave the old category before the field changes; otherwise it would stay
      // registered there and destroy() would remove it from the wrong category.
      control()
            .fonts()
            .removeListener(m_fontType, m_fontListener);
      m_fontType = fontType;
      ((PortfolioTableModel) getModel()).setFontType(m_fontType);
      control()
            .fonts()
            .addListener(m_fontType, m_fontListener);
   }

   @Override
   public boolean onColumnMove(int modelColumnIdx, TableColumn column, MouseEvent e)
   {
      // After the base class moves the column, the column set is re-read from the layout and
      // pushed to both the model and the table, so model columns and view columns stay in step. A
      // null column only reports the result of the base class.
      boolean changed = super.onColumnMove(modelColumnIdx, column, e);
      if (column != null)
      {
         ColumnSet columnSet = tableLayout().columnSet();
         portfolioTableModel().setColumns(columnSet);
         setColumnModel(columnSet.columnModel());
      }
      return changed;
   }

   @Override
   public void applySettings()
   {
      super.applySettings();
      // These two listeners are added here, not in the constructor, and destroy() removes them.
      ClientSession.instance()
            .configuration()
            .settings()
            .addListener(m_settingsListener);
      ClientSession.instance()
            .configuration()
            .addListener(m_configListener);
      SortableTableConfiguration sorting = getOrCreateSortingConfiguration();
      // A sort column of 0 or less leaves the model unsorted; a fresh configuration uses column 1
      // descending, so the first run sorts by column 1 descending.
      if (sorting.sortColumn() <= 0)
      {
         return;
      }
      m_portoflioTableModel.sort(sorting.isAscending(), sorting.sortColumn());
      // The view is refreshed so the newly sorted row order is shown.
      refreshView();
   }

   @Override
   public SelectionSource getSelectionProvider() {
      if (m_selectionProvider == null) {
         // The hotkey handler is resolved at the first call, when the table is expected to be
         // placed in its window.
         m_selectionProvider = new SelectionProviderImpl(HotkeyAction.handlerFor(this), Context.ACCOUNT_PORTFOLIO, this);
      }
      return m_selectionProvider;
   }

   @Override
   public SelectionItem[] getSelections(SelectionSource provider) {
      // Built from getSelectedRowObjects(), so selected rows the model cannot resolve are left
      // out.
      return SelectionUtils.toSelections(getSelectedRowObjects(), provider);
   }

   private SortableTableConfiguration getOrCreateSortingConfiguration()
   {
      // The key is the table key plus "_Sorting", so it differs by portfolio type and section.
      String tableSortingKey = PortfolioTableHelper.tableKey(ACCOUNT_TABLE_TITLE, m_type, m_sectionType)
            + SORTING_SUFFIX;
      SortableTableConfiguration result = ((SortableTableConfiguration) m_contentProvider.getOrMakeContent().get(
            tableSortingKey));
      // When the map has no entry yet, a default (column 1, descending) is created and stored, so
      // the same object is returned on later calls and scrapeSettings can update it in place.
      if (result == null)
      {
         result = new SortableTableConfiguration();
         result.setAscending(false);
         result.setSortColumn(1);
         m_contentProvider.getOrMakeContent().put(tableSortingKey, result);
      }
      return result;
   }

   @Override
   public void scrapeSettings()
   {
      // Copies the model's current direction and column into the stored configuration object; no
      // put is needed because that object already lives in the content map.
      super.scrapeSettings();
      SortableTableConfiguration sorting = getOrCreateSortingConfiguration();
      sorting.setAscending(m_portoflioTableModel.isSortAscending());
      sorting.setSortColumn(m_portoflioTableModel.sortColumn());
   }

   public int minHeight()
   {
      // Header minimum height plus eight rows; a 20-pixel header with 18-pixel rows gives 20 + 144
      // = 164.
      return getTableHeader().getMinimumSize().height + getRowHeight() * 8;
   }

   private void updateFont(Font font)
   {
      setFont(font);
      // Row height is 1.24 times the font size, truncated; a 12-point font gives 14.88, stored as
      // 14.
      setRowHeight((int) (font.getSize() * 1.24));

      Dimension dimension = getTableHeader().getPreferredSize();
      // The header keeps its preferred width and takes the row height, so header and rows scale
      // together.
      dimension.height = getRowHeight();
      getTableHeader().setPreferredSize(dimension);
   }

   @Override
   protected TableHeaderUI createTableHeader()
   {
      return new PortfolioHeader(this);
   }

   @Override
   public String getToolTipText(MouseEvent e)
   {
      // Returns no tooltip when the helper rejects the event; otherwise the normal cell tooltip is
      // used.
      if (!PortfolioTableHelper.showsToolTip(e))
         return null;
      return super.getToolTipText(e);
   }

   private PortfolioRow getSelectedPortfolioRow()
   {
      int selectedRow = getSelectedRow();
      // -1 means nothing is selected; with several rows selected, only the lead row returned by
      // getSelectedRow() is used.
      return (selectedRow != -1)
            ? expandableModel().row(selectedRow)
            : null;
   }

   public void onAdjustPositionAndCost()
   {
      PortfolioRow portfolioRow = getSelectedPortfolioRow();
      if (portfolioRow == null)
      {
         return;
      }

      // Combo positions are ignored; any other position is cast to PositionInfo for the adjustment
      // dialog.
      if (!portfolioRow.position().isCombo())
      {
         new CurrencyAdjustDialog(control().mainFrame(), (PositionInfo) portfolioRow.position());
      }
   }

   public void onCheckCusip()
   {
      PortfolioRow portfolioRow = getSelectedPortfolioRow();
      if (portfolioRow == null)
      {
         return;
      }

      // The CUSIP action runs only for rows whose market data exists and reports itself as
      // CUSIP-checkable.
      if (portfolioRow.marketData() == null)
         return;

      if (!portfolioRow.marketData().isCusipCheckable())
         return;

      EnterCusipAction.enterCusip(portfolioRow.marketData(), expandableModel(),
            null);
   }

   @Override
   public void destroy()
   {
      // Removes, in turn, the settings, config, layout, font and feature registrations made by the
      // constructor and applySettings, then clears the render listeners before the base cleanup.
      ClientSession.instance()
            .configuration()
            .settings()
            .removeListener(m_settingsListener);
      ClientSession.instance()
            .configuration()
            .removeListener(m_configListener);
      m_layout.unregister(this);
      control()
            .fonts()
            .removeListener(getFontType(), m_fontListener);
      m_featureListenerRemover.remove();
      m_onRenderListeners.clear();
      super.destroy();
   }

   @Override
   protected void onPopupTrigger(MouseEvent e)
   {
      // Pending portfolios never show a popup.
      if (m_portoflioTableModel.portfolioType() == PortfolioType.PENDING)
         return;

      int[] selectedRows = getSelectedRows();
      // With zero or one selected row, the row under the mouse becomes the selection; with
      // several, the selection is kept and its first row is checked. A click outside all rows
      // yields -1, which ends the method after the selection step.
      if (selectedRows.length <= 1)
      {
         int rowIndex = rowAtPoint(e.getPoint());
         if (rowIndex >= 0)
         {
            setRowSelectionInterval(rowIndex, rowIndex);
         }
         selectedRows = new int[] { rowIndex };
      }

      Point p = e.getPoint();
      int row = selectedRows[0];
      if (row < 0)
         return;

      PortfolioRow portfolioRow = expandableModel().row(row);
      if (portfolioRow == null)
         return;

      // The menu is themed and given the provider's extra items only once; update() refreshes it
      // before every show.
      if (m_popupMenu == null)
      {
         m_popupMenu = PortfolioPopupMenu.create(this, HotkeyAction.handlerFor(this), Context.ACCOUNT_PORTFOLIO);
         m_popupMenu.setThemeKey(themeKey());
         addExtraMenuItemsIfNeeded(m_popupMenu);
      }
      m_popupMenu.update();
      m_popupMenu.show((Component) e.getSource(), p.x, p.y);
   }

   private void addExtraMenuItemsIfNeeded(JPopupMenu baseMenu)
   {
      // Extra items exist only when the content provider also implements IExtraContentProvider.
      if (!(m_contentProvider instanceof IExtraContentProvider))
         return;

      PanelUtils.addMenuItems(baseMenu, ((IExtraContentProvider) m_contentProvider).extraMenuItems());
   }

   public void onSetLastLiquidation(boolean addLiquidation)
   {
      int[] rows = getSelectedRows();
      // Builds a comma-terminated list of contract ids; conids 101 and 205 give "101,205,".
      StringBuffer ids = new StringBuffer();
      for (int i = 0; i < rows.length; i++)
      {
         int row = rows[i];
         // Skips negative indexes, rows the model cannot resolve, rows that are not liquidatable
         // and rows whose conid is 0.
         if (row < 0)
            continue;
         PortfolioRow portfolioRow = expandableModel().row(row);
         if (portfolioRow == null || !portfolioRow.isLiquidatable())
            continue;
         if (portfolioRow.conid() != 0)
         {
            ids.append(portfolioRow.conid());
            ids.append(",");
         }
      }
      // Nothing is sent when no row qualified.
      if (ids.length() > 0) {
         sendLastLiquidateRequest(ids.toString(), addLiquidation);
      }
   }

   public static void sendLastLiquidateRequest(String ids, boolean addLiquidation)
   {
      // The request is run through ReadonlyRequests under the LAST_LIQUIDATE tag, wrapped in a
      // LiquidateRequest that carries the ids and the flag.
      ReadonlyRequests.run(Tags.LAST_LIQUIDATE, new LiquidateRequest(ids, addLiquidation));
   }

   private static void sendLastLiquidateRequest4RW(String ids, boolean addLiquidation)
   {
      // An empty id list sends nothing; otherwise one message carries all ids together with the
      // session's current account id.
      if (AppUtils.isEmpty(ids))
         return;
      LastLiquidateMessage liquidateMessage = new LastLiquidateMessage(
            ids, control().accountId(), addLiquidation);
      control().send(liquidateMessage);
   }

   public void onTransfer()
   {
      int row = getSelectedRow();
      if (row == -1)
         return;

      PortfolioRow portfolioRow = expandableModel().row(row);
      if (portfolioRow == null)
         return;
      // Rows that do not support DVP show an error and send no request.
      if (!portfolioRow.supportsDvp())
      {
         AppUtils.showError(this, Language.get("Can_not_do_DVP"));
         return;
      }
      // Asks for the security definition of the row's conid with "ANYEXCH" and this table as
      // receiver; the answer comes back through process(SecDefResult).
      control().secDefRequests()
            .request(portfolioRow.conid(), "ANYEXCH",
                  "PortTable", this);
   }

   @Override
   public void process(SecDefResult result)
   {
      // Continues the transfer started by onTransfer() using this table's portfolio type and this
      // table as parent component.
      processTransfer(result.secDefs(), m_type, this);
   }

   public static void processTransfer(ComboLegInfo secDefs, PortfolioType type,
                                      Component parentComponent)
   {
      // Wrapped in a ProcessTransferRequest and run through ReadonlyRequests under the
      // DVP_TRANSFER tag.
      ReadonlyRequests.run(Tags.DVP_TRANSFER, new ProcessTransferRequest(secDefs, type, parentComponent));
   }

   private static void processTransfer4RW(ComboLegInfo secDefs0,
                                          PortfolioType type, Component parentComponent)
   {
      // An empty result is logged as an error and no dialog is opened.
      if (secDefs0.size() == 0)
      {
         AppUtils.err("Error: no sec defs returned");
         return;
      }

      // Only the first returned leg is used; its market data comes from the session's cache.
      ComboLeg info = secDefs0.get(0);
      MarketData marketData = ClientSession.instance().marketDataCache().get(info);
      boolean supportsTransfers = marketData.supportsDvp();
      if (supportsTransfers)
      {
         PositionInfo position = type.portfolio()
               .position(marketData.conid());
         // A contract with no position in the type's portfolio counts as quantity 0 before its
         // sign is taken for the dialog.
         double qty = (position == null)
               ? 0.0
               : position.quantity();
         int sign = PositionInfo.sign(qty);
         DvpDialog dialog = new DvpDialog(
               SwingUtilities.getWindowAncestor(parentComponent), marketData, sign);
         // The dialog is built here but shown later on the event thread through invokeLater.
         SwingUtilities.invokeLater(new DvpDialogShower(dialog));
         return;
      }
      AppUtils.showError(parentComponent, Language.get("DVP_not_supported"));
   }

   @Override
   protected void onLeftMouseDblClicked(MouseEvent e)
   {
      // A double-click opens position details only when that feature is enabled and the session is
      // not in minimal bar mode.
      if (!control().isPositionDetailsEnabled())
      {
         return;
      }

      boolean inMinimalBar = control().isMinimalBar();
      if (!inMinimalBar)
      {
         onShowPos();
      }
   }

   public void onShowPos()
   {
      int row = getSelectedRow();
      if (row == -1)
         return;

      PortfolioRow portfolioRow = expandableModel().row(row);
      if (portfolioRow == null)
      {
         return;
      }

      PortfolioPosition position = portfolioRow.position();
      if (position == null)
      {
         return;
      }

      // Combo rows and rows whose conid is not a valid contract id open no detail dialog.
      if (position.isCombo())
      {
         return;
      }

      int conId = portfolioRow.conid();
      if (!ContractTypes.isValid(conId))
         return;

      // The dialog is keyed by the conid and the row's position key; the third argument is null.
      PositionDetailDialog positionDetailDialog = new PositionDetailDialog(
            control().mainFrame(), conId, null, portfolioRow.positionKey());
      positionDetailDialog.setVisible(true);
   }

   public static String getCurrentlySubscribedGroup(RowValues row,
                                                    boolean checkRow,
                                                    boolean useRowAccountOnly)
   {
      String currentGroup = null;
      // When checkRow is set, the group comes from the given row, or from the session's current
      // row when row is null, as long as that row has a subscription with a group.
      if (checkRow)
      {
         RowValues currentRow = (row != null)
               ? row
               : control().currentRow();
         if (currentRow != null)
         {
            SubscriptionInfo subscriptionInfo = currentRow.subscription();
            if (subscriptionInfo != null)
            {
               Group group = currentRow.subscription().group();
               if (group != null)
               {
                  currentGroup = currentRow.subscription().group().toString();
               }
            }
         }
      }
      // Fallback to the session account id. With useRowAccountOnly, a group id is returned as is;
      // in any case, an id that is neither an allocation group nor a group id is returned. A group
      // id with useRowAccountOnly false, or an allocation group that is not a group id, gives
      // null.
      if (currentGroup == null)
      {
         String accountId = control()
               .accountId();
         if (useRowAccountOnly && control().accounts().isGroupId(accountId))
         {
            currentGroup = accountId;
         }
         else if (!control().allocations().isAllocationGroup(accountId)
               && !control().accounts().isGroupId(accountId))
         {
            currentGroup = accountId;
         }
      }
      return currentGroup;
   }

   public void onSortBySecType()
   {
      m_portoflioTableModel.sortBySecType();
   }

   public void onSortByCurrentPageOrder()
   {
      m_portoflioTableModel.sortByCurrentPageOrder();
   }

   /**
    * Returns the closable positions of the selected rows and adds to missingPositions the entries
    * of selected combo-leg rows that are not covered by a selected combo row.
    */
   private List<PortfolioPosition> getSelectedPositions(List<PortfolioEntry> missingPositions)
   {
      int[] selectedRows = getSelectedRows();
      List<?> compoundedMissingPositions = null;

      List<PortfolioPosition> positions = new ArrayList<>(selectedRows.length);
      for (int i = 0; i < selectedRows.length; i++)
      {
         int row = selectedRows[i];
         if (row < 0)
            continue;
         PortfolioRow portfolioRow = expandableModel().row(row);
         if (portfolioRow == null)
            continue;
         PortfolioPosition position = portfolioRow.position();
         // A whole combo row needs resolved combo market data, a combo-leg row needs a valid conid
         // on its entry, and a plain row needs a valid conid of its own.
         if (position.isCombo() && !portfolioRow.isComboLeg())
         {
            if (MarketData.isUnresolved(position.marketData()))
               continue;
         }
         else if (position.isCombo())
         {
            if (!ContractTypes.isValid(portfolioRow.entry().conid()))
               continue;
         }
         else if (!ContractTypes.isValid(portfolioRow.conid()))
         {
            continue;
         }

         // Every kind of row is also dropped when its position's market data is unresolved.
         if (MarketData.isUnresolved(position.marketData()))
            continue;

         if (position.isCombo() && !portfolioRow.isComboLeg())
         {
            // whole combo row: its legs are not collected separately
            compoundedMissingPositions = position.legs();
            positions.add(portfolioRow.position());
         }
         else if (position.isCombo())
         {
            // Only the legs of the last combo row seen earlier in selection order are checked, so
            // a leg row counts as covered only when its combo row came before it in that order.
            if (compoundedMissingPositions == null
                  || !compoundedMissingPositions.contains(portfolioRow.entry()))
            {
               missingPositions.add(portfolioRow.entry());
            }
         }
         else
         {
            positions.add(portfolioRow.position());
         }
      }
      return positions;
   }

   public boolean canCloseSelected() {
      // Single-account sessions can always close; otherwise the check covers the selected
      // positions plus the combo position of each selected leg entry.
      if (!control().isMultiAccount())
         return true;

      List<PortfolioEntry> missingPositions = new ArrayList<>();
      // A raw List is used so combo position sources can be added beside the portfolio positions;
      // the contains check keeps each combo position once.
      List positions = getSelectedPositions(missingPositions);
      for (PortfolioEntry entry : missingPositions) {
         if (!(entry instanceof AccountPosition))
            continue;
         ComboPositionSource comboPosition = ((AccountPosition) entry).comboPosition();
         if (!positions.contains(comboPosition))
            positions.add(comboPosition);
      }
      return control().accounts().canClose(positions);
   }

   public void onCloseSelectedPositions(int defaultQty, OpenActionOrigin origin)
   {
      // Without a hotkey handler nothing can be opened, so the method only warns and stops.
      AbstractHotkeyAction hkAction = HotkeyAction.handlerFor(this);
      if (hkAction == null)
      {
         AppUtils.warn("Unable to resolve hotkey handler for:"
               + this);
         return;
      }

      ClientSession controlCtx = control();
      AccountSpec account = controlCtx.accounts().currentAccount();
      List<PortfolioEntry> missingPositions = new ArrayList<>();
      List<PortfolioPosition> positions = getSelectedPositions(missingPositions);

      // In a multi-account, non-aggregate account the user may be asked to confirm, and declining
      // stops the whole close.
      if (!closeVerify(account, positions))
      {
         return;
      }

      // Combo-position path: collect the market data of the selected legs and plain positions. If
      // they all belong to one account, no whole combo is selected and there are at least two, an
      // existing combo position made of them is closed as a unit. Two legs of one combo in one
      // account give two entries and a lookup of that combo.
      if (controlCtx.combos()
            .comboPositions().isEnabled())
      {
         List<MarketData> marketDatas = new ArrayList<>();
         AccountSpec positionAccountSpec = null;
         boolean mixedAccounts = false;
         for (PortfolioEntry entry : missingPositions)
         {
            if (!(entry instanceof AccountPosition))
               continue;
            AccountPosition missingPos = (AccountPosition) entry;
            // The first leg fixes the account; a leg of a different account sets mixedAccounts and
            // ends the combo path.
            if (positionAccountSpec == null)
            {
               positionAccountSpec = missingPos.comboPosition()
                     .account();
            }
            else if (!AppUtils.areEqual(positionAccountSpec, missingPos.comboPosition()
                  .account()))
            {
               positionAccountSpec = null;
               mixedAccounts = true;
               break;
            }

            // The leg is found by conid within its combo's legs; legs not found or with unresolved
            // market data add nothing.
            PositionEntry positionEntry = missingPos.comboPosition()
                  .marketData()
                  .comboLegs()
                  .legFor(missingPos.conid());
            if (positionEntry == null)
               continue;

            boolean unresolved = MarketData.isUnresolved(positionEntry.marketData());
            if (!unresolved)
               marketDatas.add(positionEntry.marketData());
         }

         for (PortfolioPosition position : positions)
         {
            // A selected whole-combo position clears the account and stops the loop, which turns
            // off the combo-position path below.
            if (position.isCombo())
            {
               positionAccountSpec = null;
               break;
            }

            if (positionAccountSpec == null)
            {
               positionAccountSpec = position.account();
            }
            else if (!AppUtils.areEqual(positionAccountSpec, position.account()))
            {
               positionAccountSpec = null;
               break;
            }
            marketDatas.add(position.marketData());
         }

         if (!mixedAccounts && positionAccountSpec != null && !CollectionUtils.isEmpty(marketDatas) && marketDatas.size() > 1)
         {
            boolean cancelled = false;
            // Confirmation is asked at most once, for the first contract that needs it, and only
            // in multi-account sessions for non-aggregate accounts.
            if (controlCtx.isMultiAccount() && !positionAccountSpec.isAggregate())
            {
               for (MarketData marketData : marketDatas)
               {
                  if (!controlCtx.accounts().requiresCloseConfirmation(marketData.conid()))
                     continue;
                  if (!Messages.CLOSE_CLIENT_POSITIONS.confirm())
                     cancelled = true;
                  break;
               }
            }
            if (cancelled)
            {
               return;
            }

            ComboPositionManager comboPositionManager = controlCtx
                  .combos()
                  .comboPositions();
            // The lookup uses the manager's account key and the exact set of collected market
            // data; no match falls through to the ordinary close paths.
            ComboPositionSource comboPosition = comboPositionManager.find(
                  comboPositionManager.accountKey(positionAccountSpec), marketDatas);
            if (comboPosition != null)
            {
               comboPositionManager.close(positionAccountSpec, comboPosition,
                     defaultQty, marketDatas, origin);
               return;
            }
         }
      }

      TickerPanel orderPage = controlCtx.pages()
            .orderPage();
      Map<PortfolioPosition, ComboPositionSource> mapping = new HashMap<>(4);
      // When only leg entries were selected, each leg conid is looked up in the IB portfolio, and
      // each position found is mapped to its combo source so the order can carry that combo's
      // reference.
      if (CollectionUtils.isEmpty(positions) && !CollectionUtils.isEmpty(missingPositions))
      {
         PortfolioAccount ibPortfolio = PortfolioType.IB.portfolio();
         for (PortfolioEntry entry : missingPositions)
         {
            PortfolioPosition position = ibPortfolio.position(entry.conid());
            if (position == null)
               continue;
            positions.add(position);
            if (entry instanceof AccountPosition)
            {
               mapping.put(position, ((AccountPosition) entry).comboPosition());
            }
         }
      }

      // Exactly one position opens an order ticket instead of the close dialog, with the quantity
      // resolved against this table's frame.
      if (positions.size() == 1)
      {
         int qty = AbstractHotkeyAction.resolveQuantity(defaultQty, getFrame());
         if (!AppUtils.isValidQuantity(qty))
         {
            return;
         }

         PortfolioPosition portfolioPosition = positions.get(0);
         // A combo position is its own source; a plain position takes the combo source recorded in
         // mapping, or none.
         ComboPositionSource source = portfolioPosition.isCombo()
               ? (ComboPositionSource) portfolioPosition
               : mapping.get(portfolioPosition);
         // An unresolved contract only gets a log line and no ticket.
         if (MarketData.isUnresolved(portfolioPosition.marketData()))
         {
            AppUtils.log("Unable to close position since ec is not resolved:" + portfolioPosition);
         }
         else
         {
            hkAction.openOrderTicket(portfolioPosition.account(),
                  AppUtils.toList(new MarketData[] { portfolioPosition.marketData() }), qty, false,
                  EditorType.ORDER_TICKET, null, ' ',
                  portfolioPosition.isCombo() ? ComboPositionAggregation.BACKOUT : ComboPositionAggregation.NONE,
                  PositionView.PORTFOLIO,
                  (source == null) ? null : source.reference(),
                  new OrderProcessor(orderPage));
         }
         return;
      }

      // Several positions must share one account; unresolved ones are ignored. An empty list also
      // leaves the account null and shows the mixed-accounts error.
      AccountSpec positionAccountSpec = null;
      for (PortfolioPosition position : positions)
      {
         if (MarketData.isUnresolved(position.marketData()))
            continue;
         if (positionAccountSpec == null)
         {
            positionAccountSpec = position.account();
         }
         else if (!AppUtils.areEqual(positionAccountSpec, position.account()))
         {
            positionAccountSpec = null;
            break;
         }
      }

      if (positionAccountSpec == null)
      {
         AppUtils.showError(SwingUtilities.getWindowAncestor(this), Tags.MIXED_ACCOUNTS.text());
         return;
      }

      ClosePrompt prompt;
      // A plain prompt is used when the session needs no account alignment and no symbol prompt;
      // otherwise the prompt shows the closing symbol of the account.
      if (!controlCtx.needsAligningAccount() && !controlCtx.hasAccountAlignment()
            && !controlCtx.accounts().usesSymbolPrompt())
      {
         prompt = new PlainClosePrompt(this);
      }
      else
      {
         String closingSymbol = controlCtx.accounts()
               .closingSymbol(positionAccountSpec);
         prompt = new SymbolClosePrompt(this, closingSymbol);
      }
      ClosePositionAction.log("open ClosePositionOrderTypeDlg",
            "PortfolioTable.onCloseSelectedPositions()");
      // The user confirms the close and its quantity; declining stops the close with nothing sent.
      boolean permissionGranted = ClosePositionDialog.confirm(prompt, defaultQty, positionAccountSpec);
      if (!permissionGranted)
      {
         return;
      }

      // An invalid normalized quantity is logged and the close stops.
      int qty = ClosePositionAction.normalizeQuantity(defaultQty);
      if (!AppUtils.isValidQuantity(qty))
      {
         ClosePositionAction
               .log(
                     "Closing action is aborted - invalid percent value "
                           + qty, "PortfolioTable.onCloseSelectedPositions()");
         return;
      }

      ClosePositionContext context = new ClosePositionContext(control(), SwingUtilities.getWindowAncestor(this));
      // More than one position is logged as a multi-position close, exactly one as a
      // single-position close.
      ClosePosition closeLogContext = positions.size() > 1
            ? ClosePosition.CLOSE_MULTI_POSITIONS
            : ClosePosition.CLOSE_SINGLE_POSITION;

      boolean closeConfirmed = ClosePositionAction.confirm(context, closeLogContext, qty, false,
            positionAccountSpec).getNow(null);
      if (!closeConfirmed)
      {
         return;
      }

      // A page tied to the action's origin is used when the page manager has one; otherwise the
      // portfolio page is activated, and if that fails the close is abandoned with a warning.
      TickerPanel managedAccountNewOrderPage = controlCtx.pageManager().pageFor(
            origin, false);
      if (managedAccountNewOrderPage != null)
      {
         context.setPage(managedAccountNewOrderPage);
         new ClosePositionHelper(
               control().orders().submitter(), context, positionAccountSpec, qty,
               OrderConstants.CLOSE_ACTION, ' ', false,
               BaseClosePositionCancelOrderHelper$Context.SELECTED_POSITIONS)
               .close(positions);
         return;
      }

      OrderEntryPage portfolioPage = controlCtx.pageManager()
            .activate(true, TabPage.PORTFOLIO);
      if (portfolioPage == null)
      {
         AppUtils.warn("Unable activate porfolio page");
         return;
      }

      context.setPage(portfolioPage);
      new ClosePositionHelper(
            control().orders().submitter(), context, positionAccountSpec, qty,
            OrderConstants.CLOSE_ACTION, ' ', false,
            BaseClosePositionCancelOrderHelper$Context.SELECTED_POSITIONS)
            .close(positions);
   }

   private boolean closeVerify(AccountSpec account, List<PortfolioPosition> positions) {
      // Single-account sessions and aggregate accounts skip the check.
      if (!control().isMultiAccount() || account.isAggregate()) {
         return true;
      }
      for (PortfolioPosition row : positions) {
         if (!AppUtils.areEqual(row.account(), account)) {
            AppUtils.warn(
                  "Attemp to close position in account window where account:" + row.account() + " for row:" + row
                        + " is different from currently subscribed:" + account);
            return true;
         }
         // Positions are checked in order, and the first one that needs close confirmation decides
         // the result with the user's answer.
         if (!control().accounts().requiresCloseConfirmation(row.conid())) {
            continue;
         }
         return Messages.CLOSE_CLIENT_POSITIONS.confirm();
      }
      return true;
   }

   public void onTicker()
   {
      int[] selection = getSelectedRows();
      List<TickerPanel> tickers = control()
            .pageManager().tickers();
      // Prefers an active addable ticker, then any addable one; when none exists or the chosen one
      // cannot take contracts, a new ticker is created inside the loop.
      TickerPanel ticker = tickers.stream()
            .filter(this::isTickerAddable).filter(TickerPanel::isActive).findFirst()
            .orElse(null);
      if (ticker == null)
      {
         ticker = tickers.stream()
               .filter(this::isTickerAddable).findFirst()
               .orElse(null);
      }
      for (int i = 0; i < selection.length; i++)
      {
         if (selection[i] < 0)
         {
            continue;
         }
         PortfolioRow row = expandableModel().row(selection[i]);
         if (row == null)
         {
            continue;
         }

         if (ticker == null
               || !ticker.config().isEditable()
               || !ticker.config().acceptsContracts())
         {
            ticker = control().pageManager()
                  .createTicker(PendingType.TICKER);
         }

         // Each row's contract is added, the ticker is activated and its table scrolls to the row
         // holding that contract's market data.
         ticker.addContract(row.conid(), row.symbol(), true);
         ticker.activate();
         ticker.table()
               .scrollToRow(ticker.rowOf(row.marketData()));
      }
   }

   private boolean isTickerAddable(TickerPanel candidate) {
      // Only ticker pages qualify, and PanelTab and ActivityPanel instances are excluded even when
      // they are ticker pages.
      if (candidate.page().type() != ColumnType.TICKER) {
         return false;
      }
      if (candidate instanceof PanelTab) {
         return false;
      }

      return !(candidate instanceof ActivityPanel);
   }

   private JFrame parentJFrame()
   {
      return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
   }

   @Override
   public void setColumns(ColumnSet columnSet)
   {
      super.setColumns(columnSet);
      // The refresh is deferred to a later event-thread turn so it runs after the base class has
      // finished applying the new columns.
      SwingUtilities.invokeLater(new ColumnsRefresher(this));
   }

   public void reset()
   {
      m_layout.reset();
   }

   private void onTableModelChanged(TableModelEvent e)
   {
   }

   @Override
   public JToolTip createToolTip()
   {
      PageState pageState = m_portoflioTableModel.pageState();
      if (pageState == null)
      {
         return super.createToolTip();
      }

      // Falls back to the default tooltip when there is no page state, position tooltips are off,
      // the column is absent or no tooltip is produced for it.
      if (pageState.hasPositionToolTips() && m_portoflioTableModel.columns() != null)
      {
         // the tooltip comes from the model's column with id 2
         int colView = m_portoflioTableModel.columns().indexOfColumn(2);
         if (colView >= 0)
         {
            JToolTip toolTip = PositionColumn.toolTipFor(this,
                  m_portoflioTableModel.columns().get(colView));
            if (toolTip != null)
            {
               return toolTip;
            }
         }
      }
      return super.createToolTip();
   }

   @Override
   public Point getToolTipLocation(MouseEvent e)
   {
      PageState pageState = m_portoflioTableModel.pageState();
      if (pageState == null)
      {
         return super.getToolTipLocation(e);
      }

      // The tooltip is placed at the bottom centre of the cell under the mouse; a cell at x 100,
      // width 80, y 36 and height 18 gives (140, 54).
      if (pageState.hasPositionToolTips())
      {
         Point point = e.getPoint();
         int row = rowAtPoint(point);
         int column = columnAtPoint(point);
         int modelColumn = m_portoflioTableModel.columns().indexOfColumn(2);
         if (modelColumn >= 0)
         {
            IColumn pageColumn = m_portoflioTableModel.columns().get(modelColumn);
            Rectangle rect = getCellRect(row, convertColumnIndexToView(column), true);
            int x = rect.x + rect.width / 2;
            int y = rect.y + rect.height;

            return new Point(x, y);
         }
      }
      return super.getToolTipLocation(e);
   }

   public boolean adjustPositionEnabled() {
      // Only the IB portfolio allows adjustment, and the helper also checks the selected row,
      // which is null when nothing is selected.
      return this.m_type == PortfolioType.IB
            && PortfolioPopupHelper.canAdjustPosition(getSelectedPortfolioRow(), this.m_type);
   }

   public void addOnRenderListener(Runnable listener) {
      // Listeners run on every later paint until destroy() clears the set.
      m_onRenderListeners.add(listener);
   }

   public PortfolioRow[] getSelectedRowObjects() {
      return getSelectedRowObjects(getSelectedRows());
   }

   private PortfolioRow[] getSelectedRowObjects(int[] rows) {
      ArrayList<PortfolioRow> result = new ArrayList<>();

      for (int i = 0; i < rows.length; i++) {
         // Every index is passed to the model as is; rows it returns as null are dropped, so the
         // array can be shorter than the selection.
         PortfolioRow row = expandableModel().row(rows[i]);
         if (row != null) {
            result.add(row);
         }
      }

      return result.toArray(new PortfolioRow[result.size()]);
   }

   // Accessors used by the listener classes of this package.
   static void accessUpdateFont(PortfolioTable table, Font font)
   {
      table.updateFont(font);
   }

   static PortfolioTableModel accessTableModel(PortfolioTable table)
   {
      return table.m_portoflioTableModel;
   }

   static void accessOnTableModelChanged(PortfolioTable table, TableModelEvent e)
   {
      table.onTableModelChanged(e);
   }

   static PortfolioLayout accessLayout(PortfolioTable table)
   {
      return table.m_layout;
   }

   static Icon accessSortAscIcon()
   {
      return SORT_ASC_ICON;
   }

   static Icon accessSortDescIcon()
   {
      return SORT_DESC_ICON;
   }

   static void accessSendLastLiquidateRequest4RW(String ids, boolean addLiquidation)
   {
      // Lets package classes run the private last-liquidation send without making it public.
      sendLastLiquidateRequest4RW(ids, addLiquidation);
   }

   static void accessProcessTransfer4RW(ComboLegInfo secDefs, PortfolioType type, Component parentComponent)
   {
      // Lets package classes run the private transfer step, including its empty-result check and
      // dialog display.
      processTransfer4RW(secDefs, type, parentComponent);
   }
}

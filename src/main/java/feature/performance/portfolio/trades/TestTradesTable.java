/*
 * Swing table of test trades on a TradesPage, where each row wraps a ClientOrder that may not yet
 * be submitted. It styles its header and left frozen table, and supplies its own popup, menu and
 * layout dialog. Users add blank order rows at the top, delete rows, and turn unsubmitted rows
 * into orders through the order service, with each OrderCallback sharing one request object. When
 * an order is reported through orderSubmitted, the table closes the test order-entry sidecar if
 * there is one, or otherwise clears the row's checkbox and order-entry state. A RowsAndOrders
 * helper lives from the constructor until destroy, and a static flag records whether trades are
 * disabled.
 */
package feature.performance.portfolio.trades;

import feature.configure.plugins.generic.GenericPluginKeys;
import feature.font.FontType;
import feature.selector.TristateCheckBox$State;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jclient.CustomTable;
import jclient.DefaultFrozenCustomTable;
import jclient.OrderCreator;
import jclient.TableMenu;
import jclient.ClientOrder;
import jclient.BaseRow;
import jclient.BlankOrder;
import jclient.page.TableUtils;
import jclient.Page;
import jclient.popup.PopupAdapter;
import jclient.popup.TradesPopupAdapter;

import jcolumn.Column;
import jcolumn.CustomHeaderProvider;

import pelbetec.HotkeyAction;
import pelbetec.ThemeMenu;

import jtable.basic.HeaderCellRenderer;
import jtable.basic.TableHeaderUI;

import veldaren.ComponentRegistry;
import veldaren.frozentable.FrozenTable;
import veldaren.plaf.JtsLFTableHeaderUI;
import veldaren.plaf.ThemeColors;
import veldaren.plaf.FocusLocker;
import veldaren.sidecar.SidecarType;
import veldaren.sidecar.OrderSidecar;
import veldaren.sidecar.SidecarManager;
import veldaren.sidecar.SidecarGroup;
import veldaren.sidecar.SidecarSlot;
import veldaren.table.header.HeaderSizer;

import jutils.ColorPalette;
import jutils.AppUtils;

import trader.common.tag.TagConstants;
import trader.order.OrderRequest;
import trader.tab.TabbedFrame;

/**
 * A table of test trades.
 *
 *
 */
public class TestTradesTable extends CustomTable implements CustomHeaderProvider
{
  /**
   * Created in the constructor and released in destroy().
   */
  private RowsAndOrders m_rowsAndOrders;
  // The anchor used for when displaying multiple order sidecar
  private Component     m_multipleOrdersSidecarAnchor;
  private static boolean disabled;
  static
  {
    // isTradesEnabled() is the negation of disabled, and disabled starts false, so class initialization
    // always leaves disabled set to true.
    if(isTradesEnabled())
      setDisabled(true);
  }

  @Override
  public TradesPage page()
  {
    // The cast holds because the only constructor takes a TradesPage and passes it to super.
    return (TradesPage) super.page();
  }

  /**
   * Set the anchor point used for the multiple order sidecar.
   *
   * @param multiOrderSidecarAnchor
   */
  public void multipleOrdersSidecarAnchor(Component multiOrderSidecarAnchor)
  {
    m_multipleOrdersSidecarAnchor = multiOrderSidecarAnchor;
  }
  /**
   * Constructor.
   *
   * @param page
   * @param fontType
   */
  public TestTradesTable(TradesPage page, FontType fontType)
  {
    super(page);
    setFontType(fontType);
    setSortColumn(0);
    m_rowsAndOrders = new RowsAndOrders(this);
  }
  
  @Override
  public void prepareToUnderlyingHintStop()
  {
    // The main table and its left frozen table keep separate selections, so both are cleared.
    clearSelection();
    DefaultFrozenCustomTable lft = getLeftFrozenTable();
    if(lft != null)
      lft.clearSelection();
  }

  @Override
  protected TableHeaderUI createTableHeader()
  {
    final TableHeaderUI header = new TradesTableHeader(this);
    final HeaderCellRenderer renderer = new HeaderCellRenderer();
    renderer.putClientProperty("noDistinctFg", Boolean.TRUE);
    header.setDefaultRenderer(renderer);

    header.putClientProperty(
        JtsLFTableHeaderUI.CUSTOM_FOREGROUND_KEY,
        ThemeColors.getColor("MosaicUIColors.tableHeaderForeground"));

    // Sizes the header of column id 99, the same id given blank header text and used as the
    // editing column in restoreCellEditor.
    final HeaderSizer hs = new HeaderSizer(99, 
        TagConstants.AMOUNT_HEADER_WIDE.text(),
        TagConstants.AMOUNT_HEADER_NARROW.text());

    header.sizers().add(hs);

    ThemeMenu tm = new ThemeMenu();
    tm.setThemeKey("Classic");

    JMenuItem percent = new JMenuItem(TagConstants.PERCENT_MENU_ITEM
        .text());
    JMenuItem orderTicket = new JMenuItem(TagConstants.ORDER_TICKET_MENU_ITEM
        .text());

    // Both listeners receive this table so their actions work on it.
    percent.addActionListener(new PercentFieldListener(this));
    orderTicket.addActionListener(new OrderMenuListener(this));

    tm.add(percent);
    tm.add(orderTicket);
    return header;
  }

  @Override
  protected PopupAdapter createPopupAdapter(CustomTable table)
  {
    return new TradesPopupAdapter(table, new TradesPopupParams(this,
        TagConstants.TRADES_POPUP.displayText()));
  }
  
  /** Check if there are test trades in the table. */
  public boolean testTradesExist()
  {
    BaseRow[] rows = getAllRowObjects();
    for(BaseRow br : rows)
    {
      ClientOrder order = br.getOrder();
      // Returns true at the first row whose order is not submitted; an empty table gives false.
      if(!ClientOrder.isSubmitted(order))
        return true;
    }
    
    return false;
  }
  
  /**
   * Restore the cell editor after the order sidecar 
   * has been started up.
   * 
   * @param cRegistry
   */
  public void restoreCellEditor(ComponentRegistry cRegistry)
  {
      int row = getSelectedRow();
      Object br = getSelectedRowObject();

      // Proceeds only when the registry holds an OrderSidecar under that key, a row is selected
      // and that row is a BlankOrder.
      if(cRegistry.lookup("RestoreCellEditor_Sidecar", OrderSidecar.class) == null ||
         row == -1 || 
         !(br instanceof BlankOrder))
        return;
      
      int col = page().columns().indexOfId(99);
      
      Component editorComp = null;
      
      // The id 99 column may sit in the left frozen table, so editing is tried there when the main
      // table refuses.
      if(editCellAt(row, col))
        editorComp = getEditorComponent();
      else
      {
        if(getLeftFrozenTable().table().editCellAt(row, col))
          editorComp = getLeftFrozenTable().table().getEditorComponent();
      }

      // Editor must have failed for some reason!
      if(editorComp == null)
        return;

      try
      {
        Component comp = editorComp;
        // Clears the global focus owner before locking focus so the editor can take it;
        // FocusEditorTask then runs later on the event thread, after pending focus events.
        FocusManager.getCurrentManager().clearGlobalFocusOwner();
        FocusLocker.lockFocus(comp);
        comp.requestFocusInWindow();
        comp.requestFocus();
        AppUtils.invokeLater(new FocusEditorTask(this));
      }
      catch(Exception e)
      {
        AppUtils.logError(
            "Unexpected error when locking focus in editor", e);
        
        // Releases the focus lock so focus is not left pinned to the editor after a failure.
        FocusLocker.lockFocus(null);
      }
  }
  
  @Override
  protected TableMenu createCustomMenu(Page page)
  {
    return new TestTradesMenu(this);
  }
  
  @Override
  protected void createFrozenColumnsTables()
  {
    // The superclass builds the frozen tables; the header is styled only when a left one exists.
    super.createFrozenColumnsTables();
    if(getLeftFrozenTable() != null)      
    {
      getLeftFrozenTable().table().getTableHeader().putClientProperty(
          JtsLFTableHeaderUI.CUSTOM_FOREGROUND_KEY, 
          ThemeColors.getColor("MosaicUIColors.tableHeaderForeground"));
      
      getLeftFrozenTable().table().getTableHeader().setBackground(ColorPalette.TABLE_BACKGROUND);
    } 
  }
  
  @Override
  public void onLayout(ActionEvent ae)
  {
    control().configureManager().open(GenericPluginKeys.TEST_TRADES_LAYOUT,
        TagConstants.TRADES_LAYOUT.caption(),
        getFrame());
  }

  @Override
  public void destroy()
  {
    super.destroy();
    m_rowsAndOrders.destroy();
  }

  /**
   * Styling that needs the header, applied after construction.
   */
  public void postCreate()
  {
    setBackground(ColorPalette.TABLE_BACKGROUND);
    setGridColor(ThemeColors.getColor("MosaicUIColors.gridColor"));
    getTableHeader().setBackground(ColorPalette.TABLE_BACKGROUND);
    putClientProperty("Header_Alignment", 4);
    setThemeKey("Classic");
    getTableHeader().setReorderingAllowed(false);
  }

  /**
   * Create a new blank row to use for placing a new order.
   */
  public void addNewRow()
  {
    // Null when this table is not inside a FrozenTable, which skips all panel-width handling.
    FrozenTable ft = (FrozenTable)SwingUtilities.getAncestorOfClass(
        FrozenTable.class, this);

    // The blank row always goes in at index 0, so it appears at the top.
    int blankOrderRow = page().insertRow((Object) new BlankOrder(page()), 0);
    Integer leftTableColWidth = null;

    if(ft != null)
    {
      // If the left panel is hidden, its width is saved and set to 21 so the new row is usable;
      // for a hidden panel 150 wide, 150 is saved and 21 applied, while a visible panel leaves
      // null and its width unchanged. RowAddedTask later gets the saved value.
      if(!ft.leftPanel().isVisible())
      {
        leftTableColWidth = ft.leftPanelWidth();
      }

      if(leftTableColWidth != null)
        ft.setLeftPanelWidth(21);
    }

    // The insert is announced only after the panel width has been adjusted.
    page().fireTableRowsInserted(blankOrderRow, blankOrderRow);

    if(getLeftFrozenTable() != null)
      getLeftFrozenTable().requestFocus();
    else
      requestFocus();

    // Selects the new row and scrolls to it after focus has moved to the frozen or main table.
    setRowSelectionInterval(blankOrderRow, blankOrderRow);
    TableUtils.scrollToSelection(this);

    if(ft != null)
      AppUtils.invokeLater(new RowAddedTask(this, leftTableColWidth, ft));
  }

  /**
   * Delete the selected orders.
   */
  public void deleteSelectedRows()
  {
    deleteRows(getSelectedRowObjects());
  }

  /**
   * Delete the specified rows.
   * 
   * @param rows
   */
  public void deleteRows(BaseRow[] rows)
  {
    for(BaseRow row : rows)
    {
      // Each row is removed through the page one at a time.
      page().removeRow(row);
    }
  }

  /**
   * Create orders from the table rows.
   * 
   * @param selOnly If true, create orders from the selected rows only.
   */
  public void createOrders(boolean selOnly)
  {
    BaseRow[] rows = selOnly ? getSelectedRowObjects() : getAllRowObjects();

    List<BaseRow> unprocessed = new ArrayList<BaseRow>();

    BaseRow[] rows_a = rows;
    int rows_len = rows_a.length;
    for(int rows_i = 0; rows_i < rows_len; rows_i++)
    {
      BaseRow row = rows_a[rows_i];
      ClientOrder order = row.getOrder();
      // Only rows whose order is not yet submitted become orders.
      if(!ClientOrder.isSubmitted(order))
        unprocessed.add(row);
    }

    // Returns before disposing sidecars, so nothing changes when every row is submitted.
    if(unprocessed.isEmpty())
      return;

    // Test order-entry and last-order sidecars are disposed before any new order is created.
    disposeExistingOrdersSidecars();

    int count = unprocessed.size();

    OrderCreator ordCrt = null;
    // One request object is shared by every callback: exactly one row gives a SingleOrderRequest,
    // and three rows give one MultiOrderRequest passed to all three callbacks.
    OrderRequest ordReq = count == 1 ? new SingleOrderRequest(this, unprocessed.get(0))
        : new MultiOrderRequest(this, unprocessed);

    for(BaseRow rowObj : unprocessed)
    {
      ClientOrder order = rowObj.getOrder();
      // Each order gets its own creator.
      ordCrt = TestTradeOrderCreator.creatorFor(order);
      control().orderService().createOrder(order.getId(), ordCrt,  new OrderCallback(
          this, rowObj, ordReq));
    }
  }

  /**
   * Handle order submit.
   * 
   * @param order
   * @param row
   */
  private void handleOrderSubmit(ClientOrder order, BaseRow row)
  {
    // Expects the enclosing JFrame to be a TabbedFrame.
    TabbedFrame cpa = (TabbedFrame) HotkeyAction
        .findAncestor(JFrame.class, this);

    // When a test order-entry sidecar exists, a close listener is attached first so it sees the
    // close, then the sidecar is closed if visible or disposed if not, and the checkbox reset
    // below is skipped.
    SidecarSlot ss = cpa.sidecars().slot(SidecarType.TEST_ORDER_ENTRY);

    if(ss != null)
    {
      OrderSidecar osc = ss.sidecar();
      osc.addWindowListener(new OrderEntryCloseListener(this, row));

      if(osc.isVisible())
      {
        osc.close();
      }
      else
      {
        osc.dispose();
      }
      return;
    }

    // With no sidecar the row is unchecked, dropped from the order-entry set and the whole table
    // is refreshed.
    page().checkBoxModel().setState(row,
        TristateCheckBox$State.NOT_SELECTED);
    page().rowsInOrderEntry().remove(row);
    page().fireTableDataChanged();
  }

  /**
   * Static entry point that gives other classes in this package a route to the private handler.
   */
  static void orderSubmitted(TestTradesTable table, ClientOrder order, BaseRow row)
  {
    table.handleOrderSubmit(order, row);
  }

  /**
   * Used to dispose of existing order sidecars.
   */
  public void disposeExistingOrdersSidecars()
  {
    // Assumes the ancestor found is a JFrame; with no sidecar group there is nothing to dispose.
    JFrame jf = (JFrame) HotkeyAction.findAncestor(JFrame.class, this);
    SidecarGroup sg = SidecarManager.groupFor(jf);

    if(sg == null)
      return;

    OrderSidecar.disposeAll(sg, SidecarType.TEST_ORDER_ENTRY,
        SidecarType.LAST_ORDER);
  }

  public Page getSelectedPage()
  {
    // Returns the page only while the main or left frozen table is editing, otherwise null.
    if(isEditing()
        || (getLeftFrozenTable() != null && 
            getLeftFrozenTable().table().isEditing()))
    {
      return page();
    }
    else
      return null;
  }
  
  @Override
  public String getCustomHeaderText(Column column)
  {
    // Column id 99 gets blank header text; every other column gets null.
    if(column.getId() == 99)
      return AppUtils.BLANK_TEXT;

    return null;
  }

  /**
   * Get the disabled.
   *
   * @return the disabled.
   */
  public static boolean isDisabled() {
    return disabled ;
  }



  /**
   * Set the disabled.
   *
   * @param disabled the disabled to set.
   */
  public static void setDisabled(boolean disabled) {
    TestTradesTable.disabled  = disabled ;
  }



  /**
   * Get the enabled.
   *
   * @return the enabled.
   */
  public static boolean isTradesEnabled() {
    // Returns the negation of isDisabled().
    boolean enabled = false;
    if(!isDisabled())
      enabled = true;
    return enabled ;
  }
}

/*
 * Extends InteractiveTable into a table whose cell behaviour is delegated to a CellRendererContext
 * model. Editors, renderers, tooltips, header clicks and mouse down, up, drag, click and
 * double-click are handed to getBasicModel() after view columns are converted to model columns.
 * The listener objects created in the constructor and field initializers reach the private press,
 * release, drag and exit handlers and shared fields through the static accessors at the end. Rows
 * may carry inline content managed by a lazily built InlineRowManager, whose area below the base
 * row height is kept out of cell bounds, editing and tooltips. Overline state lives in an
 * OverlineRegistry and column sizing in an AutoResizer, and destroy() detaches listeners and
 * disposes helpers.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.DefaultFocusManager;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import jtable.inline.InlineHotkeyHandler;
import jtable.inline.InlineModel;
import jtable.inline.InlineRowManager;
import jtable.jtsrow.TableRow;
import jtable.overline.OverlineController;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

import jutils.AppUtils;
import jutils.DialogSet;

import twslaunch.desktop.DesktopWindow;
import twslaunch.jclient.IToFrontAsGroupWindow;
import twslaunch.jutils.thread.ScheduledTask;

/**
 * R is the row type the model's height call takes; rows are cast to TableRow for inline work.
 */
public class BasicTable<R> extends InteractiveTable implements RowModelListener<TableRow>, OverlineHost {
   /**
    * Static, so one counter is shared by every BasicTable; it is reached only through
    * getCounter().
    */
   private static final AtomicInteger counter = new AtomicInteger();
   /**
    * Returned by getDefaultBackground(); a subclass overrides that method to change the colour
    * that applyBackground() and applyBackgroundAlt() set.
    */
   private static final Color DEFAULT_BACKGROUND = new Color(40, 40, 40);
   /**
    * Built with this table as host; setOverlinesEnabled walks its values as OverlineController
    * objects, and destroy() clears it.
    */
   private final OverlineRegistry<TableRow> overlineRegistry;
   private IColumn pendingColumn;
   /**
    * Stays null until getOrCreateInlineManager() gets a non-null model from createInlineModel(),
    * which returns null by default; the methods here check it for null before use.
    */
   private InlineRowManager inlineManager;
   private CellClickHandler cellHandler;
   /**
    * Registered as both mouse and motion listener in the constructor and removed from both in
    * destroy().
    */
   private TableMouseListener cellMouseHandler;
   /**
    * Written by the listener classes through setLastMouseEvent; lastRow is written through
    * setLastRow.
    */
   private MouseEvent lastMouseEvent;
   /**
    * Set by editCellAt just before the superclass starts editing; it is null when the edit was not
    * started by a mouse event.
    */
   private Point lastPoint;
   private int lastRow;
   /**
    * Created once by createAutoResizeTableColumns and notified of columnModel property changes
    * until destroy().
    */
   private AutoResizer autoResizer;
   /**
    * When false, setColumnModel reapplies TableStyler after each new column model.
    */
   private boolean autoResizeEnabled;
   /**
    * getDialogs hands out a HashSet copy, so callers cannot change this set through it.
    */
   private final Set<JDialog> dialogs = new DialogSet<>();
   /**
    * Filled only when supportUpdatableToolTip() is true, so updateToolTip can change the tip
    * already on screen.
    */
   private JToolTip toolTip;
   /**
    * These three listeners are fixed instances so the exact objects added to columns, header and
    * windows can later be removed.
    */
   private final PropertyChangeListener columnPropertyListener = new ColumnPropertyListener(this);
   private final MouseAdapter headerMouseListener = new HeaderMouseForwarder(this);
   private final WindowFocusListener windowFocusListener = new WindowFocusHandler(this);
   /**
    * Set by listener classes through setPrimaryTask and setSecondaryTask; destroy() disposes
    * whichever are present.
    */
   private ScheduledTask primaryTask;
   private ScheduledTask secondaryTask;

   /**
    * The cast checks that the table model is a CellRendererContext, so every delegating call here
    * needs one installed; a null model yields null.
    */
   public CellRendererContext<R> getBasicModel() {
      return (CellRendererContext<R>)this.getModel();
   }

   @Override
   public TableModelView<TableRow> getDataModel() {
      // This view additionally requires the same model object to be a TableModelView.
      return (TableModelView<TableRow>)this.getBasicModel();
   }

   public IColumn getPendingColumn() {
      return this.pendingColumn;
   }

   public EventObject getLastMouseEvent() {
      return this.lastMouseEvent;
   }

   public int getLastRow() {
      return this.lastRow;
   }

   public Point getLastPoint() {
      return this.lastPoint;
   }

   public void setPendingColumn(IColumn column) {
      this.pendingColumn = column;
   }

   /**
    * The column model argument is not given to the superclass; a fresh DefaultTableColumnModel is
    * used there and the real one is installed below through the overridden setColumnModel.
    */
   public BasicTable(CellRendererContext<R> model, TableColumnModel columnModel) {
      super(model, new DefaultTableColumnModel());
      // Set before setColumnModel below, so the initial install skips TableStyler.apply.
      this.autoResizeEnabled = true;
      this.overlineRegistry = new OverlineRegistry<>(this);
      // The overridden setTableHeader moves the header mouse forwarder onto this new header and
      // gives it a default renderer.
      this.setTableHeader(this.createTableHeader());
      // A null argument keeps the empty DefaultTableColumnModel from the super call.
      if (columnModel != null) {
         this.setColumnModel(columnModel);
      }

      // One listener object serves both plain mouse and motion events, so destroy() has to remove
      // it from both lists.
      this.cellMouseHandler = new TableMouseListener(this);
      this.addMouseListener(this.cellMouseHandler);
      this.addMouseMotionListener(this.cellMouseHandler);
      this.cellHandler = new CellClickHandler(this);
      if (this.tableHeader != null) {
         this.tableHeader.setDefaultRenderer(this.createHeaderRenderer());
      }

      this.autoResizer = this.createAutoResizeTableColumns(this);
      // destroy() removes the resizer from this property's listener list.
      this.addPropertyChangeListener("columnModel", this.autoResizer);
      this.addAncestorListener(new AncestorHandler(this));
      // The renderer context is warmed up only while an application instance is current.
      if (AppUtils.current() != null) {
         CellRendererContext.warmUp(new int[2]);
      }

   }

   /**
    * Adds the model's extra height for this row to the base row height, or nothing without a
    * model; e.g. base 20 and extraHeight 12 give 32.
    */
   public int getRowHeightFor(R row) {
      CellRendererContext<R> model = this.getBasicModel();
      return this.getRowHeight() + (model == null ? 0 : model.extraHeight(row));
   }

   /**
    * Containers that are not AWT components have no parent here and give null.
    */
   private static Container containerParent(RootPaneContainer container) {
      if (container instanceof Component) {
         return ((Component)container).getParent();
      } else {
         return null;
      }
   }

   /**
    * Finds the nearest root-pane container above component and asks whether it is active: a
    * DesktopWindow by its group state, an IToFrontAsGroupWindow by its internal frame's group
    * state when it has one, and otherwise a plain Window by isActive(). Anything else, including
    * no ancestor at all, counts as inactive.
    */
   private static boolean isActiveWindowAncestor(Component component) {
      Container ancestor = SwingUtilities.getAncestorOfClass(RootPaneContainer.class, component);
      if (ancestor instanceof DesktopWindow) {
         return ((DesktopWindow)ancestor).isActiveGroup();
      } else {
         if (!(ancestor instanceof IToFrontAsGroupWindow)) {
            if (ancestor instanceof Window) {
               return ((Window)ancestor).isActive();
            } else {
               return false;
            }
         } else {
            DesktopWindow frame = ((IToFrontAsGroupWindow)ancestor).internalFrame();
            if (frame != null) {
               return frame.isActiveGroup();
            } else if (ancestor instanceof Window) {
               return ((Window)ancestor).isActive();
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Factory hook called once from the constructor; subclasses may return their own resizer.
    */
   protected AutoResizer createAutoResizeTableColumns(InteractiveTable table) {
      return new AutoResizer(table);
   }

   /**
    * The only entry point that calls resize rather than resizeAndRefresh; it uses the default mode
    * and policy.
    */
   public void autoResize(boolean enabled) {
      this.autoResizer.resize(this, enabled, null, AutoResizeTableColumns.Mode.DEFAULT, ResizePolicy.DEFAULT);
   }

   public void executeAutoResize(boolean enabled) {
      this.autoResizer.resizeAndRefresh(this, enabled, null, AutoResizeTableColumns.Mode.DEFAULT, ResizePolicy.DEFAULT);
   }

   /**
    * Same as autoResizeWithPolicy with the default policy.
    */
   public void autoResizeWithMode(boolean enabled, AutoResizeTableColumns.Mode mode) {
      this.autoResizeWithPolicy(enabled, mode, ResizePolicy.DEFAULT);
   }

   public void autoResizeWithPolicy(boolean enabled, AutoResizeTableColumns.Mode mode, ResizePolicy policy) {
      this.autoResizer.resizeAndRefresh(this, enabled, null, mode, policy);
   }

   protected TableHeaderUI createTableHeader() {
      return new TableHeaderUI();
   }

   public HeaderCellRenderer createHeaderRenderer() {
      return new HeaderCellRenderer();
   }

   /**
    * Setting the same header again returns at once, so a header never gets the forwarder twice.
    */
   @Override
   public void setTableHeader(JTableHeader header) {
      if (this.tableHeader == header) {
         return;
      }

      // The forwarder comes off the old header before super replaces it; otherwise the old header
      // would keep sending events to this table.
      if (this.tableHeader != null) {
         this.tableHeader.removeMouseListener(this.headerMouseListener);
         this.tableHeader.removeMouseMotionListener(this.headerMouseListener);
      }

      super.setTableHeader(header);
      if (this.tableHeader != null) {
         this.tableHeader.addMouseListener(this.headerMouseListener);
         this.tableHeader.addMouseMotionListener(this.headerMouseListener);
         // Each newly set header gets a fresh renderer from createHeaderRenderer.
         this.tableHeader.setDefaultRenderer(this.createHeaderRenderer());
      }
   }

   /**
    * Stores the flag and restyles immediately, whether it is turned on or off.
    */
   public void setAutoResizeEnabled(boolean enabled) {
      this.autoResizeEnabled = enabled;
      TableStyler.apply(this, this.autoResizeEnabled);
   }

   /**
    * Column property listeners move from the old model's columns to the new model's columns; only
    * columns present at the time of the call are covered.
    */
   @Override
   public void setColumnModel(TableColumnModel model) {
      if (this.columnModel != null) {
         this.removeColumnListeners();
      }

      super.setColumnModel(model);
      // With auto-resize on, styling is left alone here.
      if (!this.autoResizeEnabled) {
         TableStyler.apply(this, this.autoResizeEnabled);
      }

      this.addColumnListeners();
   }

   /**
    * Attaches the shared columnPropertyListener to each column currently in the model;
    * removeColumnListeners undoes exactly this set.
    */
   protected void addColumnListeners() {
      TableColumnModel model = this.getColumnModel();
      for (int index = 0; index < model.getColumnCount(); ++index) {
         model.getColumn(index).addPropertyChangeListener(this.columnPropertyListener);
      }
   }

   protected void removeColumnListeners() {
      TableColumnModel model = this.getColumnModel();
      for (int index = 0; index < model.getColumnCount(); ++index) {
         model.getColumn(index).removePropertyChangeListener(this.columnPropertyListener);
      }
   }

   /**
    * Reached through handleColumnPropertyChange; only headerValue changes repaint the header,
    * every other column property is ignored.
    */
   private void onHeaderValueChanged(PropertyChangeEvent event) {
      if (event.getPropertyName() == "headerValue") {
         if (this.tableHeader != null) {
            this.tableHeader.repaint();
         }
      }
   }

   /**
    * Resolves the point to a row and a model column and stops if either misses. Otherwise the
    * model sees the press first and the click handler records it afterwards.
    */
   private final void dispatchMouseDown(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return;
      }

      int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
      if (column == -1) {
         return;
      }

      this.getBasicModel().mouseDown(this, row, column, event);
      if (this.cellHandler != null) {
         this.cellHandler.press(row, column, event);
      }

   }

   /**
    * Mirror of dispatchMouseDown for the release, ending in the click handler's release().
    */
   private final void dispatchMouseUp(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return;
      }

      int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
      if (column == -1) {
         return;
      }

      this.getBasicModel().mouseUp(this, row, column, event);
      if (this.cellHandler != null) {
         this.cellHandler.release(row, column, event);
      }

   }

   /**
    * Points outside any cell count as handled, so handleClick still runs onLeftMouseClicked there.
    * Inside a cell the click handler decides, and without a handler the answer is false.
    */
   private final boolean isCellHandled(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return true;
      }

      int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
      if (column == -1) {
         return true;
      }

      if (this.cellHandler == null) {
         return false;
      }

      return this.cellHandler.isHandled(row, column);
   }

   private boolean hasMultipleRowsSelected() {
      return this.getSelectedRowCount() > 1;
   }

   /**
    * Uses the lead selected row; with no selected column JTable converts -1 to -1, which is passed
    * to the model. With no selected row the result is null.
    */
   public Object getSelectedValue() {
      int row = this.getSelectedRow();
      int column = this.convertColumnIndexToModel(this.getSelectedColumn());
      return row != -1 ? this.getBasicModel().toolValueAt(row, column) : null;
   }

   /**
    * The model supplies an editor per cell, addressed by model column.
    */
   @Override
   public TableCellEditor getCellEditor(int row, int column) {
      return this.getBasicModel().editorAt(row, this.convertColumnIndexToModel(column));
   }

   @Override
   public TableCellRenderer getCellRenderer(int row, int column) {
      // A null from the model falls back to TextRenderer.DEFAULT, so a renderer is always
      // returned.
      TableCellRenderer renderer = this.getBasicModel().rendererAt(row, this.convertColumnIndexToModel(column));
      return renderer != null ? renderer : TextRenderer.DEFAULT;
   }

   protected Color getDefaultBackground() {
      return DEFAULT_BACKGROUND;
   }

   /**
    * Off by default, which turns off the background override in prepareRenderer and the repaints
    * after drag and exit.
    */
   public boolean isSelectionHighlighted() {
      return false;
   }

   /**
    * A null colour from getDefaultBackground leaves the component's background unchanged.
    */
   protected void applyBackground(Component component) {
      Color color = this.getDefaultBackground();
      if (color != null) {
         component.setBackground(color);
      }

   }

   public void applyBackgroundAlt(Component component) {
      Color color = this.getDefaultBackground();
      if (color != null) {
         component.setBackground(color);
      }

   }

   /**
    * True only for the model's active cell: row must equal activeRow() without conversion, and the
    * converted column must equal activeColumn().
    */
   protected boolean isRowEditable(int row, int column) {
      int modelColumn = this.convertColumnIndexToModel(column);
      if (this.getBasicModel().activeRow() != row) {
         return false;
      }

      return this.getBasicModel().activeColumn() == modelColumn;
   }

   public boolean isRowSelectable(int row) {
      return true;
   }

   /**
    * The default background is applied only when highlighting is on and the cell is the model's
    * active cell; every other cell keeps what the superclass prepared.
    */
   @Override
   public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      Component component = super.prepareRenderer(renderer, row, column);
      if (this.isSelectionHighlighted()) {
         if (this.isRowEditable(row, column)) {
            this.applyBackground(component);
         }
      }

      return component;
   }

   /**
    * CellPosition.NONE means the event hit no cell, and then null is returned.
    */
   public final IColumn getColumnAtEvent(MouseEvent event) {
      IColumn column = null;
      CellPosition position = this.getCellAt(event);
      if (position != CellPosition.NONE) {
         column = this.getBasicModel().columnAt(position.row(), position.column());
      }

      return column;
   }

   /**
    * Same lookup as getColumnAtEvent, but it asks the model with column -1 instead of the hit
    * column.
    */
   public IColumn getColumnFromHeaderClick(MouseEvent event) {
      IColumn column = null;
      CellPosition position = this.getCellAt(event);
      if (position != CellPosition.NONE) {
         column = this.getBasicModel().columnAt(position.row(), -1);
      }

      return column;
   }

   /**
    * For inline rows only the top getRowHeight() pixels count as the regular row; a point below
    * them is answered by the inline manager. Example: with row height 20 and a row rectangle 60
    * high starting at y=100, a point at y=130 goes to the inline manager and one at y=110 goes to
    * the model.
    */
   @Override
   public String getToolTipText(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return null;
      }

      if (this.inlineManager != null && this.inlineManager.isInlineRow(row)) {
         Rectangle rowBounds = this.rowRect(row);
         // rowRect spans the whole row including inline content, so its height is cut to the base
         // row height.
         rowBounds.height = this.getRowHeight();
         // Below the regular row area the inline part supplies the tooltip.
         if (!rowBounds.contains(event.getPoint())) {
            return this.inlineManager.tooltipAt(row, event);
         }
      }

      // Points right of the last column give no tooltip.
      int column = this.columnAtPoint(event.getPoint());
      if (column == -1) {
         return null;
      }

      return this.getBasicModel().toolTipAt(row, this.convertColumnIndexToModel(column), event);
   }

   public Window getFrame() {
      return SwingUtilities.getWindowAncestor(this);
   }

   /**
    * Points outside every row or column repaint nothing.
    */
   public void repaintCellAt(Point point) {
      int row = this.rowAtPoint(point);
      int column = this.columnAtPoint(point);
      if (row >= 0) {
         if (column >= 0) {
            this.repaint(this.getCellRect(row, column, true));
         }
      }

   }

   @Override
   public void destroy() {
      // Editing stops while inlineManager is still set, so stopCellEditing resets the inline
      // manager before removeInlineManager clears and drops it.
      this.stopCellEditing();
      this.removePropertyChangeListener("columnModel", this.autoResizer);
      this.removeEditor();
      this.removeInlineManager();
      this.removeMouseListener(this.cellMouseHandler);
      this.removeMouseMotionListener(this.cellMouseHandler);
      if (this.cellHandler != null) {
         this.cellHandler.dispose();
         // The mouse paths check cellHandler for null, so nulling it here makes them skip the
         // handler if events still arrive.
         this.cellHandler = null;
      }

      // Overline controllers and both scheduled tasks are released before the superclass teardown
      // runs.
      this.overlineRegistry.clear();
      if (this.primaryTask != null) {
         this.primaryTask.dispose();
      }

      if (this.secondaryTask != null) {
         this.secondaryTask.dispose();
      }

      super.destroy();
   }

   /**
    * Empty hook, called at the start of every editCellAt.
    */
   protected void resetDataCheckFailed() {
   }

   /**
    * Checks run in order: a mouse edit started in the inline part below the base row height is
    * refused. Next, an event from this table is offered to the model, and a true from beginEdit
    * means the model took it, so no table editor opens. Key events with Ctrl or Alt held are
    * refused. Only then is lastPoint recorded and the superclass asked to edit.
    */
   @Override
   public boolean editCellAt(int row, int column, EventObject event) {
      this.resetDataCheckFailed();
      if (this.inlineManager != null) {
         if (event instanceof MouseEvent && this.inlineManager.isInlineRow(row)) {
            Rectangle rowBounds = this.rowRect(row);
            rowBounds.height = this.getRowHeight();
            if (!rowBounds.contains(((MouseEvent)event).getPoint())) {
               return false;
            }
         }
      }

      // Null events and events from other sources skip beginEdit.
      if (event != null && event.getSource() == this) {
         if (this.getBasicModel().beginEdit(this, row, column, event)) {
            return false;
         }
      }

      if (event instanceof KeyEvent) {
         int modifiers = ((KeyEvent)event).getModifiers();
         // No editing while Ctrl (2) or Alt (8) is held.
         if ((modifiers & 2) != 0) {
            return false;
         }

         if ((modifiers & 8) != 0) {
            return false;
         }
      }

      Point point;
      if (event instanceof MouseEvent) {
         point = ((MouseEvent)event).getPoint();
      } else {
         point = null;
      }

      this.lastPoint = point;
      return super.editCellAt(row, column, event);
   }

   /**
    * The column is found from the header x coordinate through the column model, so a click beyond
    * the last column is ignored; only left-button clicks reach the model.
    */
   protected void onHeaderClicked(MouseEvent event) {
      if (SwingUtilities.isLeftMouseButton(event)) {
         int column = this.columnModel.getColumnIndexAtX(event.getX());
         if (column != -1) {
            this.getBasicModel().headerClick(this, event, this.convertColumnIndexToModel(column));
         }
      }

   }

   /**
    * Public entry points for the private press and release handlers.
    */
   public void handlePress(MouseEvent event) {
      this.handlePressEvent(event);
   }

   public void handleRelease(MouseEvent event) {
      this.handleReleaseEvent(event);
   }

   /**
    * Resets the click handler first so state from an earlier press does not carry over. A popup
    * trigger selects the clicked cell only while at most one row is selected, so a multi-row
    * selection survives for the popup, and handling stops there. A left press reaches the model
    * and onLeftMouseDown only when selectCellAtClick did not take it as an inline-part click.
    */
   private final void handlePressEvent(MouseEvent event) {
      if (this.cellHandler != null) {
         this.cellHandler.reset();
      }

      if (event.isPopupTrigger()) {
         if (!this.hasMultipleRowsSelected()) {
            this.selectRowAndColumnAtClick(event);
         }

         this.onPopupTrigger(event);
         return;
      }

      if (SwingUtilities.isLeftMouseButton(event)) {
         if (!this.selectCellAtClick(event)) {
            this.dispatchMouseDown(event);
            this.onLeftMouseDown(event);
         }

      }
   }

   /**
    * Same as handlePressEvent for the release, without the reset; popup triggers are checked on
    * both press and release because AWT platforms report them at either point.
    */
   private final void handleReleaseEvent(MouseEvent event) {
      if (event.isPopupTrigger()) {
         if (!this.hasMultipleRowsSelected()) {
            this.selectRowAndColumnAtClick(event);
         }

         this.onPopupTrigger(event);
         return;
      }

      if (SwingUtilities.isLeftMouseButton(event)) {
         if (!this.selectCellAtClick(event)) {
            this.dispatchMouseUp(event);
            this.onLeftMouseUp(event);
         }

      }
   }

   /**
    * Drags outside any cell are dropped. After the model sees the drag, header and body repaint
    * only when highlighting is on.
    */
   private void handleMouseDrag(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row != -1) {
         int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
         if (column != -1) {
            this.getBasicModel().mouseDrag(this, row, column, event);
            if (this.isHighlighted()) {
               if (this.getTableHeader() != null) {
                  this.getTableHeader().repaint();
               }

               this.repaint();
            }

         }
      }
   }

   private boolean isHighlighted() {
      return this.isSelectionHighlighted();
   }

   /**
    * Unlike drag, the model hears every exit, whatever the position.
    */
   private void handleMouseExit(MouseEvent event) {
      this.getBasicModel().mouseExit(this, event);
      if (this.isHighlighted()) {
         if (this.getTableHeader() != null) {
            this.getTableHeader().repaint();
         }

         this.repaint();
      }
   }

   /**
    * Returns true only for a click in the inline part of an inline row. That click selects the row
    * and, when the point is over a column, that column, then repaints the row. Clicks in the
    * regular row area, on non-inline rows, or with no inline manager return false, so normal press
    * handling runs.
    */
   protected boolean selectCellAtClick(MouseEvent event) {
      if (this.inlineManager != null) {
         int row = this.rowAtPoint(event.getPoint());
         if (row >= 0) {
            if (row < this.getRowCount()) {
               boolean selected;
               if (!this.inlineManager.isInlineRow(row)) {
                  selected = false;
               } else {
                  Rectangle rowBounds = this.rowRect(row);
                  rowBounds.height = this.getRowHeight();
                  // A click in the inline part only selects the row and column.
                  if (!rowBounds.contains(event.getPoint())) {
                     this.getSelectionModel().setSelectionInterval(row, row);
                     int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
                     if (column >= 0) {
                        this.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
                        this.repaint(this.rowRect(row));
                     }

                     selected = true;
                  } else {
                     selected = false;
                  }
               }

               return selected;
            }
         }
      }

      return false;
   }

   /**
    * forced bypasses isCellHandled. Any click count other than 2 goes to dispatchCellClick and
    * onLeftMouseClicked when handled. A double click resets the click handler and runs
    * onLeftMouseDblClicked before dispatchDoubleClick, so the hook can consume the event and keep
    * doubleClick from the model. Right-button clicks reset the click handler and, on the first
    * click only, send a cell release.
    */
   final void handleClick(MouseEvent event, boolean forced) {
      if (SwingUtilities.isLeftMouseButton(event)) {
         boolean handled = forced || this.isCellHandled(event);
         if (event.getClickCount() != 2) {
            if (handled) {
               this.dispatchCellClick(event);
               this.onLeftMouseClicked(event);
            }
         } else {
            if (this.cellHandler != null) {
               this.cellHandler.reset();
            }

            if (handled) {
               this.onLeftMouseDblClicked(event);
               this.dispatchDoubleClick(event);
            }
         }
      }

      if (SwingUtilities.isRightMouseButton(event)) {
         if (this.cellHandler != null) {
            this.cellHandler.reset();
         }

         if (event.getClickCount() == 1) {
            this.dispatchCellRelease(event);
         }
      }

   }

   /**
    * The model's cellClick runs only when a click handler exists and accepts the click, so once
    * destroy() nulls the handler, clicks stop reaching the model.
    */
   private final void dispatchCellClick(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return;
      }

      int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
      if (column != -1) {
         if (this.cellHandler == null) {
            return;
         }

         if (!this.cellHandler.accept(row, column, event)) {
            return;
         }

         this.getBasicModel().cellClick(row, column, event);
      }

   }

   private final void dispatchDoubleClick(MouseEvent event) {
      // An event consumed earlier, for example by onLeftMouseDblClicked, never reaches the model.
      if (event.isConsumed()) {
         return;
      }

      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return;
      }

      int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
      if (column != -1) {
         this.getBasicModel().doubleClick(row, column, event);
      }

   }

   /**
    * Called from handleClick for single right-button clicks.
    */
   private final void dispatchCellRelease(MouseEvent event) {
      int row = this.rowAtPoint(event.getPoint());
      if (row == -1) {
         return;
      }

      int column = this.convertColumnIndexToModel(this.columnAtPoint(event.getPoint()));
      if (column != -1) {
         this.getBasicModel().cellRelease(row, column, event);
      }

   }

   /**
    * Builds the manager lazily from createInlineModel(). With the default null model it stays null
    * and null is returned, so callers must check; the cast to the caller's row type is unchecked.
    */
   public <IR extends TableRow> InlineRowManager<IR> getOrCreateInlineManager() {
      if (this.inlineManager == null) {
         this.setInlineModel(this.createInlineModel());
      }

      return (InlineRowManager<IR>)this.inlineManager;
   }

   protected <IR extends TableRow> InlineModel<IR> createInlineModel() {
      return null;
   }

   protected InlineHotkeyHandler createInlineHotkeyHandler() {
      return null;
   }

   /**
    * A null model still clears any existing manager but keeps that manager object; a non-null
    * model replaces it and gives the new manager a hotkey handler.
    */
   private <IR extends TableRow> void setInlineModel(InlineModel<IR> model) {
      if (this.inlineManager != null) {
         this.inlineManager.clear();
      }

      if (model != null) {
         this.inlineManager = new InlineRowManager<>(this, model);
         this.inlineManager.setHotkeyHandler(this.createInlineHotkeyHandler());
      }

   }

   /**
    * Clears the manager's rows before dropping it; without a manager this does nothing.
    */
   public void removeInlineManager() {
      if (this.inlineManager == null) {
         return;
      }

      this.inlineManager.clear();
      this.inlineManager = null;
   }

   public boolean isRowInline(int row) {
      if (this.inlineManager == null) {
         return false;
      } else {
         return this.inlineManager.isInlineRow(row);
      }
   }

   public boolean isInlineEditingRow(TableRow row) {
      if (this.inlineManager == null) {
         return false;
      } else {
         return this.inlineManager.containsRow(row);
      }
   }

   /**
    * Turning a row inline may create the manager; turning it off never does and is ignored without
    * one.
    */
   public void setRowInline(R row, boolean inline, boolean refresh) {
      if (inline) {
         InlineRowManager manager = this.getOrCreateInlineManager();
         if (manager != null) {
            manager.setRow((TableRow)row, true, refresh);
         }

         return;
      }

      if (this.inlineManager != null) {
         this.inlineManager.setRow((TableRow)row, false, refresh);
      }

   }

   public void setRowInlineByIndex(int row, boolean inline, boolean refresh) {
      if (inline) {
         InlineRowManager manager = this.getOrCreateInlineManager();
         if (manager != null) {
            // The second getOrCreateInlineManager call returns the manager just checked, since it
            // is no longer null.
            this.getOrCreateInlineManager().setRowByIndex(row, true, refresh);
         }

         return;
      }

      if (this.inlineManager != null) {
         this.inlineManager.setRowByIndex(row, false, refresh);
      }

   }

   /**
    * Unlike setRowInline, adding and removing never create the manager; without one the call is
    * ignored.
    */
   public void addInlineRow(TableRow row) {
      if (this.inlineManager != null) {
         this.inlineManager.addRow(row);
      }
   }

   public void removeInlineRow(TableRow row) {
      if (this.inlineManager != null) {
         this.inlineManager.removeRow(row);
      }
   }

   /**
    * Cells of rows with inline content are clipped to the base row height minus the row margin,
    * never below 0; e.g. height 20 and margin 1 give 19 whatever the full row height. The x, y and
    * width from super are kept.
    */
   @Override
   public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
      Rectangle cellRect = super.getCellRect(row, column, includeSpacing);
      if (this.inlineManager != null) {
         // Rows with inline content keep only the regular row height for their cells.
         if (this.inlineManager.hasInlineContent(row)) {
            cellRect.height = Math.max(this.getRowHeight() - this.getRowMargin(), 0);
         }
      }

      return cellRect;
   }

   /**
    * Calls super.getCellRect, so the inline clipping above does not apply and the full row height
    * is kept; the width is the table's full width, starting at column 0's x.
    */
   @Override
   public Rectangle rowRect(int row) {
      Rectangle cellRect = super.getCellRect(row, 0, true);
      Rectangle bounds = this.getBounds();
      return new Rectangle(cellRect.x, cellRect.y, bounds.width, cellRect.height);
   }

   /**
    * Scrolls only when exactly one row is selected.
    */
   public void scrollSelectedRowIntoView() {
      if (this.getSelectedRowCount() == 1) {
         int row = this.getSelectedRow();
         this.scrollRowIntoView(row);
      }
   }

   /**
    * Out-of-range rows are ignored, including the -1 that scrollToLastRow passes for an empty
    * table.
    */
   public void scrollRowIntoView(int row) {
      if (row >= 0) {
         if (row < this.getRowCount()) {
            this.scrollRectToVisible(this.rowRect(row));
         }
      }
   }

   public void scrollToLastRow() {
      this.scrollRowIntoView(this.getRowCount() - 1);
   }

   /**
    * Asks the manager starting from the last row index; with no manager or no rows the result is
    * 0.
    */
   public int getLastInlineRow() {
      int result = 0;
      if (this.inlineManager == null) {
         return 0;
      } else {
         int rowCount = this.getRowCount();
         if (rowCount > 0) {
            result = this.inlineManager.nextInlineRow(rowCount - 1);
         }

         return result;
      }
   }

   /**
    * Widens the superclass's protected method to public without changing what it does.
    */
   @Override
   public void resizeAndRepaint() {
      super.resizeAndRepaint();
   }

   /**
    * Without an inline manager the stroke is reported as unhandled.
    */
   protected boolean processInlineKeyStroke(KeyStroke stroke, KeyEvent event) {
      if (this.inlineManager == null) {
         return false;
      } else {
         return this.inlineManager.handleKeyStroke(stroke, event);
      }
   }

   protected MouseEvent createMouseEventAt(int id, int x, int y) {
      return createMouseEvent(this, id, x, y);
   }

   /**
    * Builds a synthetic event stamped with the current time, with click count 1, not a popup
    * trigger, and the fixed modifier and button arguments shown.
    */
   public static MouseEvent createMouseEvent(Component source, int id, int x, int y) {
      return new MouseEvent(source, id, System.currentTimeMillis(), 16, x, y, 1, false, 1);
   }

   /**
    * The model's column list must be set first, because the new column model is built from it;
    * setColumnModel then moves the column listeners across.
    */
   public void setColumns(ColumnList columns) {
      this.getBasicModel().setColumnList(columns);
      this.setColumnModel(this.getBasicModel().columns().toColumnModel());
   }

   /**
    * No overline model by default; subclasses supply one per type.
    */
   @Override
   public OverlineModel<TableRow> createOverlineModel(OverlineDataType type) {
      return null;
   }

   public void processOverlineChange(TableRow row) {
   }

   public <IR extends TableRow> void addOverlineType(OverlineDataType type) {
      this.overlineRegistry.add(type);
   }

   @Override
   public void removeOverlineType(OverlineDataType type) {
      this.overlineRegistry.remove(type);
   }

   public boolean hasOverline(TableRow row, OverlineDataType type) {
      return this.overlineRegistry.has(row, type);
   }

   public OverlineModel<TableRow> getOverlineModel(OverlineDataType type) {
      return this.overlineRegistry.model(type);
   }

   @Override
   public void setOverlineValue(TableRow row, OverlineDataType type, boolean value) {
      this.overlineRegistry.set(row, type, value);
   }

   public void setOverlineValueAt(int row, OverlineDataType type, boolean value) {
      this.overlineRegistry.setAt(row, type, value);
   }

   public void refreshOverline(TableRow row) {
      this.overlineRegistry.refresh(row);
   }

   /**
    * Iterates over a copy of the registry's values, so a controller that changes the registry
    * while being toggled cannot disturb the loop.
    */
   public void setOverlinesEnabled(boolean enabled) {
      Iterator iterator = (new ArrayList<>(this.overlineRegistry.values())).iterator();

      while(iterator.hasNext()) {
         OverlineController controller = (OverlineController)iterator.next();
         controller.setEnabled(enabled);
      }

   }

   /**
    * Does nothing when there is no model or the model has no footer model.
    */
   public void setFooterVisible(boolean visible) {
      FooterModel footer;
      if (this.getBasicModel() == null) {
         footer = null;
      } else {
         footer = this.getBasicModel().getFooterModel();
      }

      if (footer != null) {
         footer.setVisible(visible);
      }
   }

   /**
    * Uses the current editing column, or else the model's last edited column converted to a view
    * index, and opens an editor on the selected row only when none is open. Example: not editing,
    * lastEditedColumn 3 shown at view index 1, so the call is editCellAt(selectedRow, 1).
    */
   protected void restoreCellEditor() {
      int selectedRow = this.getSelectedRow();
      int editingColumn = this.getEditingColumn();
      if (editingColumn < 0) {
         int lastColumn = this.getBasicModel().lastEditedColumn();
         if (lastColumn >= 0) {
            editingColumn = this.convertColumnIndexToView(lastColumn);
         }
      }

      if (this.isEditing()) {
         return;
      }

      if (editingColumn >= 0) {
         this.editCellAt(selectedRow, editingColumn);
      }
   }

   /**
    * Editing is cancelled when no window has focus, or when the focused window's parent is not
    * this table's window. Focus moving into a window owned by this table's window therefore keeps
    * the editor open.
    */
   @Override
   protected void cancelEditing() {
      Window focusedWindow = DefaultFocusManager.getCurrentManager().getFocusedWindow();
      Window ancestor = (Window)SwingUtilities.getAncestorOfClass(Window.class, this);
      if (focusedWindow == null) {
         super.cancelEditing();
      } else if (focusedWindow.getParent() != ancestor) {
         super.cancelEditing();
      }
   }

   @Override
   public void stopCellEditing() {
      // The inline manager is reset after the superclass stops editing, whether or not an edit was
      // open.
      super.stopCellEditing();
      if (this.inlineManager != null) {
         this.inlineManager.reset();
      }
   }

   @Override
   public void addDialog(JDialog dialog) {
      this.dialogs.add(dialog);
   }

   @Override
   public void removeDialog(JDialog dialog) {
      this.dialogs.remove(dialog);
   }

   @Override
   public Set<JDialog> getDialogs() {
      // A copy, so callers may change the result freely.
      return new HashSet<>(this.dialogs);
   }

   /**
    * Returns the scroll pane only when the table sits directly in its viewport; otherwise null.
    */
   protected final JScrollPane getScrollPane() {
      Container parent = this.getParent();
      if (!(parent instanceof JViewport)) {
         return null;
      }

      Container grandParent = parent.getParent();
      return grandParent instanceof JScrollPane ? (JScrollPane)grandParent : null;
   }

   protected boolean isCellClickable(int row, int column) {
      return true;
   }

   /**
    * Acts only on the cached tooltip from createToolTip. When the new text changes its preferred
    * size, the mouse event is dispatched to this table again instead of repainting the tip at its
    * old size.
    */
   public void updateToolTip(MouseEvent event) {
      String text = this.getToolTipText(event);
      if (this.toolTip != null) {
         this.toolTip.setTipText(text);
         // A tooltip whose size changed has to be shown again.
         if (!this.toolTip.getSize().equals(this.toolTip.getPreferredSize())) {
            this.dispatchEvent(event);
            return;
         }

         this.toolTip.repaint();
      }

   }

   @Override
   public JToolTip createToolTip() {
      // With updatable tooltips on, one JToolTip instance is reused for every tip so updateToolTip
      // can reach it.
      if (this.supportUpdatableToolTip()) {
         if (this.toolTip == null) {
            this.toolTip = super.createToolTip();
         }

         return this.toolTip;
      } else {
         return super.createToolTip();
      }
   }

   /**
    * Off by default, so each tooltip is created fresh and updateToolTip does nothing.
    */
   public boolean supportUpdatableToolTip() {
      return false;
   }

   public boolean canStopEditing(WindowEvent event) {
      return true;
   }

   /**
    * Empty hooks for subclasses, called from the press, release, click and popup paths above.
    */
   protected void onLeftMouseDown(MouseEvent event) {
   }

   protected void onLeftMouseUp(MouseEvent event) {
   }

   protected void onLeftMouseClicked(MouseEvent event) {
   }

   protected void onLeftMouseDblClicked(MouseEvent event) {
   }

   protected void onPopupTrigger(MouseEvent event) {
   }

   /**
    * Header hooks for subclasses; empty here.
    */
   protected void onHeaderEntered(MouseEvent event) {
   }

   protected void onHeaderExisted(MouseEvent event) {
   }

   protected void onHeaderMoved(MouseEvent event) {
   }

   protected void onHeaderDragged(MouseEvent event) {
   }

   // Accessors used by the table's listener classes.

   static void handleColumnPropertyChange(BasicTable table, PropertyChangeEvent event) {
      table.onHeaderValueChanged(event);
   }

   /**
    * These setters return the stored value so a caller can assign and use it in one expression.
    */
   static ScheduledTask setPrimaryTask(BasicTable table, ScheduledTask task) {
      table.primaryTask = task;
      return task;
   }

   static ScheduledTask setSecondaryTask(BasicTable table, ScheduledTask task) {
      table.secondaryTask = task;
      return task;
   }

   /**
    * Package-level doors onto the private window helpers, for the listener classes.
    */
   static Container getContainerParent(RootPaneContainer container) {
      return containerParent(container);
   }

   static boolean isActiveWindow(Component component) {
      return isActiveWindowAncestor(component);
   }

   static WindowFocusListener getWindowFocusListener(BasicTable table) {
      return table.windowFocusListener;
   }

   static AtomicInteger getCounter() {
      return counter;
   }

   static MouseEvent setLastMouseEvent(BasicTable table, MouseEvent event) {
      table.lastMouseEvent = event;
      return event;
   }

   static int setLastRow(BasicTable table, int row) {
      table.lastRow = row;
      return row;
   }

   /**
    * Let listener classes run the private mouse handlers, so their filtering and dispatch order is
    * shared.
    */
   static void firePress(BasicTable table, MouseEvent event) {
      table.handlePressEvent(event);
   }

   static void fireRelease(BasicTable table, MouseEvent event) {
      table.handleReleaseEvent(event);
   }

   static void fireDrag(BasicTable table, MouseEvent event) {
      table.handleMouseDrag(event);
   }

   static void fireExit(BasicTable table, MouseEvent event) {
      table.handleMouseExit(event);
   }

   static MouseEvent lastMouseEventOf(BasicTable table) {
      return table.lastMouseEvent;
   }
}

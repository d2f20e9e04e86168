/*
 * Renders a position-group cell in a sparse table header, showing its LED-styled content only when
 * the first sub-column label holds a non-zero digit, and asks for the column to be resized when
 * that visibility changes. init sets up the header renderer and registers event column 14.
 * configureRenderer then runs on each paint: it colours the LED, renders the sub-columns, updates
 * arrowVisible and queues a relayout or a LayoutRefreshTask. arrowVisible is shared state read by
 * isContentVisible, getEmbeddedView, isEmbeddedVisible and getToolTipText. findEventColId and
 * mouseClicked turn a click inside the text renderer into a HotkeyMouseEvent. Most branches depend
 * on whether PositionHeaderPanel.getMode() returns null.
 */
package trader.permticket.header;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Layout;
import jcolumn.ColumnConfig;
import jcolumn.quotedetails.PricesGroupColumn;

import pelbetec.HotkeyMouseEvent;

import jtable.basic.IColumn;
import jtable.basic.TextRenderer;
import jtable.basic.CellRendererContext;

import veldaren.plaf.JtsLabelUI;
import veldaren.plaf.ThemeColors;
import veldaren.table.sparse.AggregateHeaderRenderer;
import veldaren.table.sparse.EmbeddedViewColumn;
import veldaren.table.sparse.ExpandableColumn;
import veldaren.table.sparse.FloatingLabelUI;
import veldaren.table.sparse.SparseCellContext;
import veldaren.table.sparse.SparseTable;
import veldaren.table.sparse.SparseTableModel;
import veldaren.table.sparse.SparseColumn;
import veldaren.table.sparse.TooltipColumn;

import jutils.ColorPalette;

import trader.common.ComponentUtils;
import trader.common.Notification;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;
import trader.permticket.PermTicketSupport;
import trader.permticket.embed.EmbeddedView;

public class InteractivePositionGroupColumn extends PricesGroupColumn implements ExpandableColumn, EmbeddedViewColumn, SparseColumn, TooltipColumn {

   private boolean m_showArrow;
   private transient boolean embedded;
   private transient EmbeddedView embeddedView;
   /**
    * Tri-state: null until configureRenderer has seen a JLabel in the null mode, and null counts
    * as visible wherever the null mode is checked.
    */
   private transient Boolean arrowVisible;
   private transient boolean destroyed;
   /**
    * With lastWidth, counts how many refresh requests in a row asked for the same width, so
    * configureRenderer can stop after maxRetries.
    */
   private transient int unchangedWidthCount;
   private transient int lastWidth;
   /**
    * Created lazily in the null mode and reused for every invokeLater. destroy clears it.
    */
   private transient Runnable pendingRefresh;

   private static final int maxRetries = 3;
   private static final Rectangle arrowInsets = new Rectangle(2, 0, 4, -2);
   private static final Rectangle floatingLabelInsets = new Rectangle(0, -1, 0, -3);
   /**
    * One UI instance is shared by every column, and configureRenderer swaps it onto plain
    * JtsLabelUI renderers.
    */
   private static final JtsLabelUI floatingLabelUI = new FloatingLabelUI(floatingLabelInsets);
   private static final Border ledBorder = new LedBorder();

   public InteractivePositionGroupColumn() {
      super(2025, 100, ColumnConfig.DEFAULT);
      // Runs after super so the preferred width starts at the 70 returned by getDefaultWidth.
      this.setPreferredWidth(this.getDefaultWidth());
   }

   @Override
   public int getDefaultWidth() {
      return 70;
   }

   @Override
   public boolean isApplicable(BaseRow baseRow) {
      return true;
   }

   @Override
   public ColumnTag getTag() {
      return TagConstants.POSITION_GROUP;
   }

   @Override
   public boolean isContentVisible() {
      // In the null mode an undecided arrowVisible counts as visible. In any other mode the stored
      // value is returned directly.
      return PositionHeaderPanel.getMode() == null ? this.arrowVisible == null || this.arrowVisible : this.arrowVisible;
   }

   @Override
   public EmbeddedView getEmbeddedView() {
      // In the null mode the view is withheld only once arrowVisible has been decided as false.
      return PositionHeaderPanel.getMode() == null ? this.arrowVisible == null || this.arrowVisible ? this.embeddedView : null : this.embeddedView;
   }

   @Override
   public boolean isEmbeddedVisible() {
      // The null mode also needs setEmbedded(true) after the view is set, because setEmbeddedView
      // resets that flag.
      return PositionHeaderPanel.getMode() == null ? this.embedded && (this.arrowVisible == null || this.arrowVisible) : this.arrowVisible;
   }

   @Override
   public boolean isShowArrow() {
      return this.m_showArrow;
   }

   @Override
   public IColumn.CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object value) {
      return IColumn.CellDelayDataNotifyRule.DO_NOT_NOTIFY;
   }

   @Override
   public void setEmbeddedView(EmbeddedView embeddedView) {
      this.embeddedView = embeddedView;
      // A new view starts hidden until setEmbedded(true) is called.
      this.embedded = false;
   }

   @Override
   public void setEmbedded(boolean embedded) {
      this.embedded = embedded;
   }

   @Override
   public void setShowArrow(boolean showArrow) {
      this.m_showArrow = showArrow;
   }

   @Override
   public void init(ClientSession session, Layout l, int i) {
      super.init(session, l, i);
      // 14 is the only event column id: findEventColId returns it, and configureRenderer compares
      // getHighlightedColId against it.
      this.setEventColIds(new Integer[]{14});
      this.getSubColumns().get(0).setColor((Color)null);
      // Fetched with a null context and cast, which assumes the header renderer is an
      // AggregateHeaderRenderer.
      AggregateHeaderRenderer renderer = (AggregateHeaderRenderer)this.getHeaderRenderer((CellRendererContext)null);
      renderer.setHorizontalOffset(-1);
      renderer.setArrowGap(3);
      renderer.setTextColor(ColorPalette.DEFAULT_TEXT);
      renderer.setDrawBorder(false);
   }

   @Override
   public void configureRenderer(CellRendererContext context, Object value, Component repaintComponent, boolean focused, boolean hasMouse) {
      BaseRow row = (BaseRow)value;
      String mode = PositionHeaderPanel.getMode();
      AggregateHeaderRenderer header = (AggregateHeaderRenderer)repaintComponent;

      // Mouse-over / pressed state LED
      if (mode == null) {
         // A row with an invalid market data key keeps the inactive LED even when hovered.
         if (MarketData.isInvalid(row.getKey())) {
            header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledInactiveUp"));
         } else if (this.getHighlightedColId() == 14) {
            if (this.isMousePressed()) {
               header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledWithOutlinePressed"));
            } else {
               header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledWithOutlineMouseOver"));
            }
         } else {
            header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledInactiveUp"));
         }
      } else {
         if (MarketData.isInvalid(row.getKey())) {
            header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledWithOutlinePressed"));
         }

         header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledWithOutlineMouseOver"));
         header.setLedColor(ThemeColors.getColor("MosaicUIColors.ledInactiveUp"));
      }

      this.setInsets(repaintComponent, arrowInsets);
      this.applyTag(repaintComponent, TagConstants.POSITION_GROUP, 0, 0);

      // Captured before rendering so a change in arrowVisible can trigger a relayout further down.
      Boolean previousArrow = this.arrowVisible;
      List list = this.renderSubColumns(context, value, this.getSubColumns(), repaintComponent, focused, hasMouse);
      // Content counts as present only when the first rendered sub-column component is a JLabel.
      boolean showContent = list.get(0) instanceof JLabel;

      if (mode == null) {
         if (showContent) {
            // The arrow is shown only when the label holds a non-zero digit
            this.arrowVisible = false;
            String subStr = ((JLabel)list.get(0)).getText();

            // Example: "0" and "" leave arrowVisible false, while "0.5" sets it true on reaching
            // '5'.
            for(int i = 0; i < subStr.length(); ++i) {
               char ch = subStr.charAt(i);
               if (Character.isDigit(ch) && ch != '0') {
                  this.arrowVisible = true;
                  break;
               }
            }
         }

         // If no label was seen, the earlier decision stands, and an undecided value still shows
         // content.
         showContent = this.arrowVisible == null || this.arrowVisible;
         // A width of 1 is the collapsed size requested below, so a collapsed column skips
         // styling.
         if (showContent && this.getCurrentWidth() > 1) {
            Component columnChild = (Component)list.get(0);
            if (columnChild instanceof TextRenderer) {
               TextRenderer renderer = (TextRenderer)columnChild;
               // Exact class match, so the floating UI replaces only the plain label UI and is not
               // reapplied once set.
               if (renderer.getUI().getClass() == JtsLabelUI.class) {
                  renderer.setUI(floatingLabelUI);
                  renderer.setBorder((Border)null);
               }
            }

            if (columnChild instanceof JLabel) {
               ((JLabel)columnChild).setHorizontalAlignment(JLabel.CENTER);
            }

            header.setContent(columnChild);
            // The highlighted LED background needs both the hover on event column 14 and a valid
            // key. Otherwise the inactive bottom colour is used.
            if (this.getHighlightedColId() == 14 && !MarketData.isInvalid(row.getKey())) {
               this.applyLedBackground(columnChild);
            } else {
               columnChild.setBackground(ThemeColors.getColor("MosaicUIColors.ledInactiveBottom"));
            }

            header.getContentPanel().setBorder(ledBorder);
            header.setOpaque(false);
         }

         // The resizing below needs the table, which only a SparseCellContext supplies.
         if (!(context instanceof SparseCellContext)) {
            return;
         }
      } else if (!showContent) {
         return;
      }

      SparseTable sparseTable = ((SparseCellContext)context).getTable();
      if (sparseTable == null || MarketData.isInvalid(row.getKey())) {
         return;
      }

      // In the null mode the first decision (null to a value) does not trigger a relayout. Only a
      // later flip does.
      if (mode == null ? previousArrow != null && previousArrow != this.arrowVisible : previousArrow != this.arrowVisible) {
         PositionHeaderPanel toggleAncestor = (PositionHeaderPanel)SwingUtilities.getAncestorOfClass(PositionHeaderPanel.class, sparseTable);
         if (mode != null || toggleAncestor != null) {
            toggleAncestor.scheduleRelayout(300);
         }
      }

      Dimension prefSize = null;
      if (mode == null) {
         // Hiding collapses the column to width 1, requested only on the first decision or a flip
         // to false.
         if (Boolean.FALSE.equals(this.arrowVisible)) {
            if (previousArrow == null || previousArrow != this.arrowVisible) {
               prefSize = new Dimension(1, 0);
            }
         } else {
            Dimension preferredSize = repaintComponent.getPreferredSize();
            // Shown content grows the column to its preferred size when it is currently narrower
            // and the preferred height exceeds 1.
            if (this.getCurrentWidth() < preferredSize.width && preferredSize.height > 1) {
               prefSize = preferredSize;
            }
         }
      } else if (previousArrow) {
         // Outside the null mode, the column shrinks to the preferred width when it is currently
         // wider.
         Dimension preferredSize = repaintComponent.getPreferredSize();
         if (this.getCurrentWidth() > preferredSize.width) {
            prefSize = preferredSize;
         }
      }

      if (prefSize != null) {
         // Stop refreshing once the same width came back maxRetries times
         if (mode == null && this.lastWidth == prefSize.width) {
            ++this.unchangedWidthCount;
         } else {
            this.unchangedWidthCount = 0;
         }

         this.lastWidth = prefSize.width;
         if (mode == null) {
            // Example: starting from lastWidth 0 and asking for width 1 each time, the count goes
            // 0, 1, 2 and schedules three times. The fourth request reaches 3 and stops.
            if (this.unchangedWidthCount >= maxRetries) {
               return;
            }

            if (this.pendingRefresh == null) {
               this.pendingRefresh = new LayoutRefreshTask(this, sparseTable);
            }
         }

         // Deferred with invokeLater so the resize happens after this renderer configuration, not
         // during it.
         SwingUtilities.invokeLater(this.pendingRefresh);
      }
   }

   @Override
   public void notificationAdded(Notification notification) {
   }

   @Override
   public void notificationRemoved(Notification notification) {
   }

   @Override
   public void destroy() {
      // In the null mode a second destroy call returns early because of the destroyed flag.
      if (PositionHeaderPanel.getMode() == null) {
         if (this.destroyed) {
            return;
         }

         this.destroyed = true;
      }

      // Once the reference is cleared, a later render in the null mode builds a new
      // LayoutRefreshTask.
      this.pendingRefresh = null;
   }

   @Override
   protected int findEventColId(JComponent columnComponent, MouseEvent e, Rectangle cellRect, PricesGroupColumn.EventColIdUsage usage) {
      // -1 means the event maps to no event column.
      int colId = -1;
      String mode = PositionHeaderPanel.getMode();
      JComponent textComponent;
      if (mode == null) {
         if (e.getComponent() instanceof SparseTable) {
            SparseTable table = (SparseTable)e.getComponent();
            SparseTableModel tableModel = (SparseTableModel)table.getModel();
            // Rows whose key PermTicketSupport does not support never produce an event column.
            if (!PermTicketSupport.isSupported(tableModel.getRow().getKey())) {
               return colId;
            }

            textComponent = (JComponent)ComponentUtils.findFirstChild(columnComponent, TextRenderer.class);
         } else {
            textComponent = (JComponent)ComponentUtils.findFirstChild(columnComponent, TextRenderer.class);
         }

         if (textComponent == null) {
            return colId;
         }
      } else {
         textComponent = (JComponent)e.getComponent();
      }

      Rectangle r = textComponent.getBounds();
      int x = r.x;

      // Translate the renderer's x position into the column component's coordinates
      for(Component c = textComponent.getParent(); c != columnComponent; c = c.getParent()) {
         x += c.getLocation().x;
         if (mode != null) {
            return colId;
         }
      }

      // Example: with cellRect.x 100, a renderer at x 5 and parent offsets totalling 3, x1 is 108.
      // For a width of 20, clicks at 108 to 128 map to 14.
      int x1 = cellRect.x + x;
      Point pos = e.getPoint();
      if (mode != null) {
         return pos.x;
      }

      if (pos.x >= x1 && pos.x <= x1 + r.width) {
         colId = 14;
      }

      return colId;
   }

   @Override
   public String getToolTipText(CellRendererContext cellRendererContext, Object cellData, MouseEvent me) {
      // A tooltip appears only once arrowVisible is true. An undecided value in the null mode
      // gives none.
      return PositionHeaderPanel.getMode() == null && this.arrowVisible == null ? null : (this.arrowVisible ? TagConstants.POSITION_TOOLTIP.getText() : null);
   }

   @Override
   public void mouseClicked(CellRendererContext context, Object value, MouseEvent de) {
      // Uses HIGHLIGHT hit-testing, and -1 from a miss dispatches nothing.
      int col = this.getEventColId(de, PricesGroupColumn.EventColIdUsage.HIGHLIGHT);
      if (col != -1) {
         ((SparseCellContext)context).getTable().getEventDispatcher().dispatch(new HotkeyMouseEvent(de, col));
      }

   }

   /**
    * In the null mode the pressed colour takes priority over the mouse-over colour. Other modes
    * always use mouse-over.
    */
   private void applyLedBackground(Component c) {
      String mode = PositionHeaderPanel.getMode();
      if (mode == null) {
         if (this.isMousePressed()) {
            c.setBackground(ThemeColors.getColor("MosaicUIColors.ledWithOutlinePressed"));
            return;
         }

         c.setBackground(ThemeColors.getColor("MosaicUIColors.ledWithOutlineMouseOver"));
      }

      if (mode != null) {
         c.setBackground(ThemeColors.getColor("MosaicUIColors.ledWithOutlineMouseOver"));
      }

   }
}

/*
 * Paints a table in which each row has its own column layout. Cell widths come from
 * SparseTableModel and cell positions from SparseTable, not from the shared column model. paint
 * finds the rows the clip touches and passes them to paintRowRange, which finds each row's visible
 * columns, places the cell rectangles and calls paintCell. paintCell draws only with a fixed set
 * of renderer types and logs a warning for others. The size methods pair the model's total column
 * width with summed row heights. Most methods branch on SparseTable.getMode(), and a null mode
 * takes the full path.
 */
package veldaren.table.sparse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import jclient.BaseRow;

import jcolumn.Column;

import pelbetec.HotkeyMouseEvent;

import jtable.basic.TextRenderer;
import jtable.basic.TableStyler;

import veldaren.plaf.RuntimeToggleLabel;
import veldaren.plaf.CellSelectionTableUI;
import veldaren.table.SparkBarRenderer;

import jutils.AppUtils;

import trader.common.data.table.MultiDepthTableModel;
import trader.permticket.flowline.FlowlineEditor;
import trader.permticket.interactivebidask.GroupRenderer;

/**
 * SparseTableUI is the plaf delegate for drawing SparseTables.
 *
 * It paints each row cell by cell, since every row of a sparse table
 * has its own columns.
 */
public class SparseTableUI extends CellSelectionTableUI {
  private SparseTableModel model;

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    // The cast requires the table model to be a SparseTableModel, or installation throws
    // ClassCastException. The size and paint methods read this field, so installUI must run before
    // them.
    this.model = (SparseTableModel)table.getModel();
  }

  /**
   * The mouse input handler selects the row that is hit and does not forward
   * the mouse event if the click matches a hotkey.
   */
  @Override
  protected MouseInputListener createMouseInputListener() {
    return new SparseMouseHandler(this);
  }

  /**
   * Builds the event from the column under the pointer and a hotkey level. Returns null when no
   * column is hit, or, in null mode, when the row source has no current row.
   */
  private HotkeyMouseEvent hotkeyEventAt(MouseEvent e, SparseTable table) {
    final String geo = SparseTable.getMode();
    Column c = table.getColumnAt(e.getPoint());
    BaseRow baseRow = table.getRowSource().getCurrentRow();
    if (c != null) {
      if (geo == null && baseRow == null)
        return null;
      // In null mode a current row that is a MultiDepthTableModel always gets level 3; otherwise
      // the row's own getHotkeyLevel is used.
      int level = geo == null && baseRow instanceof MultiDepthTableModel
          ? 3 : baseRow.getHotkeyLevel();
      return new HotkeyMouseEvent(e, c.getColumnId(), level);
    }
    else return null;
  }

  /**
   * Paint the visible rows cell by cell and then the focus cell, or use the
   * super implementation if the table has no rows or columns
   */
  @Override
  public void paint(Graphics g, JComponent c) {
    final String geo = SparseTable.getMode();
    Rectangle clip = g.getClipBounds();
    Rectangle bounds = table.getBounds();
    bounds.x = 0;
    bounds.y = 0;
    if (geo == null) {
      if (table.getRowCount() > 0 && table.getColumnCount() > 0) {
        if (!bounds.intersects(clip)) {
          super.paint(g, c);
          return;
        }
        // Both corner points are kept inside the clip. For left-to-right the right corner is at x
        // + width - 1, so a clip at x 0 with width 100 gives 99; for right-to-left the left corner
        // moves one pixel right instead.
        boolean ltr = table.getComponentOrientation().isLeftToRight();

        Point ul = clip.getLocation();
        if (!ltr)
          ++ul.x;

        Point br = new Point(clip.x + clip.width
                             - (ltr? 1 : 0), clip.y + clip.height);
        int rMin = table.rowAtPoint(ul);
        int rMax = table.rowAtPoint(br);
        // rowAtPoint returns -1 for a point past the rows. A clip reaching below the last row then
        // paints through row getRowCount() - 1, and one starting above paints from row 0.
        if (rMin == -1)
          rMin = 0;
        if (rMax == -1)
          rMax = table.getRowCount() - 1;
        paintRowRange(g, rMin, rMax, ul, br);
        // The focus highlight is drawn after all cells so it lies on top of them, and it is
        // skipped when the table does not paint focus.
        if (!((SparseTable) c).paintsFocus())
          return;
        paintFocusCell((Graphics2D)g);
        return;
      }
    }
    super.paint(g, c);
  }

  /**
   * Paint the highlight of the focus cell
   */
  protected void paintFocusCell(Graphics2D g2d) {
    final Point p = getFocusPoint();
    final String geo = SparseTable.getMode();
    Rectangle clip = getFocusRect();
    if (p != null) {
      Rectangle old = clip;
      if (geo == null) {
        if (clip == null)
          return;
        old = g2d.getClipBounds();
      }

      // temporarily enlarge clip
      g2d.setClip(clip.x - 5, clip.y - 5,
                  clip.width + 10, clip.height + 10);
      getCellHighlighter().paintHighlight(g2d, p, clip);
      g2d.setClip(old);
    }
  }

  @Override
  protected Rectangle getFocusRect() {
    Point p = getFocusPoint();
    if (p == null) {
      return null;
    }
    // Takes the cell rectangle including spacing and trims one pixel from the left, right and
    // bottom. A cell at (10, 20, 50, 16) becomes (11, 20, 48, 15).
    Rectangle clip = table.getCellRect(p.y, p.x, true);
    clip.x++;
    clip.width-=2;
    clip.height--;
    return clip;
  }

  /**
   * paint the rows of the sparse table.
   *
   * @param g the graphics to paint to
   * @param rMin the lowest row to paint
   * @param rMax the largest row to paint
   * @param clipMin a point at the top left of visible drawing range
   * @param clipMax a point at the bottom right of visible drawing range
   */
  private void paintRowRange(Graphics g, int rMin, int rMax, Point clipMin,
                              Point clipMax) {
    TableColumnModel cm = this.table.getColumnModel();
    final String geo = SparseTable.getMode();
    int cellMargin = cm.getColumnMargin();
    int colMin, colMax;
    Rectangle cellRect;
    SparseTable sTable = (SparseTable)table;
    boolean ltr = table.getComponentOrientation().isLeftToRight();
    // Outside null mode, the right-to-left loop below starts at row 1 for a left-to-right table
    // and at row 0 otherwise, and stops after one row.
    int firstRow = ltr ? 1 : 0;
    if (geo == null) {
      if (ltr) {
        // Cell rectangles are collected per row and painted only after the alignment pass below,
        // so the pass can move a cell before it is drawn.
        Map<Integer, Map<Integer, Rectangle>> cellsToFill = new HashMap<>();
        for (int row = rMin; row <= rMax; row++) {
          Map<Integer, Rectangle> rowCells = new HashMap<>();
          cellsToFill.put(row, rowCells);
          // columnAtX returns a negative value when no column is at that x. The range then runs
          // from column 0 or to the row's own last column.
          colMin = sTable.columnAtX(row, clipMin.x);
          if (colMin < 0)
            colMin = 0;
          colMax = sTable.columnAtX(row, clipMax.x);
          if (colMax < 0)
            colMax = model.getRowColumnCount(row) - 1;

          // Iterate in X over cells to paint.
          cellRect = new Rectangle(this.table.getCellRect(
              row, colMin, false));
          // The row's column 0 offset shifts every cell in the row.
          cellRect.x += sTable.getCellOffset(row, 0);
          cellRect.y += this.table.getRowMargin() / 2;
          for(int col = colMin; col <= colMax; col++) {
            int cWidth = model.getColumn(row, col).getWidth();
            cellRect.width = cWidth;
            // When rMax is 0, only row 0 is in range, so its cells are painted at once. Its map
            // stays empty and the method returns before the alignment pass.
            if (rMax == 0) {
              // a single row is painted right away
              paintCell(g, cellRect, row, col);
            } else {
              rowCells.put(col, new Rectangle(cellRect));
            }
            // Each next cell starts after this one's width, the column margin and its own extra
            // margin. For example x 10, width 40, margin 1 and extra 0 give 51.
            cellRect.x += cWidth + cellMargin + sTable.getExtraMargin(row, col);
          }
          cellRect = new Rectangle(this.table.getCellRect(row, colMin,
                                                           false));
          cellRect.x += sTable.getCellOffset(row, 0);
          cellRect.y += this.table.getRowMargin() / 2;
          boolean reachesEnd = sTable.reachesEnd();
          // When the row's start lies past the table width, an 18-pixel strip at the right edge is
          // filled. It uses the table's background, or the nearest opaque ancestor's, or keeps the
          // current color if there is none. A white ellipsis is then drawn over it.
          if (reachesEnd && (cellRect.x - cellMargin) > sTable.getWidth()) {
            // cover the right edge and draw an ellipsis there
            Color prevColor = g.getColor();
            if (sTable.isOpaque()) {
              g.setColor(sTable.getBackground());
            } else {
              Component parent = sTable.getParent();
              while (parent != null) {
                if (parent.isOpaque()) {
                  g.setColor(parent.getBackground());
                  break;
                }
                parent = parent.getParent();
              }
            }
            g.fillRect(sTable.getWidth() - 18, 0, 18, cellRect.height);
            g.setColor(Color.WHITE);
            g.drawString("...", sTable.getWidth() - 15, 13);

            g.setColor(prevColor);
          }
        }
        if (rMax == 0)
          return;
        // with two or three rows, line up the second cell of the second row
        // with the second cell of the first row
        int rowClearance = sTable.getCellOffset(1, 1);
        // Three rows: if the first two maps from the iterator hold the same number of cells, more
        // than two, the second cell of the second map moves to the second cell of the first map
        // plus the clearance. The stored Rectangle is changed in place, so the move shows when it
        // is painted.
        if (cellsToFill.size() == 3) {
          Iterator<Map<Integer, Rectangle>> it =
              cellsToFill.values().iterator();
          Map<Integer, Rectangle> r1 = it.next();
          Map<Integer, Rectangle> r2 = it.next();
          if (r1.size() == r2.size() && r1.size() > 2 && r2.size() > 2) {
            Iterator<Rectangle> longr = r1.values().iterator();
            Iterator<Rectangle> shortr = r2.values().iterator();
            longr.next();
            shortr.next();
            Rectangle newrect = longr.next();
            cellRect = shortr.next();
            cellRect.x = newrect.x;
            cellRect.x += rowClearance;
          }
        } else if (cellsToFill.size() == 2) {
          Iterator<Map<Integer, Rectangle>> it =
              cellsToFill.values().iterator();
          Map<Integer, Rectangle> r1 = it.next();
          Map<Integer, Rectangle> r2 = it.next();
          // Two rows: the same shift applies when the first map has at least as many cells as the
          // second and both have at least three.
          if (r1.size() >= r2.size() && r1.size() >= 3 && r2.size() > 2) {
            Iterator<Rectangle> longr = r1.values().iterator();
            Iterator<Rectangle> shortr = r2.values().iterator();
            longr.next();
            shortr.next();
            Rectangle newrect = longr.next();
            cellRect = shortr.next();
            cellRect.x = newrect.x;
            cellRect.x += rowClearance;
          }
        }
        for(int row: cellsToFill.keySet()) {
          Map<Integer, Rectangle> cols = cellsToFill.get(row);
          for(int col: cols.keySet()) {
            paintCell(g, cols.get(col), row, col);
          }
        }
        return;
      }
      firstRow = rMin;
    }

    // Right-to-left rows: colMin comes from the clip's right x and colMax from its left x. The
    // first cell keeps its column-model rectangle, and each later cell is placed to its left, so a
    // cell at x 200 followed by one 50 wide with margin 1 lands at 149.
    for (int row = firstRow; row <= rMax; row++) {
      colMin = sTable.columnAtX(row, clipMax.x);
      colMax = colMin;
      if (geo == null) {
        if (colMin < 0)
          colMin = 0;
        colMax = sTable.columnAtX(row, clipMin.x);
        if (colMax < 0)
          colMax = model.getRowColumnCount(row) - 1;
      }

      // Iterate in X over cells to paint, right to left.
      cellRect = new Rectangle(this.table.getCellRect(
          row, colMin, false));
      cellRect.width = model.getColumn(row, colMin).getWidth();
      paintCell(g, new Rectangle(cellRect), row, colMin);

      for(int col = colMin + 1; col <= colMax; col++) {
        int cWidth = model.getColumn(row, col).getWidth();
        cellRect.width = cWidth;
        cellRect.x -= cWidth + cellMargin;
        paintCell(g, new Rectangle(cellRect), row, col);
      }
      // Outside null mode only one row is painted.
      if (geo != null)
        break;
    }
  }

  /**
   * In null mode the cell being edited is not painted. Its editor component is moved onto the cell
   * rectangle and validated, and a FlowlineEditor is first switched to inline mode.
   */
  private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
    final String geo = SparseTable.getMode();
    if (geo == null) {
      if (this.table.isEditing()
          && this.table.getEditingRow() == row
          && this.table.getEditingColumn() == column) {
        Component editor = this.table.getEditorComponent();
        if (editor instanceof FlowlineEditor) {
          ((FlowlineEditor) editor).setInlineMode(true);
        }
        editor.setBounds(cellRect);
        editor.validate();
        return;
      }
    }
    TableCellRenderer render = this.table.getCellRenderer(row, column);
    boolean supported;
    // Only the renderer types listed here are painted, and outside null mode only two of them are
    // accepted. Any other renderer leads to the warning at the end instead of a drawing.
    if (geo == null) {
      supported = render instanceof AggregateHeaderRenderer
          || render instanceof GroupRenderer
          || render instanceof TextRenderer
          || render instanceof SparkBarRenderer
          || render == TableStyler.DEFAULT
          || render instanceof TableStyler
             && ((TableStyler)render).getRendererComponent() instanceof RuntimeToggleLabel;
    } else {
      supported = render instanceof AggregateHeaderRenderer
          || render instanceof TableStyler;
    }

    if (supported) {
      Component component = this.table.prepareRenderer(render, row, column);
      Component c = ((SparseTable)this.table).decorateRenderer(row, column, component);
      Column col = this.model.getColumn(row, column);
      boolean hidden;
      // The renderer is still prepared and decorated for a hidden cell, but nothing is drawn. A
      // cell is hidden when its SparseColumn is not shown or the table has cell painting turned
      // off.
      if (geo == null) {
        hidden = col instanceof SparseColumn && !((SparseColumn)col).isShown()
            || this.table instanceof SparseTable
               && !((SparseTable)this.table).isCellPaintingEnabled();
      } else {
        hidden = col instanceof SparseColumn;
      }
      if (!hidden) {
        this.rendererPane.paintComponent(g, c, this.table, cellRect.x, cellRect.y,
                                         cellRect.width, cellRect.height, true);
      }
      if (geo == null)
        return;
    }
    AppUtils.warn("Unsupported renderer:" + render);
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
    return dimensionForWidth(model.getTotalColumnWidth());
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {
    return dimensionForWidth(model.getTotalColumnWidth());
  }

  @Override
  public Dimension getMaximumSize(JComponent c) {
    return dimensionForWidth(model.getTotalColumnWidth());
  }

  /**
   * The height is the sum of all row heights in null mode, and only the first row's height
   * otherwise. It is 0 when the table has no rows.
   */
  private Dimension dimensionForWidth(int width) {
    int height = 0;
    int rowCount = table.getRowCount();
    final String geo = SparseTable.getMode();
    for (int i = 0; i < rowCount; i++) {
      height += table.getRowHeight(i);
      if (geo == null);
      else break;
    }
    return new Dimension(width, height);
  }

  /**
   * Gives SparseMouseHandler the protected table field.
   */
  static JTable tableOf(SparseTableUI ui) {
    return ui.table;
  }

  /**
   * Gives SparseMouseHandler access to the private hotkey lookup.
   */
  static HotkeyMouseEvent hotkeyEventFor(SparseTableUI ui, MouseEvent e, SparseTable table) {
    return ui.hotkeyEventAt(e, table);
  }
}

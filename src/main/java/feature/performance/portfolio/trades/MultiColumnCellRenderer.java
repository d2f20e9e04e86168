/*
 * Renders several columns side by side or stacked inside one table cell, reusing this panel as the
 * component for every cell it paints. For each cell it clears the panel, asks each configured
 * column's own renderer for a component, strips its border and adds it with an optional highlight
 * constraint. It then lets a LayoutModel table model lay the cell out, applies table styling and
 * runs the optional callback on the whole panel. Tooltips join the columns' own tooltips, and
 * applyCellState forwards to whichever column was rendered last.
 */
package feature.performance.portfolio.trades;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jcolumn.Column;

import jtable.basic.TableStyler;
import jtable.basic.CellRendererContext;
import jtable.layout.LayoutModel;

import veldaren.layout.CellLayout;

import jutils.AppUtils;

/**
 * A cell renderer that renders multiple columns in one cell.
 *
 *
 */
public class MultiColumnCellRenderer extends JPanel implements TableCellRenderer
{
  /**
   * The layout constant used for the first layout.
   */
  public static LayoutManager primaryLayout = new SideBySideCellLayout();

  /**
   * The layout constant used for the second layout.
   */
  public static LayoutManager secondaryLayout = new StackedCellLayout();

  /**
   * Child components are added in this array's order, so the order sets their position under the
   * layout manager.
   */
  private final Column[]   columns;

  /**
   * Set to each column in turn while rendering, so afterwards it holds the last column; null
   * before the first render, which makes applyCellState do nothing.
   */
  private Column           currentColumn;

  private CellCallback     cellCallback;
  
  /**
   * Stays null until setHighlightedColumns is called; null means no child gets the HIGHLIGHTED
   * constraint.
   */
  private Set<Column> highlightedColumns;

  /**
   * Constructor.
   * 
   * @param columns - The columns to draw.
   */
  public MultiColumnCellRenderer(LayoutManager l, Column... columns)
  {
    // With a null callback both configureCell steps in rendering are skipped.
    this(l, null, columns);
  }

  /**
   * Constructor.
   * 
   * @param cellCallback
   * @param columns
   */
  public MultiColumnCellRenderer(LayoutManager l, CellCallback cellCallback, Column... columns)
  {
    this.columns = columns;
    this.cellCallback = cellCallback;
    this.setLayout(l);
  }
  
  public void setHighlightedColumns(Column... columns)
  {
    // Replaces any earlier set rather than adding to it; duplicate columns collapse into one
    // entry.
    highlightedColumns = new HashSet<Column>(Arrays.asList(columns));
  }
  
  /*
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, 
      boolean isSelected, boolean hasFocus, int row, int column)
  {    
    // The same panel is returned for every cell, so the previous cell's children must be removed
    // or they would pile up.
    removeAll();       
    // Requires the table model to implement CellRendererContext; any other model fails with a
    // ClassCastException.
    CellRendererContext context = (CellRendererContext) table.getModel();

    int colNum = 0;
    for(Column col : columns)
    {
      this.currentColumn = col;
      // Every column renderer receives the outer cell's value, row and column unchanged.
      Component cell = col.getRenderer(context).getTableCellRendererComponent(
          table, value, isSelected, hasFocus, row, column);

      ((JComponent)cell).setBorder(null);
     
      // The callback runs once per child here and once more on the whole panel after styling.
      if(cellCallback != null)
        this.cellCallback.configureCell(context, row, column, cell);
      
      add(cell, (highlightedColumns != null && 
          highlightedColumns.contains(col)) ? CellLayout.HIGHLIGHTED : null);
      
      ++colNum;
    }
    
    // Only models that also implement LayoutModel get the extra layout pass.
    if(context instanceof LayoutModel)
      ((LayoutModel)context).layoutCell(table, this, null);
    
    TableStyler.style(table, this);
    
    if(cellCallback != null)
      cellCallback.configureCell(context, row, column, this);
    
    return this;
  }

  /**
   * Gets the tooltip for the table model.
   * 
   * @param context
   * @param value
   * @param event
   * @return
   */
  public String getToolTipText(CellRendererContext context, Object value, MouseEvent event)
  {
    StringBuilder tt = new StringBuilder();
    for(Column col : columns)
    {
      String cellTT = col.getToolTipText(context, value, event);
      // Empty tooltips are skipped; each kept one is followed by a space, so two columns give "a b
      // " and none gives an empty string.
      if(AppUtils.isNotEmpty(cellTT))
      tt.append(cellTT).append(" ");
    }
    
    return tt.toString();
  }
  
  public void applyCellState(CellRendererContext crc, Object value, 
      Component cellRendererComp, boolean focused, boolean selected)
  {
    // Guards the case where no cell has been rendered yet.
    if(this.currentColumn == null)
      return;

    this.currentColumn.applyCellState(crc, value, 
        cellRendererComp, focused, selected);
  }
}

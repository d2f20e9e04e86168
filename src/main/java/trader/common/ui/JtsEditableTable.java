/*
 * A basic table that sets its columns after the parent constructor has run and leaves them unset
 * when null. Its focus-correction hooks return the given rectangle or point unchanged, so a
 * subclass can override them to move where the focus is painted.
 */
package trader.common.ui;

import java.awt.Point;
import java.awt.Rectangle;

import jtable.basic.BasicTable;
import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

/** A table whose cells are edited in place; the cell look and feel paints its focus through it. */
public class JtsEditableTable<T> extends BasicTable<T>
{
    public JtsEditableTable(CellRendererContext<T> context, ColumnList columns)
    {
        super(context, null);
        if (columns != null) {
            setColumns(columns);
        }
    }

    public Rectangle correctFocusBounds(Rectangle focusRect)
    {
        return focusRect;
    }

    public Point correctFocusPoint(Point focusPoint)
    {
        return focusPoint;
    }
}

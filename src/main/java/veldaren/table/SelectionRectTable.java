/*
 * One method maps a cell's row and column to the rectangle in which its focus outline is drawn.
 */
package veldaren.table;

import java.awt.Rectangle;

/**
 * A table whose focused cell is outlined over other bounds than the cell's own, e.g. a cell that
 * spans columns.
 */
public interface SelectionRectTable {
    Rectangle getSelectionRect(int row, int column);
}

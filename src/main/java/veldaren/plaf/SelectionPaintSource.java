/*
 * Lets a table hand its UI the row indices to paint as selected.
 */
package veldaren.plaf;

/**
 * A table that tells its UI which rows to paint as selected.
 */
public interface SelectionPaintSource {
    int[] getSelectedRowsForPaint();
}

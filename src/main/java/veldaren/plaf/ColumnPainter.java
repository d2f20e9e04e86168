/*
 * Holds the TableHost it was built for and has no painting methods of its own.
 */
package veldaren.plaf;

/**
 * The column painting state of a CellSelectionTableUI; its cells paint through the table's own
 * renderers.
 */
class ColumnPainter {
    final TableHost ui;

    ColumnPainter(TableHost ui) {
        this.ui = ui;
    }
}

/*
 * One method, called with the renderer context, the cell's row and column, and the component to
 * style.
 */
package feature.performance.portfolio.trades;

import java.awt.Component;

import jtable.basic.CellRendererContext;

/** Styles a cell of a multi-column renderer: each sub-cell, then the whole cell. */
public interface CellCallback {
    void configureCell(CellRendererContext context, int row, int column, Component cell);
}

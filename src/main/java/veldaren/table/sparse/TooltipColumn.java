/*
 * Receives the cell's context, its data and the mouse event, so the text can vary with the
 * pointer's position in the cell.
 */
package veldaren.table.sparse;

import java.awt.event.MouseEvent;

import jtable.basic.CellRendererContext;

/**
 * A column whose tooltip depends on where in its cell the mouse is.
 */
public interface TooltipColumn {
    String getToolTipText(CellRendererContext cellRendererContext, Object cellData, MouseEvent me);
}

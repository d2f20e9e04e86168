/*
 * Declares the one callback through which a column handles a mouse event on one of its cells,
 * given the cell's renderer context and the row.
 */
package jcolumn;

import java.awt.event.MouseEvent;

import jtable.basic.CellRendererContext;

/**
 * A column that acts on a click in one of its cells.
 */
public interface MouseHandlerColumn {

	void handleMouseEvent(CellRendererContext crc, Object rec, MouseEvent mouseEvent);
}

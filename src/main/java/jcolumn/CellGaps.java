/*
 * Computes how many pixels a cell keeps free to the right of its text: 15 when the renderer has a
 * tick dot state, and 0 otherwise.
 */
package jcolumn;

import jclient.BaseRow;

/** The room a cell keeps free beside its text. */
public class CellGaps {

	private static final int TICK_DOT_ROOM = 15;

	/** At the right: the tick dot of a price cell and the gaps around it. */
	public static int rightGap(BaseRow row, MultiTextRenderer renderer) {
		return renderer != null && renderer.hasTickDotState() ? TICK_DOT_ROOM : 0;
	}
}

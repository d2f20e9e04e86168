/*
 * The tooltip repeats the column's label for the row; the mouse position is not used.
 */
package norveza.columns;

import java.awt.event.MouseEvent;

/**
 * The tooltip of a market maker name cell: the full name of the market maker.
 */
class MMNameTooltip {

	String getToolTip(ClickTraderDeepMMNameColumn column, Object row, MouseEvent event) {
		return column.getLabel(row);
	}
}

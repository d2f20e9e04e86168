/*
 * Decides, one column at a time, whether a column shows; ClickTraderStatus implements it.
 */
package norveza;

import jcolumn.Column;

/**
 * Which of the click trader's status and type columns are shown.
 */
public interface ColumnVisibility {

	boolean isVisible(Column column);
}

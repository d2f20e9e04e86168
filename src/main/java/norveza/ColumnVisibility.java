package norveza;

import norveza.columns.ClickTraderBaseColumn;

/**
 * Which of the click trader's status and type columns are shown.
 */
public interface ColumnVisibility {

	boolean isVisible(ClickTraderBaseColumn column);
}

package jtable.basic;

/**
 * How auto-resized columns may change their width.
 */
public enum AutoResizeTableColumns$Mode {
	DEFAULT,
	NO_LESS_THAN_CURRENT_WIDTH
}

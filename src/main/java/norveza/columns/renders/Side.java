/*
 * Tells which side of the ladder a column renders for; the price column uses NONE.
 */
package norveza.columns.renders;

public enum Side {
	BUY, SELL, NONE
}

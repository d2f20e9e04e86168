/*
 * Names a position view; PORTFOLIO is the only value.
 */
package jcolumn.portfolio;

public enum PositionView {
	PORTFOLIO
}

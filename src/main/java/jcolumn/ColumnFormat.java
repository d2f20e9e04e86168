/*
 * Gives columns a default text form for numeric values.
 */
package jcolumn;

/**
 * A column that formats its numeric values itself.
 */
public interface ColumnFormat {

	/**
	 * NaN and Double.MAX_VALUE, the value Column.getNumericValue gives to non-numbers, print as
	 * blank; otherwise 2 prints as "2.0".
	 */
	default String formatValue(double value) {
		return Double.isNaN(value) || value == Double.MAX_VALUE ? "" : String.valueOf(value);
	}
}

/*
 * Lets a column report which overline marker kind it shows.
 */
package jtable.overline;

/**
 * A column whose values can be marked over the rows, with the kind of marker it shows.
 */
public interface OverlineProvider {

	OverlineDataType getOverlineDataType();
}

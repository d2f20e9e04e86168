/*
 * An enum of three constants, USER, LAYOUT and AUTO, with no data.
 */
package jtable.basic;

public enum ColumnResizeSource {
	USER, LAYOUT, AUTO
}

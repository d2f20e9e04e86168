/*
 * The joint shape that AttachedOrderField draws at the last level of an attached order row.
 */
package jcolumn;

public enum AttachedMode {
	NONE, TOP, MIDDLE, BOTTOM, INDENTED
}

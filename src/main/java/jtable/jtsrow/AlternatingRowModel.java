/*
 * Answers, per row index, whether that row gets the alternate shade.
 */
package jtable.jtsrow;

/** A table model that decides itself which rows are shaded as alternate rows. */
public interface AlternatingRowModel {

	boolean isAlternateRow(int row);
}

/*
 * Stores the rows that carry an overline marker of one kind, for OverlineController to read, set
 * and clear.
 */
package jtable.overline;

/**
 * The rows that carry an overline marker of one kind.
 */
public interface OverlineModel<T> {

	boolean hasOverline(T row);

	void setOverline(T row, boolean value);

	void clear();
}

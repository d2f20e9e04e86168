/*
 * Takes each row whose overline changed, and gives the bounds of a row by its index.
 */
package jtable.basic;

import java.awt.Rectangle;

/**
 * Told when a row of the table's model changes what it shows.
 */
public interface RowModelListener<T> {

	void processOverlineChange(T row);

	Rectangle rowRect(int row);
}

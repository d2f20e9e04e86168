/*
 * Maps positions to row objects and back, and hands out the whole row list.
 */
package jtable.basic;

import java.util.List;

/**
 * The rows of a table model, seen by their position.
 */
public interface TableModelView<T> {

	int getRowCount();

	T getRowObject(int row);

	List<T> getRows();

	int indexOf(T row);
}

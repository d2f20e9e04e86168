/*
 * Declares four operations: reading and replacing the sort model, getting a column's sort column,
 * and checking whether a row is visible.
 */
package jcolumn.sort;

/**
 * A table model whose rows are shown in the order, and through the filter, of its sort model.
 */
public interface SortedModel {

	SortModel getSortModel();

	void setSortModel(SortModel sortModel);

	SortColumn getSortColumn(int column);

	boolean isRowVisible(int row);
}

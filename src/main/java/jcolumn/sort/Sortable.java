/*
 * SortSupport calls sort after setting a new key on the sort model.
 */
package jcolumn.sort;

/**
 * A table that sorts its rows again when its sort model changes.
 */
public interface Sortable {

	void sort();
}

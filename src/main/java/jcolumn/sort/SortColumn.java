/*
 * SortSupport asks a clicked column for a key and skips the sort when the key is null, as
 * UNSORTABLE's always is.
 */
package jcolumn.sort;

/**
 * A column that rows can be sorted by: it makes the sort key of its model. UNSORTABLE stands for
 * a column that has none.
 */
public interface SortColumn {

	SortColumn UNSORTABLE = model -> null;

	Object createSortKey(SortedModel model);
}

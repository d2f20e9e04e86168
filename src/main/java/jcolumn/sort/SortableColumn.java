/*
 * Declares getSortTag, the only member a sortable column must provide.
 */
package jcolumn.sort;

public interface SortableColumn {

	/** The tag that names the column's sort key. */
	String getSortTag();
}

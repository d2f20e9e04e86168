/*
 * An empty marker interface that declares no methods and no constants.
 */
package jcolumn.sort;

public interface SortableTable {
}

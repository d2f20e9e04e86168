/*
 * Reports through one method how many leftmost columns are frozen.
 */
package jtable.basic;

/** A table whose leftmost columns are frozen in a table of their own. */
public interface FrozenColumnsTable {

	int getLeftFrozenColumnsCount();
}

/*
 * An empty class; CellPanel keeps a reference to one for the column it serves.
 */
package jcolumn;

public class ColumnContext {
}

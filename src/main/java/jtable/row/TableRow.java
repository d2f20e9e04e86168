/*
 * Empty class with no fields or methods of its own.
 */
package jtable.row;

public class TableRow {
}

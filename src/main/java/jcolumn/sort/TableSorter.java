/*
 * An empty class with no fields or methods beyond its default constructor.
 */
package jcolumn.sort;

public class TableSorter {
}

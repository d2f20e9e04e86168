/*
 * Lets a caller give a column header text other than the column's own.
 */
package jcolumn;

public interface CustomHeaderProvider {
    /** The header text of the column, or null for its own. */
    String getCustomHeaderText(Column column);
}

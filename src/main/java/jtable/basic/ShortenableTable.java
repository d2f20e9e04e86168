/*
 * Takes a column index and answers whether that column's header text may be cut.
 */
package jtable.basic;

/** A table that tells which of its header texts may be shortened to fit. */
public interface ShortenableTable {
    boolean canShortenText(int column);
}

/*
 * A single getter that returns an Integer rather than an int, so it can be null.
 */
package jtable.basic;

/** A column that aligns its header itself (a SwingConstants value, null for the table's). */
public interface AlignedColumn {
    Integer getAlignment();
}

package jtable.jtsrow;

/**
 * A row of a trading table.
 */
public interface TableRow {
}

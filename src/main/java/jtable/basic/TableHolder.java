/*
 * Gives access to the inner JTable, so callers can reach its model and columns.
 */
package jtable.basic;

import javax.swing.JTable;

/** A component that shows its rows through an inner table. */
public interface TableHolder {

	JTable table();
}

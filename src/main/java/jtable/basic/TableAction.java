/*
 * A single-method callback, so a lambda can stand for the action taken on each table.
 */
package jtable.basic;

import javax.swing.JTable;

/**
 * Something done to each registered table.
 */
public interface TableAction {

	void apply(JTable table);
}

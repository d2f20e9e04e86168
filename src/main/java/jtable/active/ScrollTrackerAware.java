/*
 * A single hook, register, through which a table is handed over.
 */
package jtable.active;

import javax.swing.JTable;

/**
 * A scroll tracker that hands its table back to a shared tracker instead of being destroyed.
 */
public interface ScrollTrackerAware {

	void register(JTable table);
}

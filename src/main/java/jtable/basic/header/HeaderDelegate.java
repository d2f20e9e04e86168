/*
 * Bound to a table by attach and set up and torn down by install and uninstall. It is asked, per
 * column, for its padding.
 */
package jtable.basic.header;

import java.util.Collection;

import javax.swing.JTable;

/**
 * Takes over parts of a table header: the items it shows over the columns and the padding of
 * each column's header cell.
 */
public interface HeaderDelegate {

	void attach(JTable table);

	void install();

	void uninstall();

	Collection<? extends HeaderItem> getItems();

	HeaderPadding getPadding(int column);
}

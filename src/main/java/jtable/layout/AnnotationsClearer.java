/*
 * Lists the width and order-tracking policies; every constant stores widths the same way, by
 * passing the index straight to the layout.
 */
package jtable.layout;

import javax.swing.JTable;

import jcolumn.Layout;

/**
 * How a layout table keeps its columns' widths and which orders it annotates: the ORDERS_ kinds
 * track the rows' orders, the VIEW_INDEXED kinds store widths by view index.
 */
public enum AnnotationsClearer {
	DEFAULT, VIEW_INDEXED, VIEW_INDEXED_ORDERS, ORDERS_PRIMARY, ORDERS_SECONDARY, ORDERS_EXTENDED, ORDERS_COMPACT;

	/** Keeps a user-resized width in the layout under the given column index. */
	public void storeColumnWidth(JTable table, Layout layout, int index, int width) {
		layout.setColumnWidth(table, index, width);
	}
}

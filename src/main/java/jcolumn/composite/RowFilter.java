/*
 * Single test deciding whether a composite-table column shows a value for a given order and row.
 */
package jcolumn.composite;

import jclient.BaseRow;
import jclient.ClientOrder;

import jtable.basic.CellRendererContext;

/** Picks the rows that a column of a composite table shows a value for. */
public interface RowFilter {

	boolean accepts(CellRendererContext ctx, ClientOrder order, BaseRow row);
}

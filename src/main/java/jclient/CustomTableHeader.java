/*
 * A table header built over the given table's column model; everything else it does comes from
 * TableHeaderUI.
 */
package jclient;

import jtable.basic.TableHeaderUI;

/** The header of a page's table, over the table's columns. */
public class CustomTableHeader extends TableHeaderUI {
    public CustomTableHeader(CustomTable table) {
        super(table.getColumnModel());
    }
}

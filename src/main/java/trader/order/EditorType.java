/*
 * Two choices: the order ticket or the page grid.
 */
package trader.order;

/** Where a table's order cell is edited. */
public enum EditorType
{
    ORDER_TICKET,
    PAGE_GRID
}

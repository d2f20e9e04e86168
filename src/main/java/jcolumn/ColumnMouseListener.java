/*
 * An empty MouseAdapter subclass: every mouse callback keeps the adapter's do-nothing body.
 */
package jcolumn;

public class ColumnMouseListener extends java.awt.event.MouseAdapter {
}

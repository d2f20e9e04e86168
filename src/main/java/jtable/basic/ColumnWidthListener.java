/*
 * A marker interface that declares no methods.
 */
package jtable.basic;

public interface ColumnWidthListener {
}

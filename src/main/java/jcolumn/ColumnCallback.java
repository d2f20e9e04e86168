/*
 * Declares no methods, so a type that implements it gains no behaviour.
 */
package jcolumn;

public interface ColumnCallback {
}

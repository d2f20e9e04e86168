/*
 * Declares no members; a class takes it on only as a marker type.
 */
package jtable.basic;

public interface RowPaintSupport {
}

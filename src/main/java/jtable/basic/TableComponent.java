/*
 * Declares no members; it is used only as a marker type.
 */
package jtable.basic;

public interface TableComponent {
}

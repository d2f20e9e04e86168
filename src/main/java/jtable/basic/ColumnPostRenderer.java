/*
 * An empty class with no members beyond Object's.
 */
package jtable.basic;

public class ColumnPostRenderer {
}

/*
 * Declares no members or state; it serves only as a type.
 */
package jtable.jtsrow;

public class JtsRow {
}

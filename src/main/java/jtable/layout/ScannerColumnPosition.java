/*
 * Empty class; it has no fields, methods or behaviour of its own.
 */
package jtable.layout;

public class ScannerColumnPosition {
}

/*
 * Three kinds of layout; a new Layout starts as CUSTOM.
 */
package jcolumn;

/**
 * The kind of a predefined layout.
 */
public enum LayoutKind {
	STANDARD,
	EXTENDED,
	CUSTOM
}

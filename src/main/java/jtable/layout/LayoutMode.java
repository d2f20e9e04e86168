/*
 * Two modes; the model keeps the one it was built with for its whole life.
 */
package jtable.layout;

/**
 * How a layout table shows its layout.
 */
public enum LayoutMode {
	STANDARD,
	COMPACT
}

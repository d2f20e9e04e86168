/*
 * Sets how far a layout refresh reaches: TABLE for the page's own layout, GLOBAL also for its
 * linked layout.
 */
package jtable.layout;

public enum LayoutScope {
	TABLE, GLOBAL
}

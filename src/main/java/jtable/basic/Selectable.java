/*
 * One query, so painting code can ask the renderer rather than the table about selection.
 */
package jtable.basic;

/**
 * A renderer that knows whether the cell it paints is selected.
 */
public interface Selectable {

	boolean selected();
}

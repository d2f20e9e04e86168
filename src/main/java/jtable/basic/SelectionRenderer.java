/*
 * isActive tells whether painting is wanted; paint draws within the given clip on the table's
 * graphics.
 */
package jtable.basic;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * Paints the selected cells of a table over its cells.
 */
public interface SelectionRenderer {

	boolean isActive();

	void paint(JTable table, Graphics g, Rectangle clip);
}

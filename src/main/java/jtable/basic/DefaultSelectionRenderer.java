/*
 * Joins the rectangles of all selected cells into one and outlines it one pixel wide. A gapped
 * selection, such as rows 1 and 5, therefore gets a single box spanning rows 1 to 5.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * Outlines the selected cells of the table in the selection color.
 */
public class DefaultSelectionRenderer implements SelectionRenderer {

	public static final Color SELECTION_COLOR = new Color(51, 153, 255);

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void paint(JTable table, Graphics g, Rectangle clip) {
		final int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			return;
		}
		final int[] cols = table.getColumnSelectionAllowed() ? table.getSelectedColumns() : null;
		Rectangle box = null;
		for (int row : rows) {
			// Without column selection, or with no columns selected, each row counts at the full
			// table width.
			if (cols == null || cols.length == 0) {
				Rectangle r = table.getCellRect(row, 0, true);
				r.width = table.getWidth();
				box = box == null ? r : box.union(r);
			} else {
				for (int col : cols) {
					Rectangle r = table.getCellRect(row, col, true);
					box = box == null ? r : box.union(r);
				}
			}
		}
		// Nothing is drawn when the box misses the clip. The -1 keeps the right and bottom edges
		// inside the box.
		if (box != null && (clip == null || clip.intersects(box))) {
			g.setColor(SELECTION_COLOR);
			g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
		}
	}
}

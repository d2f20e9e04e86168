/*
 * Tests a renderer that lays several texts with icons side by side in one panel and answers a
 * tooltip by which text the mouse is over. Once cleared, it renders as itself with a single plain
 * tooltip.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class MultiTextRendererTest {

	/**
	 * An 8 by 8 icon that paints nothing, so each field's size comes from its icon and text alone.
	 */
	private static final Icon MARK = new Icon() {
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
		}

		@Override
		public int getIconWidth() {
			return 8;
		}

		@Override
		public int getIconHeight() {
			return 8;
		}
	};

	private static MouseEvent moveTo(JTable table, int x, int y) {
		return new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false);
	}

	@Test
	void fieldsShowInTheirPanelAndEachAnswersItsOwnTooltip() {
		JTable table = new JTable(1, 1);
		MultiTextRenderer renderer = new MultiTextRenderer();
		JLabel symbol = renderer.addText("AAPL", MARK, "Apple Inc");
		renderer.addText("NASDAQ", MARK, "Nasdaq Global Select");

		assertSame(renderer.panel(), renderer.getTableCellRendererComponent(table, "AAPL", false, false, 0, 0));
		Rectangle cell = table.getCellRect(0, 0, true);
		// The probe lands 4 pixels past the first label's preferred width, e.g. a 40-pixel first
		// label puts it at cell.x + 44, inside the second field.
		int secondField = cell.x + symbol.getPreferredSize().width + 4;
		assertEquals("Apple Inc", renderer.getTooltip(moveTo(table, cell.x + 3, cell.y + 3)));
		assertEquals("Nasdaq Global Select", renderer.getTooltip(moveTo(table, secondField, cell.y + 3)));

		// With no fields left, the renderer returns itself instead of the panel, and the plain
		// tooltip applies anywhere in the cell.
		renderer.clear();
		renderer.setToolTipText("plain");
		assertSame(renderer, renderer.getTableCellRendererComponent(table, "AAPL", false, false, 0, 0));
		assertEquals("plain", renderer.getTooltip(moveTo(table, cell.x + 3, cell.y + 3)));
	}
}

/*
 * Renders a spread as one line, the row marker and then each leg followed by a gap, and maps a
 * click back onto that layout. handleClick measures the same pieces again with this renderer's
 * font, so both methods must build the line from ROW_MARKER and GAP in the same order. The cell
 * value must be a SpreadScannerPanel.Spread, or the cast throws a ClassCastException.
 */
package jcolumn.spreadscanner;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import feature.spreadscanner.SpreadScannerPanel;

import jtable.basic.CellRendererContext;

/**
 * Draws a spread's legs side by side after a marker of the row; a click on a leg goes to the item
 * click handler with the leg, a click on the row's marker to the row click handler with the spread.
 */
public class ContractDecoratedRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private static final String ROW_MARKER = "\u25B6 ";
	private static final String GAP = "   ";

	private final NamedClickHandler m_itemHandler = new ItemClickHandler(this, "leg");
	private final NamedClickHandler m_rowHandler = new RowClickHandler(this, "spread");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
		StringBuilder text = new StringBuilder(ROW_MARKER);
		for (Object leg : ((SpreadScannerPanel.Spread) value).legs()) {
			text.append(leg).append(GAP);
		}
		// trim drops the gap after the last leg. The marker's first character is not whitespace,
		// so the line still starts with it.
		return super.getTableCellRendererComponent(table, text.toString().trim(), selected, focused, row, column);
	}

	/** Hands the click in the cell to the handler of the part under the mouse: a leg, else the row. */
	public void handleClick(CellRendererContext<?> context, Object value, MouseEvent event, Rectangle cell) {
		FontMetrics metrics = getFontMetrics(getFont());
		SpreadScannerPanel.Spread spread = (SpreadScannerPanel.Spread) value;
		// The first leg starts after the cell's left edge, the left inset and the marker with its
		// space: cell.x 100, inset 1 and a 12-pixel marker give 113. A click on the marker, in a
		// gap or past the last leg matches no leg and goes to the row handler.
		int x = cell.x + getInsets().left + metrics.stringWidth(ROW_MARKER);
		for (Object leg : spread.legs()) {
			int width = metrics.stringWidth(leg.toString());
			if (event.getX() >= x && event.getX() < x + width) {
				m_itemHandler.handleClick(context, leg, event);
				return;
			}
			x += width + metrics.stringWidth(GAP);
		}
		m_rowHandler.handleClick(context, spread, event);
	}
}

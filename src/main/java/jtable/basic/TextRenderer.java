/*
 * Renders each cell through the Swing default renderer. An Icon value is swapped for empty text
 * plus that icon. The component is then handed to a CellRendererModel, when the table has one, for
 * per-column dressing.
 */
package jtable.basic;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The plain text cell renderer of the trading tables; the value's text is shown as it is, an icon
 * value is shown as the cell's icon, and the table's model then lets the cell's column dress it.
 */
public class TextRenderer extends DefaultTableCellRenderer {

	/**
	 * Shared instances; as with any Swing renderer, the one component is reused for every cell it
	 * paints.
	 */
	public static final TextRenderer DEFAULT = new TextRenderer();
	public static final TextRenderer ICON_RENDERER = new EfficientIconRenderer();

	public TextRenderer() {
		setOpaque(true);
	}

	/** Whether the icon of the previous cell is cleared before this cell is rendered. */
	protected boolean shouldCleanUpIcon() {
		return false;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The base renderer keeps the icon the previous cell set, so only subclasses that answer
		// true start each cell without one.
		if (shouldCleanUpIcon()) {
			setIcon(null);
		}
		// An icon value becomes empty text, so its toString is not shown beside the icon.
		Component c = super.getTableCellRendererComponent(table, value instanceof Icon ? "" : value,
				isSelected, hasFocus, row, column);
		if (value instanceof Icon) {
			setIcon((Icon) value);
		}
		// Row -1 marks a header call, which is not dressed. The column is converted to the model's
		// index, while the row is passed as the view gives it.
		if (table != null && table.getModel() instanceof CellRendererModel && row >= 0) {
			((CellRendererModel) table.getModel()).configureRenderer(table, c, row, table.convertColumnIndexToModel(column), isSelected, hasFocus);
		}
		return c;
	}

	/**
	 * A text renderer that drops the previous cell's icon before each cell, so that icons are only
	 * painted where the value sets one.
	 */
	public static class EfficientIconRenderer extends TextRenderer {

		@Override
		protected boolean shouldCleanUpIcon() {
			return true;
		}
	}
}

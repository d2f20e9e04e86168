/*
 * Draws a ladder cell as centered text. It calls the text renderer with selection off, then, when
 * the table's model is a CellRendererContext, lets the column style the component for the cell's
 * row object. The focus border is applied last.
 */
package norveza.columns;

import java.awt.Component;

import javax.swing.JTable;

import jtable.basic.CellRendererContext;
import jtable.basic.TextRenderer;

import norveza.columns.renders.FocusBorder;

/**
 * Renders a ladder cell as text, with the colors that its column gives the cell.
 */
class BaseRenderer extends TextRenderer {

	private final ClickTraderBaseColumn m_column;

	BaseRenderer(ClickTraderBaseColumn column) {
		m_column = column;
		setHorizontalAlignment(CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Passes false for isSelected so the base renderer never paints selection colors; the real
		// value goes only to the column.
		Component c = super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
		if (table.getModel() instanceof CellRendererContext) {
			CellRendererContext<?> model = (CellRendererContext<?>) table.getModel();
			// Given the row object for the view row index, so the column can base colors on that
			// row's state.
			m_column.configureRenderer(model, model.getRowObject(row), c, isSelected, hasFocus);
		}
		// Applied after the column's settings, so the column cannot override the focus border.
		FocusBorder.apply(c, hasFocus);
		return c;
	}
}

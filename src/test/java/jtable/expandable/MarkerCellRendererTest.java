/*
 * Checks renderAlternatingRow's shading. On an even row that is not selected it returns false and
 * leaves the background. On an odd or selected row it returns true and sets the background to
 * TableStyler.highlight of the old colour. A model implementing BrighteningTableModel supplies the
 * shade itself through brighten.
 */
package jtable.expandable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.BrighteningTableModel;
import jtable.basic.TableStyler;

class MarkerCellRendererTest {

	/**
	 * A two-row model whose brighten always gives yellow, so its shade can be told apart from the
	 * default highlight.
	 */
	static class AxisModel extends CellRendererContext<BaseRow> implements BrighteningTableModel {
		AxisModel() {
			super(new ColumnList(), List.of(new BaseRow(), new BaseRow()));
		}

		@Override
		public Color brighten(Color color) {
			return Color.yellow;
		}
	}

	@Test
	void oddAndSelectedRowsAreShadedEvenRowsKeepTheirColour() {
		CellRendererContext<BaseRow> model = new CellRendererContext<>(new ColumnList(), List.of(new BaseRow(), new BaseRow()));
		JLabel even = new JLabel();
		even.setBackground(Color.white);
		// The arguments are model, component, row, column and selected; row 0 is even.
		assertFalse(MarkerCellRenderer.renderAlternatingRow(model, even, 0, 0, false));
		assertEquals(Color.white, even.getBackground());

		JLabel odd = new JLabel();
		odd.setBackground(Color.white);
		assertTrue(MarkerCellRenderer.renderAlternatingRow(model, odd, 1, 0, false));
		// The shaded colour is derived from the component's existing background, here white.
		assertEquals(TableStyler.highlight(Color.white), odd.getBackground());

		JLabel selected = new JLabel();
		selected.setBackground(Color.white);
		// Selection shades even row 0 the same way as an odd row.
		assertTrue(MarkerCellRenderer.renderAlternatingRow(model, selected, 0, 0, true));
		assertEquals(TableStyler.highlight(Color.white), selected.getBackground());
	}

	@Test
	void aFinancialAxisModelBrightensTheRowItsOwnWay() {
		JLabel odd = new JLabel();
		odd.setBackground(Color.white);
		MarkerCellRenderer.renderAlternatingRow(new AxisModel(), odd, 1, 0, false);
		// With a BrighteningTableModel the model's yellow is used instead of the default
		// highlight.
		assertEquals(Color.yellow, odd.getBackground());
	}
}

/*
 * Checks that a ModelTable copies its row selection into its SeriesTableModel, sizes the select
 * column to the select icon, and refuses any model that is not a series model.
 */
package com.ib.nia.omed.view.seriesnav;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.ib.nia.omed.model.SeriesTableModel;

class ModelTableTest {

	/**
	 * Minimal series model over an array of rates, with one row per rate, three columns, the rate
	 * in column 2 and null in the others.
	 */
	private static final class Rates extends SeriesTableModel<double[], Double> {
		Rates(double[] rates) {
			super(rates);
		}

		public Object getKey() {
			return "rates";
		}

		public int getRowCount() {
			return getSeries().length;
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValueAt(int row, int column) {
			return column == 2 ? getSeries()[row] : null;
		}
	}

	@Test
	void selectionIsAppliedToTheSeriesModelAndOnlySeriesModelsAreTaken() {
		Rates rates = new Rates(new double[] {0.01, 0.02, 0.03});
		ModelTable<Double, Rates> table = new ModelTable<>(rates, false);
		assertEquals(SeriesTableModel.getSelectIcon().getIconWidth(), table.getColumnModel().getColumn(0).getMaxWidth());

		table.setRowSelectionInterval(1, 2);
		// The table's selection reaches the model only through applySelection, so rows 1 and 2
		// become selected and row 0 does not.
		table.applySelection();
		assertFalse(rates.isSelected(0));
		assertTrue(rates.isSelected(1) && rates.isSelected(2));

		table.clearSelection();
		table.notifySelectionChanged();
		// When notified with no rows selected, the model reports Integer.MAX_VALUE as its selected
		// row.
		assertEquals(Integer.MAX_VALUE, rates.getSelectedRow());
		// A plain DefaultTableModel is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> table.setModel(new DefaultTableModel()));
	}
}

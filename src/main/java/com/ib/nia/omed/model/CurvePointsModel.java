/*
 * Shows the current curve of a VolCurveDataset in a JTable, one row per curve strike, with the
 * first two columns holding selection and edited icons. The table refreshes whenever the dataset
 * fires a change. Price cells are computed each time they are asked for, by reusing the shared
 * pricer.
 */
package com.ib.nia.omed.model;

import com.ib.nia.model.OptionPricer;
import com.ib.nia.service.VolCurveInfo;

/**
 * The points of an expiry's current volatility curve as a table: strike, volatility in percent (an
 * edit goes to the curve) and the call's price that the pricer gives at that volatility.
 */
public class CurvePointsModel extends SeriesTableModel<VolCurveDataset, Double> {
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "", "", "Strike", "Volatility", "Price" };

	private final transient OptionPricer pricer;

	/** The pricer holds the inputs of the expiry but the strike and the volatility. */
	public CurvePointsModel(VolCurveDataset dataset, OptionPricer pricer) {
		super(dataset);
		this.pricer = pricer;
		dataset.addChangeListener(e -> fireTableDataChanged());
	}

	@Override
	public Object getKey() {
		return getSeries().getKey();
	}

	@Override
	public int getRowCount() {
		VolCurveInfo curve = getSeries().getCurve();
		// With no curve there are no rows, so JTable asks for no cells; getValueAt assumes a curve
		// exists.
		return curve == null ? 0 : curve.getStrikes().length;
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return com.ib.nia.omed.ModelContext.translate(COLUMNS[column]);
	}

	@Override
	public Object getValueAt(int row, int column) {
		VolCurveInfo curve = getSeries().getCurve();
		double strike = curve.getStrikes()[row].doubleValue();
		// The curve gives vol as a fraction, which column 3 shows times 100, so 0.25 appears as
		// 25.
		double vol = curve.scaleValue(strike);
		switch (column) {
		case 0:
			return isSelected(row) ? getSelectIcon() : null;
		case 1:
			return getSeries().isEdited(row) ? getStateIcon() : null;
		case 2:
			return strike;
		case 3:
			return vol * 100;
		default:
			// The pricer is shared and keeps state: each price cell overwrites its strike and
			// volatility before recalculating. Its other inputs must already be set, and cells
			// must not be computed concurrently.
			pricer.setStrike(strike);
			pricer.setModelVolatility(vol);
			pricer.recalculate(1);
			return pricer.getModelPrice();
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column < 2 ? javax.swing.Icon.class : Double.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 3;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (column == 3 && value instanceof Number) {
			// An edit divides by 100 to go back to a fraction, so typing 30 stores 0.30. Values
			// that are not numbers are ignored.
			getSeries().editPoint(row, ((Number) value).doubleValue() / 100);
		}
	}
}

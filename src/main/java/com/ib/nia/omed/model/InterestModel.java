/*
 * Shows an InterestRateSeries as a table of terms and rates and mirrors it as one XYSeries of days
 * against percent, for a chart. The map keys are terms in years. A rate edit writes back under the
 * same term key and rebuilds the whole series.
 */
package com.ib.nia.omed.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import com.ib.jolt.ref.interest.InterestRateSeries;

/**
 * The table of an interest rate series: term in days and rate in percent, one row a known rate;
 * the rate is editable.
 */
public class InterestModel extends SeriesTableModel<InterestRateSeries, Double> {
	private static final long serialVersionUID = 1L;
	/**
	 * Converts a term in years to days: a term of 0.25 shows as 91, since 0.25 × 365 = 91.25
	 * rounds to 91.
	 */
	private static final double DAYS_PER_YEAR = 365.0;
	private static final int DAYS_COLUMN = 2;
	private static final int RATE_COLUMN = 3;

	private final XYSeriesCollection seriesData = new XYSeriesCollection();

	public InterestModel(InterestRateSeries series) {
		super(series);
		seriesData.addSeries(new XYSeries(series.getCurrency().toString()));
		refreshSeriesData();
	}

	@Override
	public Object getKey() {
		return getSeries().getCurrency();
	}

	/** The rates by days, for the chart. */
	public XYSeriesCollection getSeriesData() {
		return seriesData;
	}

	private List<Map.Entry<Double, Double>> rows() {
		// Copies the entries so they can be indexed by row; row order is the map's iteration
		// order.
		return new ArrayList<>(getSeries().getRates().entrySet());
	}

	@Override
	public int getRowCount() {
		return getSeries().getRates().size();
	}

	@Override
	public int getColumnCount() {
		// Four columns, of which the first two return null.
		return 4;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Map.Entry<Double, Double> rate = rows().get(row);
		if (column == DAYS_COLUMN) {
			return (int) Math.round(rate.getKey() * DAYS_PER_YEAR);
		}
		if (column == RATE_COLUMN) {
			return rate.getValue() * 100;
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == RATE_COLUMN;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (column == RATE_COLUMN && value instanceof Number) {
			// The row's own term is the key, so the edit replaces that rate: typing 4.5 stores
			// 0.045.
			getSeries().setRate(rows().get(row).getKey(), ((Number) value).doubleValue() / 100);
			refreshSeriesData();
			fireTableRowsUpdated(row, row);
		}
	}

	private void refreshSeriesData() {
		XYSeries xy = seriesData.getSeries(0);
		xy.clear();
		for (Map.Entry<Double, Double> rate : getSeries().getRates().entrySet()) {
			// The chart uses the unrounded days, such as 91.25, while the table shows 91.
			xy.add(rate.getKey() * DAYS_PER_YEAR, rate.getValue() * 100);
		}
	}
}

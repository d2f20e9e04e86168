/*
 * Shows a DividendSchedule as a four-column table and mirrors it as one XYSeries of days until
 * payment against amount, for a chart. An amount edit writes through to the schedule's
 * DividendAmount, rebuilds the whole series and then notifies the table of that row.
 */
package com.ib.nia.omed.model;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import com.ib.jolt.ref.dividend.DividendAmount;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.ref.time.KeyValue;

/** The table of a dividend schedule: payment date and amount, one row a payment; the amount is editable. */
public class DividendModel extends SeriesTableModel<DividendSchedule, Double> {
	private static final long serialVersionUID = 1L;
	private static final int DATE_COLUMN = 2;
	private static final int AMOUNT_COLUMN = 3;
	private static final String[] COLUMNS = { "", "", "Expiry", "Amount" };

	private final XYSeriesCollection seriesData = new XYSeriesCollection();

	public DividendModel(DividendSchedule schedule) {
		super(schedule);
		// The series is keyed by the contract id as text; an interval width of 1 makes each point
		// span one unit on the x axis in interval renderers.
		seriesData.addSeries(new XYSeries(String.valueOf(schedule.getContractId())));
		seriesData.setIntervalWidth(1);
		refreshSeriesData();
	}

	@Override
	public Object getKey() {
		return getSeries().getContractId();
	}

	@Override
	public XYSeriesCollection getSeriesData() {
		return seriesData;
	}

	private List<KeyValue<Expiry, DividendAmount>> rows() {
		// Copies the entries on every call so they can be indexed by row. Row order is the
		// schedule's iteration order, which must stay stable between calls.
		return new ArrayList<>(getSeries().entries());
	}

	@Override
	public int getRowCount() {
		// Must equal the number of entries, or rows().get(row) goes out of range.
		return getSeries().size();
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
		KeyValue<Expiry, DividendAmount> payment = rows().get(row);
		if (column == DATE_COLUMN) {
			return payment.getKey().toYYYYMMDD();
		}
		// Columns 0 and 1 have no value here and return null.
		return column == AMOUNT_COLUMN ? payment.getValue().getAmount() : null;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == AMOUNT_COLUMN ? Double.class : Object.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == AMOUNT_COLUMN;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (column == AMOUNT_COLUMN && value instanceof Number) {
			// The amount object is changed in place, so the schedule sees the new value without a
			// setter on the schedule itself.
			rows().get(row).getValue().setAmount(((Number) value).doubleValue());
			refreshSeriesData();
			fireTableRowsUpdated(row, row);
		}
	}

	private void refreshSeriesData() {
		XYSeries xy = seriesData.getSeries(0);
		xy.clear();
		for (KeyValue<Expiry, DividendAmount> payment : getSeries().entries()) {
			// x is getDaysTillExpiry from the current clock to the payment, taken at refresh time,
			// so points do not shift with time passing until the next refresh.
			xy.add(Expiry.getDaysTillExpiry(System.currentTimeMillis(), payment.getKey().getTimeInMillis()), payment.getValue().getAmount());
		}
	}
}

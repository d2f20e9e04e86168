/*
 * Base class of the report table columns. A subclass names its report type and extracts one
 * Comparable from each report. This class supplies the cell value and a row comparator, which the
 * report sets use as their sort key.
 */
package feature.oats.table.column;

import feature.oats.data.OatsReport;

import java.util.Comparator;

import jcolumn.Column;
import jcolumn.ColumnConfig;
import jcolumn.sort.SortColumn;
import jcolumn.sort.SortedModel;

import jtable.basic.CellRendererContext;

/** A column of an OATS report table: one value of each report, sorted by that value. */
public abstract class ReportColumn<T extends OatsReport> extends Column implements SortColumn {
	private final Class<T> m_reportClass;

	protected ReportColumn(int id, String header, int width, Class<T> reportClass) {
		// The id is passed twice to Column, and the header appears both in the ColumnConfig and in
		// setHeader.
		super(id, id, new ColumnConfig(header, width));
		m_reportClass = reportClass;
		setHeader(header);
	}

	protected abstract Comparable<?> value(T report);

	@Override
	public Object getValueAt(CellRendererContext context, Object row) {
		// A row of another report type, or a null row, gives a null cell instead of a
		// ClassCastException.
		return m_reportClass.isInstance(row) ? value(m_reportClass.cast(row)) : null;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object createSortKey(SortedModel model) {
		// The context is passed as null because getValueAt ignores it. Null values sort before all
		// others and null rows after all rows, so ascending values B, null, A come out as null, A,
		// B.
		return Comparator.nullsLast(Comparator.comparing(row -> (Comparable) getValueAt(null, row), Comparator.nullsFirst(Comparator.naturalOrder())));
	}
}

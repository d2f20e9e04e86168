/*
 * Table model for the owner's desk reports, with ID, receive date, type and quantity columns. The
 * constructor links this model to the desk report list and builds a default sort key from the
 * first column. The list can then use getSortModel and isRowVisible when it sorts and filters.
 * Report lookups fetch the list through owner.getData() on every call. The sortable-column check
 * and the RowFilter step run only while OatsReportModel's static flags array is null.
 */
package feature.oats.table;

import feature.oats.data.DeskReport;
import feature.oats.data.DeskReports;
import feature.oats.dialog.ReportOwner;
import feature.oats.table.column.DeskIDColumn;
import feature.oats.table.column.DeskQuantityColumn;
import feature.oats.table.column.DeskReceiveDateColumn;
import feature.oats.table.column.DeskTypeColumn;

import javax.swing.table.TableColumnModel;

import jcolumn.sort.SortColumn;
import jcolumn.sort.SortedModel;
import jcolumn.sort.RowFilter;
import jcolumn.sort.SortModel;

import jtable.basic.IColumn;
import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

public class DeskReportModel extends CellRendererContext implements SortedModel {
	/**
	 * Shared by every instance; the static block fixes the column order, and column 0, the ID
	 * column, gives the default sort key.
	 */
	private static ColumnList columns = new ColumnList();

	static {
		columns.add(new DeskIDColumn());
		columns.add(new DeskReceiveDateColumn());
		columns.add(new DeskTypeColumn());
		columns.add(new DeskQuantityColumn());
	}

	private TableColumnModel columnModel;
	private SortModel sortModel;
	private ReportOwner owner;

	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	public DeskReports getReports() {
		return owner.getData().getDeskReports();
	}

	public int indexOfReport(DeskReport report) {
		return getReports().indexOf(report);
	}

	public Object getReport(int i) {
		return getReports().get(i);
	}

	public DeskReportModel(ReportOwner owner) {
		// The superclass gets the list as it is now; later lookups fetch it again through the
		// owner.
		super(columns, owner.getData().getDeskReports());
		this.owner = owner;

		getReports().setSortedModel(this);

		// The cast requires DeskIDColumn to be a SortColumn, or construction fails.
		sortModel = new SortModel<>(((SortColumn) columns.getColumn(0)).createSortKey(this));

		columnModel = columns.createColumnModel();
	}

	@Override
	public SortModel getSortModel() {
		return sortModel;
	}

	@Override
	public void setSortModel(SortModel sortModel) {
		this.sortModel = sortModel;
	}

	@Override
	public SortColumn getSortColumn(int column) {
		IColumn object = getColumn(column, -1);
		int[] flags = OatsReportModel.getFlags();
		if (flags == null) {
			// While flags is null, non-sortable columns map to UNSORTABLE; otherwise the column is
			// cast as is.
			if (!(object instanceof SortColumn)) return SortColumn.UNSORTABLE;
		}
		return (SortColumn) object;
	}

	@Override
	public boolean isRowVisible(int n) {
		int[] flags = OatsReportModel.getFlags();
		boolean re = isValidRow(n);
		if (flags == null) {
			// Example: with flags null, an invalid row stays false and a valid row takes
			// RowFilter's answer; with flags set, isValidRow alone decides.
			re = re ? RowFilter.isIncluded(n, getReports(), getSortModel()) : false;
		}
		return re;
	}
}

/*
 * Table model for the owner's execution reports, with date-time, quantity and price columns. The
 * constructor links the model to the execution report list and takes its default sort key from the
 * first column. It also writes OatsReportModel's shared flags array when AppUtils has an instance.
 * That write changes how every model and table in this package that reads the flags behaves from
 * then on. Lookups fetch the list through owner.getData() on every call.
 */
package feature.oats.table;

import feature.oats.data.ExecutionReport;
import feature.oats.data.ExecutionReports;
import feature.oats.dialog.ReportOwner;
import feature.oats.table.column.ExecutionDateTimeColumn;
import feature.oats.table.column.ExecutionPrice;
import feature.oats.table.column.ExecutionQuantity;

import javax.swing.table.TableColumnModel;

import jcolumn.sort.SortColumn;
import jcolumn.sort.SortedModel;
import jcolumn.sort.RowFilter;
import jcolumn.sort.SortModel;

import jtable.basic.IColumn;
import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

import jutils.AppUtils;

public class ExecutionReportModel extends CellRendererContext implements SortedModel {
	/**
	 * Shared by every instance; column 0, the date-time column, supplies the default sort key.
	 */
	private static ColumnList columns = new ColumnList();

	static {
		columns.add(new ExecutionDateTimeColumn());
		columns.add(new ExecutionQuantity());
		columns.add(new ExecutionPrice());
	}

	private TableColumnModel columnModel;
	private SortModel sortModel;
	private ReportOwner owner;

	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	public ExecutionReports getReports() {
		return owner.getData().getExecutionReports();
	}

	public int indexOfReport(ExecutionReport report) {
		return getReports().indexOf(report);
	}

	public Object getReport(int i) {
		return getReports().get(i);
	}

	public ExecutionReportModel(ReportOwner owner) {
		super(columns, owner.getData().getExecutionReports());
		int[] flags = OatsReportModel.getFlags();
		this.owner = owner;

		getReports().setSortedModel(this);

		// The cast requires ExecutionDateTimeColumn to be a SortColumn, or construction fails.
		sortModel = new SortModel<>(((SortColumn) columns.getColumn(0)).createSortKey(this));

		columnModel = columns.createColumnModel();
		// Stores a four-element array as the shared flags; after this, every flags check in the
		// package takes its non-null branch, which skips filtering, sortable-column checks, row
		// events and selection handling.
		if (AppUtils.getInstance() != null)
		        OatsReportModel.setFlags(new int[4]);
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
		int[] flags = OatsReportModel.getFlags();
		IColumn object = getColumn(column, -1);
        IColumn result = object;
		if (flags == null) {
			// While flags is null, a column that is not a SortColumn is reported as UNSORTABLE;
			// otherwise the column is cast directly.
			if (!(result instanceof SortColumn)) return SortColumn.UNSORTABLE;
			result = object;
		}
		return (SortColumn) result;
	}

	@Override
	public boolean isRowVisible(int n) {
		int[] flags = OatsReportModel.getFlags();
		// included starts false, so with flags null an invalid row returns false without calling
		// RowFilter.
		boolean included = false;
		boolean re = isValidRow(n);
		// Example: with flags null, valid row 3 is visible only if RowFilter includes it; with
		// flags set, a valid row is always visible.
		if (flags == null) {
			if (re) included = RowFilter.isIncluded(n, getReports(), getSortModel());
			re = included;
		}
		return re;
	}
	
}

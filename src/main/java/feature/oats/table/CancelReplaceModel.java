/*
 * Table model for the owner's cancel/replace reports, with an ID column and a summary column. The
 * constructor links this model to the report list and builds a default sort key from the first
 * column, so the list can use getSortModel and isRowVisible when it orders and filters rows. The
 * lookup methods fetch the list through owner.getData() on every call. Sorting and filtering read
 * the static flags array in OatsReportModel, and only while it is null do they apply RowFilter and
 * the sortable-column check.
 */
package feature.oats.table;

import feature.oats.data.CancelReplaceReport;
import feature.oats.data.CancelReplaceReports;
import feature.oats.dialog.ReportOwner;
import feature.oats.table.column.CancelReplaceIDColumn;
import feature.oats.table.column.CancelReplaceSummaryColumn;

import javax.swing.table.TableColumnModel;

import jcolumn.sort.SortColumn;
import jcolumn.sort.SortedModel;
import jcolumn.sort.RowFilter;
import jcolumn.sort.SortModel;

import jtable.basic.IColumn;
import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

import jutils.AppUtils;

public class CancelReplaceModel extends CellRendererContext implements SortedModel {
	/**
	 * Shared by every instance and filled once by the static block; column 0, the ID column,
	 * supplies the default sort key.
	 */
	private static ColumnList columns = new ColumnList();
	static {
		columns.add(new CancelReplaceIDColumn());
		columns.add(new CancelReplaceSummaryColumn());
	}
	private TableColumnModel columnModel;
	private SortModel sortModel;
	private ReportOwner owner;
	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	public CancelReplaceReports getReports(){
		return owner.getData().getCancelReplaceReports();
	}
	
	public int indexOfReport(CancelReplaceReport report){
		return getReports().indexOf(report);
	}

	public Object getReport(int i){
		return getReports().get(i);
	}
	
	public CancelReplaceModel(ReportOwner owner){
		// The superclass receives the list fetched at this moment, while getReports and the
		// lookups below fetch it again from the owner each time.
		super(columns, owner.getData().getCancelReplaceReports());
		this.owner = owner;
		int[] flags = OatsReportModel.getFlags();
		
		getReports().setSortedModel(this);
		
		// The cast requires the first column to be a SortColumn; if it is not, construction fails
		// here.
		sortModel = new SortModel<>(((SortColumn) columns.getColumn(0)).createSortKey(this));
		
		columnModel = columns.createColumnModel();
		// Logs only when some earlier code has already set the shared flags array.
		if (flags != null)
			AppUtils.log("Fb0DJb");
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
	public SortColumn getSortColumn(int index){
		int[] flags = OatsReportModel.getFlags();
		IColumn column = getColumn(index, -1);
			// While flags is null, a column that is not a SortColumn is reported as UNSORTABLE;
			// otherwise the column is cast and returned as is.
			if(flags == null) {
				if (!(column instanceof SortColumn)) return SortColumn.UNSORTABLE;
				}
		return (SortColumn) column;
	}

	@Override
	public boolean isRowVisible(int i){
		int[] flags = OatsReportModel.getFlags();
		// Example: with flags null, an invalid row 7 gives false without calling RowFilter, and a
		// valid row is visible only if RowFilter includes it under the current sort model; with
		// flags set, a valid row is visible whatever the filter says.
		boolean valid = isValidRow(i);
        boolean visible = valid;
        if(flags == null) {
        if (visible) visible = RowFilter.isIncluded(i, getReports(), getSortModel());
        else visible = false;
        }
		return visible;
	}
	
	
}

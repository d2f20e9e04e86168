/*
 * sort() saves the selected reports, sorts the model's report list and redraws all rows. It then
 * reselects the first saved report at its new index. getSelectedReports maps selected row indices
 * to reports and skips rows the model marks as invalid. Selection handling and the redraw run only
 * while OatsReportModel's shared flags array is null.
 */
package feature.oats.table;

import feature.oats.data.RouteReport;
import feature.oats.table.column.CancelReplaceIDColumn;
import feature.oats.table.column.CancelReplaceSummaryColumn;

import java.util.ArrayList;

import jcolumn.sort.Sortable;
import jcolumn.sort.SortSupport;

import belvalio.IContentProvider;

import jutils.AppUtils;

import trader.common.ui.ProfilableJtsTable;

import twslaunch.trader.common.Disposable;

/**
 * Sortable table over a RouteReportModel model; destroy releases the sort support installed here.
 */
public class RouteTable extends ProfilableJtsTable implements Sortable {
	/**
	 * Default widths from the two cancel/replace column classes, applied in order to the first two
	 * columns.
	 */
	private static final int[] columns = new int[] {
		CancelReplaceIDColumn.DEFAULT_WIDTH,
		CancelReplaceSummaryColumn.DEFAULT_WIDTH
	};
	
	private static final String title = "Route Report Table";
	/**
	 * Runs as a field initializer right after the superclass constructor; destroy must release it.
	 */
	private final Disposable m_sortSupport = SortSupport.install(this);

	private RouteReportModel reportsModel(){
		return (RouteReportModel) getModel();
	}

	public RouteTable(RouteReportModel model, IContentProvider contentProvider) {

		super(model, model.getColumnModel(), contentProvider, title, columns);	
	}



	public RouteReport[] getSelectedReports(){
		
		int[] flags = OatsReportModel.getFlags();
		int[] selectedRows = getSelectedRows();
		ArrayList selectedReports = new ArrayList<>();
		
		for (int i = 0; i < selectedRows.length; i++) {
			// Invalid rows are dropped, so selected rows {0, 3} with row 3 invalid give one
			// report.
			boolean selectable = reportsModel().isValidRow(selectedRows[i]);
			if ((flags == null) && selectable)
				selectedReports.add(reportsModel().getReport(selectedRows[i]));
			if (flags != null) break;
		}
		
		RouteReport[] s = {};
		// The empty RouteReport[] sets the runtime type of the array toArray returns, which the
		// cast relies on.
		return (RouteReport[]) selectedReports.toArray(s);
	}
	
	@Override
	public void sort() {
		// Taken before sorting, while the row indices still match the reports the user chose.
		RouteReport[] selectedReports = getSelectedReports();
		reportsModel().getReports().sort();
		int[] flags = OatsReportModel.getFlags();
		RouteTable table = this;
		if(flags == null) {
			// An update from 0 to getRowCount() redraws every row after the reorder.
			table.reportsModel().fireTableRowsUpdated(0, reportsModel().getRowCount());
			if (selectedReports.length <= 0) return;
			table = this;
		}
		table.setSelected(selectedReports[0]);
	}
	

	public void setSelected(RouteReport report){
		int[] flags = OatsReportModel.getFlags();
		// -1 means the report is gone from the list; that case, or flags being set, ends in the
		// warning below.
		int index = reportsModel().indexOfReport(report);
		if(flags == null){
			if (index != -1) {
				// setSelectionInterval with equal bounds replaces any earlier selection with this
				// one row.
				getSelectionModel().setSelectionInterval(index, index);
				return;
			}
		}
		AppUtils.warn("can't find report [" + report  + "]");
	}

	@Override
	public void destroy(){
		super.destroy();
		m_sortSupport.destroy();
	}
}

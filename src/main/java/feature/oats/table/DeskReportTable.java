/*
 * Swing table over a DeskReportModel that installs SortSupport as it is built and releases it in
 * destroy. sort() saves the selected reports, sorts the model's desk report list and redraws every
 * row. It then reselects the first saved report at its new index. getSelectedReports maps selected
 * row indices to reports and skips rows the model marks as invalid. Selection handling and the
 * redraw run only while OatsReportModel's shared flags array is null.
 */
package feature.oats.table;

import feature.oats.data.DeskReport;
import feature.oats.table.column.CancelReplaceIDColumn;
import feature.oats.table.column.CancelReplaceSummaryColumn;

import java.util.ArrayList;

import jcolumn.sort.Sortable;
import jcolumn.sort.SortSupport;

import belvalio.IContentProvider;

import jutils.AppUtils;

import trader.common.ui.ProfilableJtsTable;

import twslaunch.trader.common.Disposable;

public class DeskReportTable extends ProfilableJtsTable implements Sortable {
	/**
	 * Default widths taken from the two cancel/replace column classes, applied in order to the
	 * first two columns.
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

	private DeskReportModel reportsModel(){
		return (DeskReportModel) getModel();
	}

	public DeskReportTable(DeskReportModel model, IContentProvider contentProvider) {

		super(model, model.getColumnModel(), contentProvider, title, columns);	
	}



	public DeskReport[] getSelectedReports(){
		
		int[] selectedRows = getSelectedRows();
		int[] flags = OatsReportModel.getFlags();
		ArrayList selectedReports = new ArrayList<>();
		
		for (int i = 0; i < selectedRows.length; i++) {
			// Invalid rows are skipped: selected rows {2, 9} with row 9 invalid return one report.
			boolean selectable = reportsModel().isValidRow(selectedRows[i]);
			if ((flags == null) && selectable)
				selectedReports.add(reportsModel().getReport(selectedRows[i]));
			if (flags != null) break;
		}
		
		DeskReport[] s = {};
		// The empty DeskReport[] makes toArray return an array of that runtime type, so the cast
		// holds.
		return (DeskReport[]) selectedReports.toArray(s);
	}
	
	@Override
	public void sort() {
		// Captured before sorting, while the row indices still point at the reports the user
		// selected.
		DeskReport[] selectedReports = getSelectedReports();
		int[] flags = OatsReportModel.getFlags();
		DeskReportTable table = this;
		reportsModel().getReports().sort();
		if(flags == null) {
			// Marks rows 0 through getRowCount() as updated so the view redraws everything in the
			// new order.
			table.reportsModel().fireTableRowsUpdated(0, reportsModel().getRowCount());
			if (selectedReports.length <= 0) return;
			table = this;
		}
		table.setSelected(selectedReports[0]);
	}
	

	public void setSelected(DeskReport report){
		int[] flags = OatsReportModel.getFlags();
		// A result of -1, or flags being set, sends control to the warning instead of changing the
		// selection.
		int index = reportsModel().indexOfReport(report);
		if(flags == null){
			if (index != -1) {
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

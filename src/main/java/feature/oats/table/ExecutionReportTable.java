/*
 * Swing table over an ExecutionReportModel that installs SortSupport during construction and
 * releases it in destroy. sort() saves the selected reports, sorts the execution report list and
 * redraws all rows. It then reselects the first saved report at its new position.
 * getSelectedReports maps selected rows to reports and drops rows the model marks as invalid.
 * These steps run normally only while OatsReportModel's shared flags array is null.
 */
package feature.oats.table;

import feature.oats.data.ExecutionReport;
import feature.oats.table.column.CancelReplaceIDColumn;
import feature.oats.table.column.CancelReplaceSummaryColumn;

import java.util.ArrayList;

import jcolumn.sort.Sortable;
import jcolumn.sort.SortSupport;

import belvalio.IContentProvider;

import jutils.AppUtils;

import trader.common.ui.ProfilableJtsTable;

import twslaunch.trader.common.Disposable;

public class ExecutionReportTable extends ProfilableJtsTable implements Sortable {
	/**
	 * Default widths from the two cancel/replace column classes, applied in order to the first two
	 * columns.
	 */
	private static final int[] columns = new int[] {
		CancelReplaceIDColumn.DEFAULT_WIDTH,
		CancelReplaceSummaryColumn.DEFAULT_WIDTH
	};
	
	private static final String title = "Execution Report Table";
	/**
	 * Installed right after the superclass constructor returns; destroy releases it after
	 * super.destroy().
	 */
	private final Disposable m_sortSupport = SortSupport.install(this);

	private ExecutionReportModel reportsModel(){
		return (ExecutionReportModel) getModel();
	}

	public ExecutionReportTable(ExecutionReportModel model, IContentProvider contentProvider) {

		super(model, model.getColumnModel(), contentProvider, title, columns);	
	}



	public ExecutionReport[] getSelectedReports(){
		
		int[] selectedRows = getSelectedRows();
		int[] flags = OatsReportModel.getFlags();
		ArrayList selectedReports = new ArrayList<>();
		
		for (int i = 0; i < selectedRows.length; i++) {
			// An invalid row is skipped, so three selected rows with one invalid give two reports.
			boolean selectable = reportsModel().isValidRow(selectedRows[i]);
			if ((flags == null) && selectable)
				selectedReports.add(reportsModel().getReport(selectedRows[i]));
			if (flags != null) break;
		}
		
		ExecutionReport[] s = {};
		// toArray with an empty ExecutionReport[] allocates an array of that type, so the cast
		// holds.
		return (ExecutionReport[]) selectedReports.toArray(s);
	}
	
	@Override
	public void sort() {
		int[] flags = OatsReportModel.getFlags();
		// Read before sorting, because the same row indices refer to different reports afterwards.
		ExecutionReport[] selectedReports = getSelectedReports();
		ExecutionReportTable table = this;
		reportsModel().getReports().sort();
		if(flags == null) {
			// An update from 0 to getRowCount() redraws every row after the reorder.
			table.reportsModel().fireTableRowsUpdated(0, reportsModel().getRowCount());
			if (selectedReports.length <= 0) return;
			table = this;
		}
		table.setSelected(selectedReports[0]);
	}
	

	public void setSelected(ExecutionReport report){
		int[] flags = OatsReportModel.getFlags();
		// -1 means the report is gone from the list; that case, or flags being set, logs a warning
		// and leaves the selection as it is.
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

/*
 * Swing table that shows a CancelReplaceModel, with SortSupport installed when the table is built
 * and released in destroy. sort() saves the current selection as report objects, sorts the model's
 * report list and redraws every row. It then reselects the first saved report at its new index.
 * getSelectedReports turns the selected row indices into reports and drops rows the model marks as
 * invalid. Selection handling and the redraw happen only while the shared OatsReportModel flags
 * array is null.
 */
package feature.oats.table;

import feature.oats.data.CancelReplaceReport;
import feature.oats.table.column.CancelReplaceIDColumn;
import feature.oats.table.column.CancelReplaceSummaryColumn;

import java.util.ArrayList;

import jcolumn.sort.Sortable;
import jcolumn.sort.SortSupport;

import belvalio.IContentProvider;

import jutils.AppUtils;

import trader.common.ui.ProfilableJtsTable;

import twslaunch.trader.common.Disposable;

public class CancelReplaceTable extends ProfilableJtsTable implements Sortable {
	/**
	 * Default column widths, in the same order as the model's ID and summary columns.
	 */
	private static final int[] columns = new int[] {
		CancelReplaceIDColumn.DEFAULT_WIDTH,
		CancelReplaceSummaryColumn.DEFAULT_WIDTH
	};
	
	private static final String title = "Cancel Replace Table";
	/**
	 * Field initializers run right after the superclass constructor returns, so sort support is in
	 * place before the constructor body ends; destroy releases it.
	 */
	private final Disposable m_sortSupport = SortSupport.install(this);

	private CancelReplaceModel reportsModel(){
		return (CancelReplaceModel) getModel();
	}

	public CancelReplaceTable(CancelReplaceModel model, IContentProvider contentProvider) {

		super(model, model.getColumnModel(), contentProvider, title, columns);	
	}



	public CancelReplaceReport[] getSelectedReports(){
		
		int[] flags = OatsReportModel.getFlags();
		int[] selectedRows = getSelectedRows();
		ArrayList selectedReports = new ArrayList<>();
		
		for (int i = 0; i < selectedRows.length; i++) {
			// Invalid rows are skipped, so the result can be shorter than the selection: selected
			// rows {0, 5} with row 5 invalid yield one report.
			boolean selectable = reportsModel().isValidRow(selectedRows[i]);
			if ((flags == null) && selectable)
				selectedReports.add(reportsModel().getReport(selectedRows[i]));
			if (flags != null) break;
		}
		
		CancelReplaceReport[] s = {};
		// An empty typed array makes toArray allocate a CancelReplaceReport[] of the right length,
		// so the cast matches the array type.
		return (CancelReplaceReport[]) selectedReports.toArray(s);
	}
	
	@Override
	public void sort() {
		int[] flags = OatsReportModel.getFlags();
		// The selection is captured before sorting because the row indices stop matching the
		// reports once the list is reordered.
		CancelReplaceReport[] selectedReports = getSelectedReports();
		CancelReplaceTable table = this;
		reportsModel().getReports().sort();
		if(flags == null) {
			// Fires an update from 0 to getRowCount() so every row is redrawn in its new order.
			table.reportsModel().fireTableRowsUpdated(0, reportsModel().getRowCount());
			if (selectedReports.length <= 0) return;
			table = this;
		}
		// Only the first previously selected report is selected again.
		table.setSelected(selectedReports[0]);
	}
	

	public void setSelected(CancelReplaceReport report){
		int[] flags = OatsReportModel.getFlags();
		// indexOfReport gives -1 for a report that is no longer in the list, which leads to the
		// warning below instead of a selection.
		int index = reportsModel().indexOfReport(report);
		if(flags == null){
			if (index != -1) {
				// setSelectionInterval with the same start and end replaces any earlier selection
				// with this single row.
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

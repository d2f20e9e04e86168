/*
 * Swing table for the main OATS reports, bound to an OatsReportModel. It keeps the facade so popup
 * triggers can be handed to the facade's popup handler. sort() saves the selected reports, sorts
 * the model's report list and redraws every row. It then reselects the first saved report at its
 * new index. getSelectedReports turns selected rows into reports and skips invalid rows. Selection
 * handling and the redraw depend on OatsReportModel's shared flags array being null.
 */
package feature.oats.table;

import feature.oats.data.OatsReport;
import feature.oats.OatsFacade;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import jcolumn.sort.Sortable;
import jcolumn.sort.SortSupport;

import jutils.AppUtils;

import trader.common.ui.ProfilableJtsTable;

import twslaunch.trader.common.Disposable;

/**
 * Main report table; popups go to the OatsFacade's handler and the sort support is disposed in
 * destroy.
 */
public class ReportsTable extends ProfilableJtsTable implements Sortable {
	private final OatsFacade m_facade;
	private final Disposable m_sortSupport;
	private static final String title = "OATS Report Table";
	/**
	 * Default widths for the ID, order and date-time columns, in the order create adds them.
	 */
	private static final int[] columns = new int[] {50, 150, 100};

	private OatsReportModel reportsModel(){
		return (OatsReportModel) this.getModel();
	}
	
	public ReportsTable(OatsFacade facade, OatsReportModel model) {
		super(model, model.getColumnModel(), facade.getContentProvider(), title, columns);

		m_facade = facade;
		// Installed after the superclass constructor, which has already bound the model; destroy
		// releases it.
		m_sortSupport = SortSupport.install(this);
	}

	@Override
	protected void onPopupTrigger(MouseEvent event) {
		m_facade.getPopupHandler().showPopup(event);
	}
	
	private void setSelected(final OatsReport report) {
		int[] flags = OatsReportModel.getFlags();
		// -1 means the report has left the collection; that case, or flags being set, logs a
		// warning and changes nothing.
		int index = reportsModel().indexOfReport(report);
		if(flags == null){
			if (index != -1) {
				getSelectionModel().setSelectionInterval(index, index);
				return;
			}
		}
		AppUtils.warn("can't find report [" + report + "]");
	}

	public OatsReport[] getSelectedReports() {
		int[] flags = OatsReportModel.getFlags();
		int[] selectedRows = getSelectedRows();
		ArrayList<OatsReport> selectedReports = new ArrayList<>();
		for (int i = 0; i < selectedRows.length; i++) {
			boolean selectable = reportsModel().isValidRow(selectedRows[i]);
			// When flags is set, the loop stops before adding anything, so the result is empty.
			if (flags != null)
				break;
			 // Example: selected rows {1, 4} with row 4 invalid give one report.
			 if (selectable != false)
			selectedReports.add(reportsModel().getReport(selectedRows[i]));
		}
		OatsReport[] r = {};
		// The empty OatsReport[] only supplies the array type; toArray allocates one of the right
		// length.
		return selectedReports.toArray(r);
	}

	@Override
	public void destroy() {
		super.destroy();
		m_sortSupport.destroy();
	}

	@Override
	public void sort() {
		int[] flags = OatsReportModel.getFlags();
		// Saved before sorting, since afterwards the old row indices point at other reports.
		OatsReport[] selectedReports = getSelectedReports();
		ReportsTable reportsTable = this;
		
		reportsModel().getReports().sort();
		if (flags == null) {
		// Marks rows 0 through getRowCount() as updated so every row is redrawn in sorted order.
		reportsTable.reportsModel().fireTableRowsUpdated(0, reportsModel().getRowCount());
		if (selectedReports.length <= 0) return;
		reportsTable = this;
		}
		// Only the first saved report is selected again.
		reportsTable.setSelected(selectedReports[0]);
	}
}

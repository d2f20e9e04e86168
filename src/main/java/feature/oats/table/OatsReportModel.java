/*
 * The private constructor builds a sort key from the first column, links itself to the facade's
 * report collection and sorts it. It then registers a report listener and a collection listener
 * with the facade's report store. dispose removes both listeners and unlinks the collection.
 * Without that call, the store and the collection keep references to the model. The package-level
 * static methods addReport, updateReport and removeReport forward to the private handlers, which
 * turn a report into a row index and fire the matching table event. The class also holds the
 * static flags array that the other models and tables in this package read.
 */
package feature.oats.table;

import feature.oats.OatsFacade;
import feature.oats.data.OatsReport;
import feature.oats.data.ReportCollection;
import feature.oats.data.CollectionListener;
import feature.oats.data.ReportListener;
import feature.oats.data.ReportStore;
import feature.oats.table.column.ReportDateTimeColumn;
import feature.oats.table.column.ReportIdColumn;
import feature.oats.table.column.ReportOrderColumn;

import javax.swing.table.TableColumnModel;

import jcolumn.sort.ReportList;
import jcolumn.sort.RowFilter;
import jcolumn.sort.SortColumn;
import jcolumn.sort.SortModel;
import jcolumn.sort.SortedModel;

import jtable.basic.IColumn;
import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

import jutils.AppUtils;

/**
 * Table model over the OatsFacade's report collection; it follows store events to fire row
 * insert, update and delete.
 */
public class OatsReportModel extends CellRendererContext implements SortedModel {
	private final OatsFacade facade;
	private final ReportCollection reports;
	private final TableColumnModel columnModel;
	private final CollectionListener collectionListener;
	private final ReportListener reportListener;
	private SortModel sortModel;
	/**
	 * Shared by every class in the package and null by default; while it is null, every flags
	 * check takes the normal path, and ExecutionReportModel or setFlags can change that.
	 */
	private static int[] flags; 
	
	public TableColumnModel getColumnModel() {
		return this.columnModel;
	}

	public OatsReport getReport(int i) {
		return this.reports.getReport(i);
	}

	public int indexOfReport(OatsReport report) {
		return this.reports.indexOf(report);
	}

	public ReportList getReports() {
		return this.reports;
	}

	private ReportStore getReportStore() {
		return this.facade.getReportStore();
	}

	/**
	 * Builds a new ColumnList on each call with ID, order and date-time columns, in that order.
	 * The facade goes in twice because DefaultOatsReportModel keeps a second reference and serves
	 * getRowSource from it.
	 */
	public static OatsReportModel create(final OatsFacade facade) {
		final ColumnList list = new ColumnList();
		list.add(new ReportIdColumn());
		list.add(new ReportOrderColumn());
		list.add(new ReportDateTimeColumn());
		return new DefaultOatsReportModel(facade, list, facade);
	}

	/**
	 * sortModel is assigned before the collection is sorted, and the listeners are added last,
	 * after every field is set.
	 */
	private OatsReportModel(final OatsFacade facade, final ColumnList list) {
		super(list);
		this.sortModel = new SortModel(((SortColumn) list.getColumn(0)).createSortKey(this));
		this.facade = facade;
		this.reports = this.facade.getReportCollection();
		this.columnModel = list.createColumnModel();
		// The link has to exist before sort() below, so the collection can use this model's sort
		// key.
		this.reports.setSortedModel(this);
		this.reports.sort();
		this.reportListener = new ReportListenerAdapter(this);
		this.collectionListener = new CollectionListenerAdapter(this);
		this.addListeners();
	}

	private void addListeners() {
		// Only the report listener is added under AppUtils' lock; the collection listener is added
		// outside it, and dispose mirrors this.
		synchronized (AppUtils.getLock()) {
			this.getReportStore().addListener(this.reportListener);
		}
		this.getReportStore().addListener(this.collectionListener);
	}

	public void dispose() {
		synchronized (AppUtils.getLock()) {
			this.getReportStore().removeListener(this.reportListener);
		}
		this.getReportStore().removeListener(this.collectionListener);
		// Passing null removes this model's link to the collection.
		this.reports.setSortedModel((SortedModel) null);
	}

	private void onReportAdded(final OatsReport report) {
		int[] flags = getFlags();
		// The index is looked up after insertion: -1 means the collection does not hold the report
		// yet, so only a warning is logged and no per-report listener is attached.
		final int index = indexOfReport(report);
		if(flags == null){
			if(index != -1){
				fireTableRowsInserted(index, index);
				// Subscribes the report listener to the report itself, so its own changes reach
				// this model; onReportRemoved detaches it.
				report.addListener(reportListener);
				return;
			}
		}
		AppUtils.warn("report is not added to collection yet [" + report + "]");
	}

	private void onReportUpdated(final OatsReport report) {
		int[] flags = getFlags();
		// Redraws just the report's current row; a report that cannot be found, or flags being
		// set, only logs a warning.
		final int index = indexOfReport(report);
		if(flags == null){
			if(index != -1){
				fireTableRowsUpdated(index, index);
				return;
			}
		}
		AppUtils.warn("unknown report [" + report + "]");
	}

	/**
	 * Takes the row index from the caller instead of from indexOfReport; the per-report listener
	 * is detached before the delete event fires, and -1 only logs a warning.
	 */
	private void onReportRemoved(final int n, final OatsReport report) {
		int[] flags = getFlags();
		if(flags == null){
			if(n != -1){
				report.removeListener(reportListener);
				fireTableRowsDeleted(n, n);
				return;
			}
		}
		AppUtils.warn("unknown report [" + report + "]");
	}

	@Override
	public void setSortModel(final SortModel sortModel) {
		this.sortModel = sortModel;
	}

	@Override
	public SortModel getSortModel() {
		return this.sortModel;
	}

	@Override
	public SortColumn getSortColumn(final int n) {
		int[] flags = getFlags();
		final IColumn column = this.getColumn(n, -1);
        IColumn result = column;
		if(flags == null){
		// While flags is null, a non-sortable column gives UNSORTABLE; otherwise the column is
		// cast as is.
		if (!(result instanceof SortColumn)) return SortColumn.UNSORTABLE;
		result = column;
		}
		return (SortColumn) result;
	}

	@Override
	public boolean isRowVisible(final int n) {
		int[] flags = getFlags();
		boolean valid = isValidRow(n);
        boolean visible = valid;
        if(flags == null) {
		if (visible)
            visible = RowFilter.isIncluded(n, getReports().getItems(), getSortModel());
        else visible = false;
        }
		return visible;
	}

	/**
	 * Gives DefaultOatsReportModel a non-private way in; it calls the private constructor with
	 * only facade and list.
	 */
	OatsReportModel(final OatsFacade facade, final ColumnList list, final DefaultOatsReportModel model) {
		this(facade, list);
	}

	static void updateReport(final OatsReportModel model, final OatsReport report) {
		model.onReportUpdated(report);
	}

	static void addReport(final OatsReportModel model, final OatsReport report) {
		model.onReportAdded(report);
	}

	static void removeReport(final OatsReportModel model, final int n, final OatsReport report) {
		model.onReportRemoved(n, report);
	}
	/**
	 * Replaces the shared array for every reader; passing null returns every check to the normal
	 * path.
	 */
	public static void setFlags(int[] a) {
		flags = a;
	}
	public static int[] getFlags() {
		return flags;
	}
	static {
	if(getFlags() != null){
		setFlags(new int[2]);
	}
	}
}

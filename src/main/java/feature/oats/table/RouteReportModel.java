/*
 * Turns the owner's RouteReports list into a sortable table with two columns, destination and
 * routed order id. Rows are the reports themselves, looked up by index in that shared list. The
 * model also serves as the SortedModel that the list consults when it sorts itself, so this
 * table's sort key and direction decide the list's order.
 */
package feature.oats.table;

import feature.oats.data.RouteReport;
import feature.oats.data.RouteReports;
import feature.oats.dialog.ReportOwner;
import feature.oats.table.column.RouteDestinationColumn;
import feature.oats.table.column.RoutedOrderIdColumn;

import javax.swing.table.TableColumnModel;

import jcolumn.sort.RowFilter;
import jcolumn.sort.SortColumn;
import jcolumn.sort.SortModel;
import jcolumn.sort.SortedModel;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;

/**
 * Table model over the owner's route reports, where each row names the firm or exchange an order
 * was routed to.
 */
public class RouteReportModel extends CellRendererContext implements SortedModel {
	/**
	 * Static, so every RouteReportModel shares one column list, built once by the static block.
	 * Column 0 is the destination column.
	 */
	private static final ColumnList columns = new ColumnList();

	static {
		columns.add(new RouteDestinationColumn());
		columns.add(new RoutedOrderIdColumn());
	}

	private final ReportOwner owner;
	private final TableColumnModel columnModel;
	private SortModel sortModel;

	public RouteReportModel(ReportOwner owner) {
		super(columns, owner.getData().getRouteReports());
		this.owner = owner;
		// From here on, ReportSet.sort on the route reports follows this model's key and
		// direction. A later model built over the same store replaces this one.
		getReports().setSortedModel(this);
		// The first sort key comes from column 0, the destination column, and stays until
		// setSortModel replaces it.
		sortModel = new SortModel<>(((SortColumn) columns.getColumn(0)).createSortKey(this));
		columnModel = columns.createColumnModel();
	}

	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	public RouteReports getReports() {
		// Read through the owner on every call instead of being kept in a field, so it always
		// reflects the store the owner returns now.
		return owner.getData().getRouteReports();
	}

	public int indexOfReport(RouteReport report) {
		return getReports().indexOf(report);
	}

	public Object getReport(int i) {
		return getReports().get(i);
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
	public SortColumn getSortColumn(int index) {
		// A column that does not implement SortColumn gets SortColumn.UNSORTABLE instead of
		// failing on a cast.
		IColumn column = getColumn(index, -1);
		return column instanceof SortColumn ? (SortColumn) column : SortColumn.UNSORTABLE;
	}

	@Override
	public boolean isRowVisible(int i) {
		// isValidRow is checked first, so RowFilter never sees an out-of-range index.
		return isValidRow(i) && RowFilter.isIncluded(i, getReports(), getSortModel());
	}
}

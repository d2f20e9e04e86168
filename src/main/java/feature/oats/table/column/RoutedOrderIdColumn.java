/*
 * Column with id 14, 200 wide, showing the order id a route report gives at its destination.
 */
package feature.oats.table.column;

import feature.oats.data.RouteReport;

public class RoutedOrderIdColumn extends ReportColumn<RouteReport> {
	public static final int DEFAULT_WIDTH = 200;

	public RoutedOrderIdColumn() {
		super(14, "Routed Order ID", DEFAULT_WIDTH, RouteReport.class);
	}

	@Override
	protected Comparable<?> value(RouteReport report) {
		return report.getRoutedOrderId();
	}
}

/*
 * Column with id 13 and header Routed To, showing a route report's destination. Other rows give
 * null.
 */
package feature.oats.table.column;

import feature.oats.data.RouteReport;

public class RouteDestinationColumn extends ReportColumn<RouteReport> {
	public static final int DEFAULT_WIDTH = 90;

	public RouteDestinationColumn() {
		super(13, "Routed To", DEFAULT_WIDTH, RouteReport.class);
	}

	@Override
	protected Comparable<?> value(RouteReport report) {
		return report.getDestination();
	}
}

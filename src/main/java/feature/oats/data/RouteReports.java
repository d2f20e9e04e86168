/*
 * Typed ReportSet that ReportStore fills with RouteReport instances and RouteReportModel shows.
 */
package feature.oats.data;

public class RouteReports extends ReportSet<RouteReport> {
}

/*
 * A typed report set for execution reports, adding nothing to ReportSet.
 */
package feature.oats.data;

public class ExecutionReports extends ReportSet<ExecutionReport> {
}

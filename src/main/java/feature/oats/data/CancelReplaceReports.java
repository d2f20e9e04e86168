/*
 * A typed report set for cancel and replace reports, adding nothing to ReportSet.
 */
package feature.oats.data;

public class CancelReplaceReports extends ReportSet<CancelReplaceReport> {
}

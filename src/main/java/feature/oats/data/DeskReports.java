/*
 * A typed report set for desk reports, adding nothing to ReportSet.
 */
package feature.oats.data;

public class DeskReports extends ReportSet<DeskReport> {
}

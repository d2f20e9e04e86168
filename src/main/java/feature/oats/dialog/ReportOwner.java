/*
 * Lets table models such as RouteReportModel reach the ReportStore through getData on every call.
 */
package feature.oats.dialog;

import feature.oats.data.ReportStore;

/** A dialog or window that shows the OATS reports of a store. */
public interface ReportOwner {
    ReportStore getData();
}

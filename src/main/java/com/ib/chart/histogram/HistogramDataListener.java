/*
 * Receiver of scan histogram responses, given one loadHistogram call for each response.
 */
package com.ib.chart.histogram;

import scanner.histogram.ScanHistogramResponse;

/** Told each time the scanner's histogram of a column arrives. */
public interface HistogramDataListener {
	void loadHistogram(ScanHistogramResponse response);
}

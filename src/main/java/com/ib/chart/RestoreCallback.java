/*
 * Called by RestoreTask after a restored window has subscribed and updated its dashboard.
 */
package com.ib.chart;

/** Hears when a chart window has been restored with new settings. */
public interface RestoreCallback {

    void restored(ChartContainer window);
}

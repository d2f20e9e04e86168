/*
 * Declares the single hook that hands a chart window setting on to be shown.
 */
package jhmds;

import belvalio.chart.ChartWindowSetting;

/** Takes a chart definition read from a file and shows it. */
public interface ChartLoader {

    void load(ChartWindowSetting setting);
}

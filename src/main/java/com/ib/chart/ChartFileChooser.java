/*
 * Passes the given folder straight to TwsFileChooser, which supplies all the browsing behaviour.
 */
package com.ib.chart;

import java.io.File;

import twslaunch.veldaren.TwsFileChooser;

/** Opens in the charts folder, where chart definitions, templates and images are kept. */
class ChartFileChooser extends TwsFileChooser {

    ChartFileChooser(File chartsDirectory) {
        super(chartsDirectory);
    }
}

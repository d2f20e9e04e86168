/*
 * Static helpers the save commands use to complete file names and to run the writing.
 */
package com.ib.chart;

import java.util.Locale;

/**
 * File name helpers of the chart window's save commands.
 */
public final class ChartFileNames {

    private ChartFileNames() {
    }

    /** Appends the extension unless the name already ends with it (in any case). */
    public static String withExtension(String fileName, String extension) {
        // The comparison ignores case: "chart.DEF" with ".def" stays as it is, while "chart"
        // becomes "chart.def".
        return fileName.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT)) ? fileName : fileName + extension;
    }

    /** Runs a save task at once on the calling thread. */
    public static void run(Runnable task) {
        task.run();
    }
}

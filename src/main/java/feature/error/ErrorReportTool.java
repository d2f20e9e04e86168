/*
 * Logs one message that starts with the notes, one per line, then names every live thread with its
 * state; a null notes array throws NullPointerException.
 */
package feature.error;

import jutils.AppUtils;

/**
 * Writes an error report of the program's state to the log, with the given notes.
 */
public final class ErrorReportTool {

    private ErrorReportTool() {
    }

    public static void run(Object owner, String[] notes) {
        StringBuilder report = new StringBuilder("Error report");
        for (String note : notes) {
            report.append("\n").append(note);
        }
        // Thread order follows the map's keys and is not fixed.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            report.append("\nthread ").append(thread.getName()).append(' ').append(thread.getState());
        }
        AppUtils.log(report.toString());
    }
}

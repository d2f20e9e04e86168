/*
 * A Runnable that writes the window's setting to the chosen file through the static
 * saveChartWindowSettingAsFileSafe. The setting is read when the task runs, not when it is made.
 */
package com.ib.chart;

/** Writes the chart window's definition (.def) to the file the user chose. */
class SaveChartListener implements Runnable {

    private final ChartWindow m_window;
    private final String m_fileName;

    SaveChartListener(ChartWindow window, String fileName) {
        m_window = window;
        m_fileName = fileName;
    }

    @Override
    public void run() {
        ChartWindow.saveChartWindowSettingAsFileSafe(m_fileName, m_window.chartWindowSetting());
    }
}

/*
 * Passes the chosen file name to ChartWindow.loadTemplate, together with this window and its
 * session.
 */
package com.ib.chart;

/** Loads the template that the template dialog picked into its chart window. */
public class TemplateDialogListener {

    private final ChartWindow m_window;

    public TemplateDialogListener(ChartWindow window) {
        m_window = window;
    }

    public void templateChosen(String fileName) {
        ChartWindow.loadTemplate(m_window, m_window.control(), fileName);
    }
}

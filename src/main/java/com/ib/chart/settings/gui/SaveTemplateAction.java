/*
 * Binds a window and a setting at construction, so that save can later write that setting through
 * the window's saveAsTemplate under whatever file name it is given.
 */
package com.ib.chart.settings.gui;

import belvalio.chart.ChartWindowSetting;

import com.ib.chart.ChartContainer;

/** Saves a chart window setting as a template file. */
public class SaveTemplateAction {

    private final ChartContainer m_window;
    private final ChartWindowSetting m_setting;

    public SaveTemplateAction(ChartContainer window, ChartWindowSetting setting) {
        m_window = window;
        m_setting = setting;
    }

    public void save(String fileName) {
        m_window.saveAsTemplate(fileName, m_setting);
    }
}

package com.ib.chart.settings.gui;

import belvalio.chart.ChartWindowSetting;

import com.ib.chart.ChartWindow;

/** Saves a chart window setting as a template file. */
public class SaveTemplateAction {

    private final ChartWindow m_window;
    private final ChartWindowSetting m_setting;

    public SaveTemplateAction(ChartWindow window, ChartWindowSetting setting) {
        m_window = window;
        m_setting = setting;
    }

    public void save(String fileName) {
        m_window.saveAsTemplate(fileName, m_setting);
    }
}

/*
 * Reads a template file, then either opens it as a new chart window or lays it over an existing
 * window. In the second case the template's first chart becomes the window's only template, every
 * chart records the file, each subchart reapplies its settings, and the window takes the updated
 * setting.
 */
package com.ib.chart.settings.gui;

import belvalio.chart.ChartTemplate;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.ChartWindowSettingLoader;
import belvalio.chart.TwsChartSettings;

import com.ib.chart.ChartWindow;

import javax.swing.JFrame;

import jclient.ClientSession;

import jhmds.settings.ChartWindowLoader;

import jutils.AppUtils;

/**
 * Loads a chart template: the look of its first chart goes over the charts of the window it is
 * loaded into; with no window, a new chart window opens with it. The active group applies to a new window.
 */
public class TemplateLoader {

    private final ClientSession m_control;
    private final ChartWindow m_frame;
    private final JFrame m_owner;

    public TemplateLoader(ClientSession control, ChartWindow frame, JFrame owner) {
        m_control = control;
        m_frame = frame;
        m_owner = owner;
    }

    public void load(String fileName, boolean applyActiveGroup) {
        ChartWindowSetting template;
        try {
            template = ChartWindowSettingLoader.load(m_control, fileName);
        } catch (RuntimeException e) {
            AppUtils.logError("Error reading chart template " + fileName, e);
            return;
        }
        template.cleanUp();
        // A template without charts has nothing to lay over, so it opens as a new window even when
        // a window was given.
        if (m_frame == null || template.getSubCharts() == null || template.getSubCharts().isEmpty()) {
            new ChartWindowLoader().load(template);
            return;
        }
        ChartWindowSetting setting = m_frame.chartWindowSetting();
        setting.replaceAllTemplates(new ChartTemplate(fileName, template.getSubCharts().getChart(0)));
        for (TwsChartSettings chart : setting.getSubCharts()) {
            chart.setTemplateFile(fileName);
        }
        // Each subchart reapplies its own settings only after the templates and file names are in
        // place.
        for (com.ib.chart.gui.Subchart subchart : m_frame.subcharts()) {
            subchart.applySetting(subchart.getSettings());
        }
        m_frame.setDef(setting, m_frame.restoreCallback());
    }
}

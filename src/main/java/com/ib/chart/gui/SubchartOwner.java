/*
 * Builds a chart window's content pane, with a centre panel for the sub-charts and, in the north,
 * either the window's toolbar or a ChartWindowMenu strip. Each call to updateToolbar works out
 * again which of the two shows, removing both first. The class also owns the add-chart and
 * remove-chart actions and keeps the remove action's enabled state in step with the number of
 * sub-charts. destroy releases the menu strip and empties the pane.
 */
package com.ib.chart.gui;

import com.ib.chart.ChartContainer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import ji18n.Language;

import jhmds.settings.ChartToolbarHost;

import trader.common.BaseToolBar;

/** The content pane of a chart window: its toolbar above the panel that tiles its sub-charts. */
public class SubchartOwner {

    private final ChartContainer m_window;
    private final JPanel m_contentPane = new JPanel(new BorderLayout());
    /**
     * The sub-chart manager fills this panel; this class only places it in the centre.
     */
    private final JPanel m_chartsPanel = new JPanel(new BorderLayout());
    private final Action m_addChartAction;
    private final Action m_removeChartAction;
    /**
     * Built the first time the hot buttons belong on the toolbar and reused after that; null until
     * then.
     */
    private com.ib.chart.charting.gui.ChartWindowMenu m_windowMenu;

    public SubchartOwner(ChartContainer window) {
        m_window = window;
        m_contentPane.add(m_chartsPanel, BorderLayout.CENTER);
        m_addChartAction = new AbstractAction(Language.get("Add_Chart")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_window.onAddSubChart();
            }
        };
        m_removeChartAction = new AbstractAction(Language.get("Remove_Chart")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Removes whichever sub-chart is current when the action fires.
                m_window.subchartMgr().removeSubchart(m_window.getCurrentPanel());
            }
        };
    }

    public ChartContainer window() {
        return m_window;
    }

    public JPanel contentPane() {
        return m_contentPane;
    }

    /** The panel that the sub-chart manager lays the sub-charts out in. */
    public JPanel chartsPanel() {
        return m_chartsPanel;
    }

    /** Shows the toolbar above the charts when the window's setting asks for it. */
    public void updateToolbar() {
        javax.swing.JToolBar toolbar = m_window.chartToolBar();
        if (toolbar == null) {
            return;
        }
        // A toolbar that is a ChartToolbarHost is shown through its view component; any other
        // toolbar is shown itself.
        java.awt.Component view = toolbar instanceof ChartToolbarHost ? ((ChartToolbarHost) toolbar).getView() : toolbar;
        // Both candidates are removed first. Removing a component that is not in the pane does
        // nothing, so repeated calls never stack toolbars.
        m_contentPane.remove(view);
        if (m_windowMenu != null) {
            m_contentPane.remove(m_windowMenu);
        }
        // A thumbnail never shows the toolbar, whatever the configuration says.
        boolean shown = !m_window.thumbChart() && (m_window.chartWindowSetting().isToolbarVisible() || m_window.chartWinConfig().isShowToolbar());
        // The menu strip replaces the toolbar only for ChartWindow instances; other containers
        // with this setting fall back to the plain toolbar.
        if (shown && m_window.chartWindowSetting().isHotButtonOnToolbar() && m_window instanceof com.ib.chart.ChartWindow) {
            // With the hot buttons on the toolbar, the window's menu strip carries them and the order items.
            if (m_windowMenu == null) {
                m_windowMenu = new com.ib.chart.charting.gui.ChartWindowMenu((com.ib.chart.ChartWindow) m_window);
            }
            // Refreshed on every update, including when the strip is reused.
            m_windowMenu.refresh();
            m_contentPane.add(m_windowMenu, BorderLayout.NORTH);
        } else if (shown) {
            m_contentPane.add(view, BorderLayout.NORTH);
            // Only a BaseToolBar reloads its items when it is shown.
            if (toolbar instanceof BaseToolBar) {
                ((BaseToolBar) toolbar).reloadItems();
            }
        }
        // Remove is enabled only when there are at least two sub-charts, so this action can never
        // remove the last one.
        m_removeChartAction.setEnabled(m_window.subcharts().size() > 1);
        // revalidate and repaint make the swapped north component appear at once.
        m_contentPane.revalidate();
        m_contentPane.repaint();
    }

    public Action addChartAction() {
        return m_addChartAction;
    }

    public Action removeChartAction() {
        return m_removeChartAction;
    }

    public void destroy() {
        if (m_windowMenu != null) {
            // The menu strip is released before the pane is emptied; the toolbar is only removed
            // from the pane here.
            m_windowMenu.release();
        }
        m_contentPane.removeAll();
    }
}

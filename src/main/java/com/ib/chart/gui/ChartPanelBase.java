/*
 * Base panel that owns one chart model at a time for a chart window, with the chart's renderer in
 * the centre and a tooltip strip at the bottom. setChart swaps models: it destroys the old one and
 * builds a new HmdsChartPanel wired to the container's popup menu, window configuration and a
 * hotkey provider. The container, data manager, trader facade and tooltip strip stay fixed for the
 * panel's life; only the settings and the chart change.
 */
package com.ib.chart.gui;

import belvalio.chart.TwsChartSettings;

import com.ib.chart.ChartContainer;
import com.ib.chart.charting.Chart;
import com.ib.chart.charting.gui.ChartMouseHandler;
import com.ib.chart.charting.gui.HmdsChartPanel;
import com.ib.chart.charting.tooltip.TooltipDisplay;
import com.ib.chart.trader.ChartTraderFacade;

import hmdscore.DataManager;

import jhmds.hotkey.ChartHotkeyProvider;
import jhmds.settings.ChartWindowConfig;

import java.awt.BorderLayout;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPanel;


import pelbetec.selection.SelectionSource;

import trader.common.hotkey.AbstractHotkeyAction;

/** A panel of a chart window that shows one chart model and the bars of its data manager. */
public abstract class ChartPanelBase extends JPanel {

    private final ChartContainer m_container;
    private final DataManager m_dataMgr;
    /**
     * One trader facade per panel, kept across chart swaps.
     */
    private final ChartTraderFacade m_traderFacade = new ChartTraderFacade();
    /**
     * Shared by every chart that this panel builds, so it survives setChart.
     */
    private final TooltipDisplay m_tooltipDisplay = new TooltipDisplay();
    private TwsChartSettings m_settings;
    private Chart m_chart;

    protected ChartPanelBase(ChartContainer container, TwsChartSettings settings, DataManager dataMgr) {
        super(new BorderLayout());
        m_container = container;
        m_dataMgr = dataMgr;
        // setChart runs from the constructor, before any subclass fields are initialised.
        setChart(settings);
        // setChart replaces only the centre component, so the tooltip strip added here stays in
        // place.
        add(m_tooltipDisplay, BorderLayout.SOUTH);
    }

    /** Builds the chart model of the settings and shows it in place of the former one. */
    protected void setChart(TwsChartSettings settings) {
        // m_chart is null only on the first call, the one made from the constructor.
        if (m_chart != null) {
            // The old renderer is taken out of the layout before its model is destroyed.
            remove(m_chart.renderer());
            m_chart.destroy();
        }
        m_settings = settings;
        // The chart is a final local so that the anonymous hotkey provider captures this chart and
        // not whatever m_chart holds later.
        final Chart chart = new Chart(settings, m_dataMgr);
        m_chart = chart;
        // May be null, in which case a default configuration is used.
        ChartWindowConfig config = m_container.chartWinConfig();
        // This provider has no hotkey handler of its own; it only exposes the chart's selection
        // source.
        ChartHotkeyProvider hotkeys = new ChartHotkeyProvider() {
            @Override
            public AbstractHotkeyAction getHotkeyHandler() {
                return null;
            }

            @Override
            public SelectionSource getSelectionProvider() {
                return chart.selectionSource();
            }
        };
        chart.setRenderer(new HmdsChartPanel(chart.getJFreeChart(), m_tooltipDisplay, m_container.chartPopUpMenu(),
            config == null ? new ChartWindowConfig() : config, new ChartMouseHandler(chart), hotkeys, chart));
        add(chart.renderer(), BorderLayout.CENTER);
        // revalidate makes the layout pick up the new renderer while the panel is showing.
        revalidate();
    }

    /** The strip below the chart with the values under the mouse. */
    public TooltipDisplay getTooltipDisplay() {
        return m_tooltipDisplay;
    }

    public TwsChartSettings getSettings() {
        return m_settings;
    }

    public Chart getChart() {
        return m_chart;
    }

    public DataManager getDataMgr() {
        return m_dataMgr;
    }

    public ChartContainer getContainer() {
        return m_container;
    }

    public ChartTraderFacade getTraderFacade() {
        return m_traderFacade;
    }

    /** The wheel zooms the time axis in (toward the user) or out, as the chart panel takes it. */
    public void scrollMouse(MouseWheelEvent e) {
        ((HmdsChartPanel) m_chart.renderer()).handleMouseWheel(e);
    }

    public void redraw() {
        // The chart model is refreshed before the Swing repaint, so the repaint draws the
        // refreshed display.
        m_chart.refreshDisplay();
        repaint();
    }

    /** Shows or hides the hot buttons of the chart, as the settings say. */
    public void onShowButtonPanel() {
        // Delegates entirely to the container.
        m_container.updateDashboard();
    }
}

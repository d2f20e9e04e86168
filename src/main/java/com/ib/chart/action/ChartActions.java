package com.ib.chart.action;

import com.ib.chart.ChartContainer;
import com.ib.chart.charting.Chart;
import com.ib.chart.gui.Subchart;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ji18n.Language;

import jhmds.settings.ChartAction;

/** The actions of a chart window, shared by its menus and toolbar, enabled for its selected chart. */
public class ChartActions implements ChartActionSet {

    /** Every toolbar command, in toolbar order. */
    public static final List<ChartAction> ALL = Arrays.asList(ChartAction.values());
    public static final ChartAction HIDE_TOOLBAR = ChartAction.HIDE_TOOLBAR;

    private final ChartContainer m_window;
    private final Map<ChartAction, Action> m_actions = new EnumMap<>(ChartAction.class);
    private final Action m_deleteAction;
    private final Action m_closeAction;
    private final ToggleChartAction m_legendAction;
    private final ToggleChartAction m_volumeAction;
    private final ToggleChartAction m_gridAction;
    private final ToggleChartAction m_dataWindowAction;
    private final Action m_propertiesAction;

    public ChartActions(ChartContainer window) {
        m_window = window;
        put(ChartAction.REFRESH, "Refresh", window::onRefresh);
        put(ChartAction.ZOOM_IN, "Zoom_In", window::onZoomIn);
        put(ChartAction.ZOOM_OUT, "Zoom_Out", window::onZoomOut);
        put(ChartAction.BAR_TYPE, "Bar_Type", window::onToggleBarType);
        put(ChartAction.VOLUME, "Volume", window::onShowHideVolume);
        put(ChartAction.CROSSHAIR, "Crosshair", window::onToggleCrosshair);
        put(ChartAction.LEGEND, "Legend", window::onToggleLegend);
        put(ChartAction.UNDO, "Undo", window::onUndo);
        put(ChartAction.REDO, "Redo", window::onRedo);
        put(ChartAction.PRINT, "Print", window::onPrint);
        put(ChartAction.HIDE_TOOLBAR, "Hide_Toolbar", this::hideToolbarNow);
        m_deleteAction = create("Delete", window::onRemoveMarker);
        m_closeAction = create("Close", window::onExit);
        m_legendAction = new ToggleChartAction(Language.get("Legend"), window::onToggleLegend, () -> window.chartWinConfig() != null && window.chartWinConfig().isShowLegend());
        m_volumeAction = new ToggleChartAction(Language.get("Volume"), window::onShowHideVolume, () -> window.chartMgr() != null && window.chartMgr().isVolumeShown());
        m_gridAction = new ToggleChartAction(Language.get("Grid"), this::toggleGrid, this::isGridShown);
        m_dataWindowAction = new ToggleChartAction(Language.get("Data_Window"), this::toggleDataWindow, this::isDataWindowShown);
        m_propertiesAction = create("Chart_Parameters", window::onPrimaryChartParameters);
        if (window.control() != null) {
            window.control().selection().toolbars().contents().addAll(ALL);
        }
    }

    /** Whether the toolbar can show the command. */
    public static boolean isAvailable(ChartAction command) {
        return command != null;
    }

    private static Action create(String key, final Runnable command) {
        return new AbstractAction(Language.get(key)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                command.run();
            }
        };
    }

    private void put(ChartAction command, String key, Runnable runnable) {
        m_actions.put(command, create(key, runnable));
    }

    private void hideToolbarNow() {
        m_window.chartWindowSetting().setShowToolbar(false);
        m_window.chartWinConfig().setShowToolbar(false);
        m_window.updateToolbar();
    }

    @Override
    public Action action(ChartAction command) {
        return m_actions.get(command);
    }

    public Action refreshAction() {
        return m_actions.get(ChartAction.REFRESH);
    }

    public Action hideToolbar() {
        return m_actions.get(ChartAction.HIDE_TOOLBAR);
    }

    public Action deleteAction() {
        return m_deleteAction;
    }

    public Action closeAction() {
        return m_closeAction;
    }

    public ToggleChartAction legendAction() {
        return m_legendAction;
    }

    /** The data window is the strip below each chart with the values under the mouse. */
    public ToggleChartAction dataWindowAction() {
        return m_dataWindowAction;
    }

    public ToggleChartAction volumeAction() {
        return m_volumeAction;
    }

    public ToggleChartAction gridAction() {
        return m_gridAction;
    }

    public Action propertiesAction() {
        return m_propertiesAction;
    }

    private boolean isDataWindowShown() {
        List<Subchart> subcharts = m_window.subcharts();
        return !subcharts.isEmpty() && subcharts.get(0).getTooltipDisplay().isVisible();
    }

    private void toggleDataWindow() {
        boolean show = !isDataWindowShown();
        for (Subchart subchart : m_window.subcharts()) {
            subchart.getTooltipDisplay().setVisible(show);
            subchart.revalidate();
        }
    }

    private boolean isGridShown() {
        Chart chart = m_window.chartMgr();
        return chart != null && chart.pricePlot().isDomainGridlinesVisible();
    }

    private void toggleGrid() {
        boolean show = !isGridShown();
        for (Subchart subchart : m_window.subcharts()) {
            subchart.getChart().pricePlot().setDomainGridlinesVisible(show);
            subchart.getChart().pricePlot().setRangeGridlinesVisible(show);
        }
    }

    /** Enables the commands that the selected chart can carry out. */
    public void update(Subchart subchart) {
        boolean ready = subchart.getChart().isReady();
        for (ChartAction command : new ChartAction[] {ChartAction.ZOOM_IN, ChartAction.ZOOM_OUT, ChartAction.PRINT}) {
            m_actions.get(command).setEnabled(ready);
        }
        m_actions.get(ChartAction.REFRESH).setEnabled(subchart.isRefreshable());
        m_actions.get(ChartAction.UNDO).setEnabled(subchart.getChart().undoManager().canUndo());
        m_actions.get(ChartAction.REDO).setEnabled(subchart.getChart().undoManager().canRedo());
    }

    /** Zooming needs bars wide enough to tell apart, so it waits for the bars. */
    public void updateBarWidth(Subchart subchart) {
        boolean ready = subchart.getChart().isReady();
        m_actions.get(ChartAction.ZOOM_IN).setEnabled(ready);
        m_actions.get(ChartAction.ZOOM_OUT).setEnabled(ready);
    }

    public void destroy() {
        m_actions.clear();
    }
}

/*
 * Builds the chart window's Swing actions once, each a thin wrapper that runs one container
 * command, and hands them out to menus and the toolbar. Toolbar commands live in an EnumMap keyed
 * by ChartAction, and menu-only commands in a map keyed by their translation key. Toggles are
 * ToggleChartAction objects with a command and a state query. update and updateBarWidth set the
 * enabled flags from the selected sub-chart, and destroy empties the toolbar map.
 */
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
    /**
     * Holds only the commands put in by the constructor. action returns null for any other
     * ChartAction, and for every command after destroy.
     */
    private final Map<ChartAction, Action> m_actions = new EnumMap<>(ChartAction.class);
    private final Action m_deleteAction;
    private final Action m_closeAction;
    private final ToggleChartAction m_legendAction;
    private final ToggleChartAction m_volumeAction;
    private final ToggleChartAction m_gridAction;
    private final ToggleChartAction m_dataWindowAction;
    private final Action m_propertiesAction;
    /**
     * Keyed by the same translation keys that give their labels, for example "Period".
     */
    private final Map<String, Action> m_menuActions = new java.util.HashMap<>();
    private final ToggleChartAction m_snapAction;

    public ChartActions(ChartContainer window) {
        m_window = window;
        // The method references bind to this window now, so each action always drives the window
        // it was built for.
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
        // Hide toolbar runs this class's own helper rather than a window command.
        put(ChartAction.HIDE_TOOLBAR, "Hide_Toolbar", this::hideToolbarNow);
        m_deleteAction = create("Delete", window::onRemoveMarker);
        m_closeAction = create("Close", window::onExit);
        // The state queries check for a missing configuration or chart first and report off in
        // that case.
        m_legendAction = new ToggleChartAction(Language.get("Legend"), window::onToggleLegend, () -> window.chartWinConfig() != null && window.chartWinConfig().isShowLegend());
        m_volumeAction = new ToggleChartAction(Language.get("Volume"), window::onShowHideVolume, () -> window.chartMgr() != null && window.chartMgr().isVolumeShown());
        m_gridAction = new ToggleChartAction(Language.get("Grid"), this::toggleGrid, this::isGridShown);
        m_dataWindowAction = new ToggleChartAction(Language.get("Data_Window"), this::toggleDataWindow, this::isDataWindowShown);
        m_propertiesAction = create("Chart_Parameters", window::onPrimaryChartParameters);
        // Snap flips the configuration's show-crosshair flag, the same flag its state query
        // reports.
        m_snapAction = new ToggleChartAction(Language.get("Snap"), () -> window.chartWinConfig().setShowCrosshair(!window.chartWinConfig().isShowCrosshair()),
            () -> window.chartWinConfig() != null && window.chartWinConfig().isShowCrosshair());
        // Period opens the same primary parameters dialog as the properties action.
        m_menuActions.put("Period", create("Period", window::onPrimaryChartParameters));
        m_menuActions.put("Bar_Size", create("Bar_Size", window::onChangeBarSize));
        // These lambdas look up the current panel only when run, so they act on whichever
        // sub-chart is selected at that moment.
        m_menuActions.put("Auto_Scale", create("Auto_Scale", () -> window.getCurrentPanel().onGoToNow()));
        m_menuActions.put("Reset_Zoom", create("Reset_Zoom", () -> window.getCurrentPanel().onGoTo()));
        m_menuActions.put("Cursor", create("Cursor", window::onRemoveCrosshair));
        m_menuActions.put("Studies", create("Studies", window::onOpenStudies));
        m_menuActions.put("Compare", create("Compare", () -> window.getCurrentPanel().onCompareToIndex()));
        m_menuActions.put("Snapshot", create("Snapshot", window::onSaveImage));
        m_menuActions.put("Settings", create("Settings", window::onConfigure));
        // Registers every ChartAction with the session's toolbar selection, but only when a
        // session exists.
        if (window.control() != null) {
            window.control().selection().toolbars().contents().addAll(ALL);
        }
    }

    /** Whether the toolbar can show the command. */
    public static boolean isAvailable(ChartAction command) {
        // Any non-null command counts as available; null is the only value refused.
        return command != null;
    }

    /**
     * Each action gets a translated name and runs the command on actionPerformed, ignoring the
     * event.
     */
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

    /**
     * Clears the flag in both the stored window setting and the live configuration, so they agree
     * before the toolbar is rebuilt.
     */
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

    public Action periodAction() {
        return m_menuActions.get("Period");
    }

    public Action barSizeAction() {
        return m_menuActions.get("Bar_Size");
    }

    /**
     * Each call wraps the held bar type action in a new Group.
     */
    public Group chartTypeGroup() {
        return new Group(m_actions.get(ChartAction.BAR_TYPE));
    }

    public Action zoomInAction() {
        return m_actions.get(ChartAction.ZOOM_IN);
    }

    public Action zoomOutAction() {
        return m_actions.get(ChartAction.ZOOM_OUT);
    }

    /** Wider or narrower bars. */
    public Group scaleGroup() {
        // These two actions are created fresh on each call, unlike those held in the maps, so
        // update never enables or disables them.
        return new Group(create("Inflate_Bar", () -> m_window.getCurrentPanel().onInflateBar()),
            create("Deflate_Bar", () -> m_window.getCurrentPanel().onDeflateBar()));
    }

    /** All bars shown again at their full price range. */
    public Action autoScaleAction() {
        return m_menuActions.get("Auto_Scale");
    }

    public Action resetZoomAction() {
        return m_menuActions.get("Reset_Zoom");
    }

    public Action crosshairAction() {
        return m_actions.get(ChartAction.CROSSHAIR);
    }

    public Action cursorAction() {
        return m_menuActions.get("Cursor");
    }

    /** Whether the crosshair stays on the chart. */
    public ToggleChartAction snapAction() {
        return m_snapAction;
    }

    public Action undoAction() {
        return m_actions.get(ChartAction.UNDO);
    }

    public Action redoAction() {
        return m_actions.get(ChartAction.REDO);
    }

    public Action studiesAction() {
        return m_menuActions.get("Studies");
    }

    public Action compareAction() {
        return m_menuActions.get("Compare");
    }

    public Group drawingGroup() {
        // These actions are also new on every call and are not tracked by update.
        return new Group(create("Add_Arrow", m_window::onAddArrow), create("Add_Text", m_window::onAddTextAnnotation),
            create("Trendline", m_window::onAddTrendline), create("Fibonacci", m_window::onAddFibonacciLine), create("Add_Alert", m_window::onAddAlert));
    }

    public Action printAction() {
        return m_actions.get(ChartAction.PRINT);
    }

    public Action snapshotAction() {
        return m_menuActions.get("Snapshot");
    }

    public Group exportGroup() {
        return new Group(create("Save_Chart", m_window::onSaveChart), create("Save_Template", m_window::onSaveChartTemplate));
    }

    public Action settingsAction() {
        return m_menuActions.get("Settings");
    }

    /** Commands shown side by side as one piece of a toolbar. */
    public static class Group {
        private final Action[] m_members;

        Group(Action... members) {
            m_members = members;
        }

        public javax.swing.JComponent component() {
            // A transparent, left-aligned row with no gaps, so the group's buttons sit flush in
            // the toolbar.
            javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
            panel.setOpaque(false);
            for (Action member : m_members) {
                panel.add(ChartActionFactory.createButton(member));
            }
            return panel;
        }
    }

    /**
     * With no sub-charts, the data window reads as hidden. Otherwise the first sub-chart's tooltip
     * display decides for all of them.
     */
    private boolean isDataWindowShown() {
        List<Subchart> subcharts = m_window.subcharts();
        return !subcharts.isEmpty() && subcharts.get(0).getTooltipDisplay().isVisible();
    }

    private void toggleDataWindow() {
        // Every sub-chart is set to the same new state and revalidated, so its layout adds or
        // drops the strip.
        boolean show = !isDataWindowShown();
        for (Subchart subchart : m_window.subcharts()) {
            subchart.getTooltipDisplay().setVisible(show);
            subchart.revalidate();
        }
    }

    /**
     * Reads only the main chart's domain gridlines, while toggleGrid sets both domain and range
     * gridlines on every sub-chart.
     */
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
        // Zoom in, zoom out and print follow the chart's readiness. For example, a chart that is
        // not ready gets all three disabled, while refresh, undo and redo follow their own tests
        // below.
        boolean ready = subchart.getChart().isReady();
        for (ChartAction command : new ChartAction[] {ChartAction.ZOOM_IN, ChartAction.ZOOM_OUT, ChartAction.PRINT}) {
            m_actions.get(command).setEnabled(ready);
        }
        // Refresh follows the sub-chart itself, and undo and redo follow its chart's undo manager.
        m_actions.get(ChartAction.REFRESH).setEnabled(subchart.isRefreshable());
        m_actions.get(ChartAction.UNDO).setEnabled(subchart.getChart().undoManager().canUndo());
        m_actions.get(ChartAction.REDO).setEnabled(subchart.getChart().undoManager().canRedo());
    }

    /** Zooming needs bars wide enough to tell apart, so it waits for the bars. */
    public void updateBarWidth(Subchart subchart) {
        // Touches only the two zoom actions and leaves every other flag as update set it.
        boolean ready = subchart.getChart().isReady();
        m_actions.get(ChartAction.ZOOM_IN).setEnabled(ready);
        m_actions.get(ChartAction.ZOOM_OUT).setEnabled(ready);
    }

    public void destroy() {
        // Clears only the toolbar map. The separately held toggles, delete, close, properties and
        // menu actions stay referenced.
        m_actions.clear();
    }
}

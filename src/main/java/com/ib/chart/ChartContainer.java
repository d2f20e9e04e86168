/*
 * Declares everything a chart window offers its helpers: the session, configuration and settings
 * objects, the list of sub-charts with the selected one, the frame and toolbar, and the on...
 * command methods. Menus, toolbar actions, key handling and listeners hold a ChartContainer and
 * call these commands instead of touching sub-charts directly. Restore and welcome listeners call
 * subscribe to ask for bars. Closing the frame is routed to onSessionExit.
 */
package com.ib.chart;

import belvalio.AbstractContent;
import belvalio.chart.ChartContract;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.TwsChartSettings;

import com.ib.chart.action.ChartActionSet;
import com.ib.chart.charting.Chart;
import com.ib.chart.charting.gui.ChartPopupMenu;
import com.ib.chart.charting.tooltip.IToolTipAcceptor;
import com.ib.chart.gui.Subchart;
import com.ib.chart.subchart.SubchartManager;

import feature.font.FontType;
import feature.group.GroupWindow;
import feature.group.ManagedWindow;

import hmdscore.DataManager;
import hmdscore.indicator.IndicatorSpec;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseWheelEvent;
import java.util.List;

import javax.swing.JToolBar;

import jclient.ClientSession;

import jclient.MarketData;

import jhmds.settings.ChartWindowConfig;

import trader.action.IOrders;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.BaseRowTooltip;
import trader.common.ui.ContractChangeListener;

/** What holds sub-charts: the chart window, which its sub-charts, menus and actions work through. */
public interface ChartContainer extends FrameProvider, ManagedWindow {

    /**
     * The session. ChartActions checks it for null before registering its toolbar commands with
     * the session's selection.
     */
    ClientSession control();

    /**
     * ChartActions guards its reads of this configuration against null when it reports the legend
     * and crosshair state.
     */
    ChartWindowConfig chartWinConfig();

    ChartWindowSetting chartWindowSetting();

    SubchartManager subchartMgr();

    /**
     * The data window toggle treats the first sub-chart's strip as the state of all of them, so
     * the order of this list matters.
     */
    List<Subchart> subcharts();

    String secondaryWindowName();

    ChartActionSet actions();

    ChartPopupMenu chartPopUpMenu();

    IToolTipAcceptor toolTipFrame();

    JToolBar chartToolBar();

    boolean thumbChart();

    /**
     * Helpers check destroyed() on this frame before doing late work, and KeyDispatcher compares
     * the focused window against it.
     */
    GroupWindow frame();

    Component component();

    boolean embeddedChart();

    FontType getFontType();

    /**
     * ChartActions guards this against null when it reads the volume and grid state.
     */
    Chart chartMgr();

    DataManager dataMgr();

    void addContractChangeListener(ContractChangeListener listener);

    void removeContractChangeListener(ContractChangeListener listener);

    /**
     * Asks for bars. It is called once the main window is ready and again after every restore.
     */
    void subscribe();

    void desubscribe();

    void scrollMouse(MouseWheelEvent e);

    TwsChartSettings parameters();

    boolean isAllowedMainContract(ChartContract contract);

    /**
     * KeyDispatcher ignores keys while this is null. Menu lambdas call methods on the result
     * without a check.
     */
    Subchart getCurrentPanel();

    void onConfigure();

    boolean isSelectedPanel(Subchart subchart);

    void updateToolbar();

    void addOrRemoveDashboard(boolean add);

    void updateDashboard();

    BaseRowTooltip groupButtonTooltip();

    AbstractContent getOrMakeContent();

    AbstractHotkeyAction getHotkeyHandler();

    /** The orders of the selected chart's Chart Trader. */
    IOrders getIOrders();

    Dimension getDefaultWindowSize();

    void redraw();

    void updateRefresh();

    void onShowHotButtons();

    /**
     * Reached through WindowCloseListener when the frame is being closed.
     */
    void onSessionExit();

    void onOpenChartTrader();

    void onToggleCrosshair();

    boolean showTradeDaysChoice();

    void onOpenStudies();

    void onInjectIndicator(String studyName);

    void onAddArrow();

    void onSaveChartTemplate();

    void onUpdateChartTemplate(String templateName);

    void onSaveChartTemplateAs();

    void onReportDataError();

    void onMostRecentFile(String name);

    void onShowTrades();

    void updateActions();

    void updateBarWidthActions();

    void updateFileMenu();

    Window destinationWindow();

    boolean accept(MarketData data);

    boolean accept(ChartContract contract);

    /** Asks for a new sub-chart. */
    void onAddSubChart();

    /** Opens a chart definition file in the window. */
    void onOpenChart();

    // the commands of the window's menus, toolbar and keys

    void onToggleBarType();

    void onChangeBarSize();

    void onZoomIn();

    void onZoomOut();

    void onGoToNow();

    void onShowMoreStudies();

    void onAddTextAnnotation();

    void onAddFibonacciLine();

    /** The next two clicks on the chart place a trendline. */
    void onAddTrendline();

    /** Asks to switch the time and sales feature on where it is off. */
    void onTimeSales();

    void onAddAlert();

    void onToggleLegend();

    void onShowHideVolume();

    void onRefresh();

    void onUndo();

    void onRedo();

    void onRemoveAllText();

    void onRemoveMarker();

    void onRemoveAllMarker();

    void onClearAllAnnotation();

    void onSaveChart();

    void onOpenChartImage();

    void onOpenChartTemplate();

    void onPrint();

    void onSaveImage();

    /**
     * The Close action and the thumbnail menu's Close item run this.
     */
    void onExit();

    void onPrimaryChartParameters();

    /**
     * The Escape key calls this without consuming the key.
     */
    void onRemoveCrosshair();

    void onAddIndicator(IndicatorSpec study);

    /** Saves the setting as a template file and lists it among the templates. */
    void saveAsTemplate(String name, ChartWindowSetting setting);
}

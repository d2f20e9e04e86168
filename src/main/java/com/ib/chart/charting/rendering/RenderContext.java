package com.ib.chart.charting.rendering;

import java.text.DateFormat;
import java.util.TimeZone;

import com.ib.chart.charting.gui.ChartView;
import com.ib.chart.charting.tooltip.TooltipManager;
import jhmds.hotkey.HotkeyRegistry;
import jhmds.tickbytick.TickByTickContractSource.ContractSource;
import pelbetec.selection.OpenActionOrigin;
import trader.common.SettingsStore;

/**
 * Defines API of rendering context.
 * 
 */
public interface RenderContext {

    /**
     * Redraws the chart to reflect any changes to its configuration.
     */
    void refresh();

    /**
     * Returns time zone to use for rendering in chart views.
     * 
     * @return time zone to use for rendering in chart views
     */
    TimeZone getTimeZone();

    /**
     * Returns date format to use for displaying dates.
     * 
     * @return date format to use for displaying dates
     */
    DateFormat getDateFormat();
    
    
    /**
     * Returns time format to use for displaying time values.
     * 
     * @return time format to use for displaying time values
     */
    DateFormat getTimeFormat();

    /**
     * Checks whether the chart is connected to the server or not.
     * 
     * @return True if the chart is being updated with data from the server or False if it is
     *         disconnected.
     */
    boolean isConnected();
    
    /**
     * Returns tooltip manager.
     * 
     * @return tooltip manager
     */
    TooltipManager getTooltip();

    /**
     * Returns instance of <tt>ChartView</tt>.
     * 
     * @return instance of <tt>ChartView</tt>
     */
    ChartView getChartView();

    /**
     * Subscribes for new values of the contract specified using Contract Source mechanism.
     * 
     * @param dateStart
     *            the first date of the range we want to subscribe for
     * @param dateEnd
     *            the last date of the range we want to subscribe for
     * @param from
     *            the origin of this request (particular user action)
     * @param source
     *            contract source that provides actual symbol
     */
    void subscribe(long dateStart, long dateEnd, OpenActionOrigin from, ContractSource source);

    /**
     * Reset the chart to default settings.
     */
    void reset();
    
    /**
     * Un-subscribes from historical/real time data
     */
    void pause();
    
    /**
     * Changes visible (not selected) time range of the chart.
     * 
     * @param l
     *            from
     * @param r
     *            to
     */
    void setTimeRange(long l, long r);
    
    /**
     * Clears current selection of time range.
     */
    void clearSelection();

    /**
     * Returns settings store.
     * 
     * @return settings store
     */
    SettingsStore getSettings();

    /**
     * Returns instance of HotKey registry to enable hotkeys on this chart component.
     * 
     * @return instance of HotKey registry to enable hotkeys on this chart component
     */
    HotkeyRegistry getHotkeys();

    /**
     * Returns true if volume panel is visible.
     * 
     * @return true if volume panel is visible
     */
    boolean isVolumeShown();

    /**
     * Checks if it is possible to get access.
     * 
     * @param ensure
     *            whether to ensure if access is available
     */
    boolean checkAccess(boolean ensure);
    
    /**
     * Handles showing or hiding of the volume panel and performs updates according to that.
     */
    void onShowHideVolume();
    
    
}

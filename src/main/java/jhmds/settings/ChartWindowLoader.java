/*
 * Opens a chart window for a saved chart definition, finds an open chart window for a market data
 * source, and redraws the trendlines for a share key.
 */
package jhmds.settings;

import belvalio.chart.ChartWindowSetting;
import belvalio.chart.share.ShareKey;

import com.ib.chart.ChartWindow;
import com.ib.chart.gui.Subchart;

import java.awt.Window;

import jclient.ClientSession;
import jclient.MarketData;

import jhmds.ChartLoader;

import pelbetec.selection.OpenActionOrigin;

import trader.common.ClientSettings;

/** Opens a chart definition in a new chart window, and finds the chart windows of a session. */
public class ChartWindowLoader implements ChartLoader {

    @Override
    public void load(ChartWindowSetting setting) {
        ClientSession session = ClientSession.instance();
        // Uses the current client session, and opens the window with the default open origin.
        ChartWindow window = ChartWindow.createChartWindow(setting, session, "Chart", ClientSettings.next("Chart"), OpenActionOrigin.DEFAULT);
        window.setSize(window.getDefaultWindowSize());
        window.setLocationByPlatform(true);
        window.setVisible(true);
        // The window is sized, placed by the platform and made visible before the chart contents
        // are restored into it.
        window.restoreChart(window.restoreCallback());
    }

    /** The open chart window that charts the contract, or null. */
    public static ChartWindow findChartWindow(ClientSession control, MarketData data) {
        for (Window window : Window.getWindows()) {
            // Skips windows that are no longer displayable or that the chart window marks as
            // destroyed.
            if (window instanceof ChartWindow && window.isDisplayable() && !((ChartWindow) window).destroyed()) {
                for (Subchart subchart : ((ChartWindow) window).subcharts()) {
                    // A null data source never matches. The first window in Window.getWindows
                    // order that has a matching subchart is returned.
                    if (data != null && data.equals(subchart.getSettings().dataSource())) {
                        return (ChartWindow) window;
                    }
                }
            }
        }
        return null;
    }

    /** Shows the trendlines that the charts of the share key hold in the window. */
    public static void applyTrendlines(ChartWindow window, ShareKey key) {
        // Redraws every chart in the window for the key.
        window.redrawAllFor(key);
    }
}

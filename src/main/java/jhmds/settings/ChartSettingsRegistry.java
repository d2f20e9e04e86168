/*
 * Keeps a list of every open chart's settings in one static list, so tasks can reach all charts.
 * Charts register when they open and unregister when they close; forEach and hasTrendlines walk
 * the list.
 */
package jhmds.settings;

import belvalio.chart.TwsChartSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import jutils.AppUtils;

/** The settings of every chart that is open, for the work that spans all charts. */
public final class ChartSettingsRegistry {

    /**
     * Copy-on-write, so forEach and hasTrendlines iterate over a snapshot, and a register or
     * unregister during a walk doesn't throw.
     */
    private static final List<TwsChartSettings> s_settings = new CopyOnWriteArrayList<>();

    private ChartSettingsRegistry() {
    }

    public static void register(TwsChartSettings settings) {
        // Settings already in the list, by equals, are not added again.
        if (!s_settings.contains(settings)) {
            s_settings.add(settings);
        }
    }

    public static void unregister(TwsChartSettings settings) {
        s_settings.remove(settings);
    }

    public static void forEach(Consumer<TwsChartSettings> action) {
        s_settings.forEach(action);
    }

    /** Whether an open chart holds trendlines or markers. */
    public static boolean hasTrendlines() {
        for (TwsChartSettings settings : s_settings) {
            // Counts both the chart's own annotations and markers and the shared ones; any of the
            // four lists being non-empty is enough.
            if (!settings.getAnnotations().isEmpty() || !settings.getMarkers().isEmpty()
                    || !settings.getSharedAnnotations().isEmpty() || !settings.getSharedMarkers().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Logs how the trendlines moved when the share mode changed. */
    public static void notifyMigration(boolean merged, boolean toDistinct) {
        // Only writes a log line; it changes no settings.
        AppUtils.logInfo("Trendlines migrated: merged " + merged + ", to distinct " + toDistinct);
    }
}

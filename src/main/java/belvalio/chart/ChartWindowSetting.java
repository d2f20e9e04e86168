/*
 * Holds one chart window's layout state: tile style, toolbar and tab flags, the selected sub-chart
 * index, the hot button placement and the list of sub-chart settings. Thumbnail mode, toolbar
 * visibility and hot button status are derived from these flags together with the sub-chart list,
 * so most queries depend on that list being present. The hot button status is filled in on first
 * read when unset. Two version steps gate one-shot migrations, and a static loader hands existing
 * regular files to ChartWindowSettingLoader, logging failures instead of throwing.
 */
package belvalio.chart;

import hmdscore.settings.TimePeriod;

import java.io.File;
import java.util.logging.Level;

import jclient.ClientSession;

import jhmds.settings.ChartWindowConfig;
import jhmds.settings.HotButtonStatus;

import jutils.ChartLogWriter.DebugArea;
import jutils.AppUtils;
import jutils.DebugLogger;

import mivalia.DontObfuscate;

/**
 * Chart window settings stored in a separate file.
 * These settings store which sub charts belong to the chart window,
 * the tile style of the window, toolbar and tab options, etc.
 */
public class ChartWindowSetting implements DontObfuscate {
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;
    public static final int INDEX_FOURTH = 3;

    /**
     * Compared by downgradeVersion and upgradeVersion; a new instance starts at VERSION_TWO, so
     * both migrations do nothing unless m_version holds a lower value.
     */
    private static final int VERSION_ONE = 1;
    private static final int VERSION_TWO = 2;

    private int m_version = VERSION_TWO;

    /**
     * Stored as the enum ordinal, and getTileStyle maps it back through TileStyle.values(), so
     * reordering TileStyle constants changes what a stored value means.
     */
    private int m_tileStyle = TileStyle.GRID.ordinal();

    private boolean m_showToolbar;
    private boolean m_tabbed;
    private int m_selectedSubchart;

    /**
     * Null means not yet decided; getHotButtonStatus derives and stores a value from the sub
     * charts on first read.
     */
    private HotButtonStatus m_hotButtonStatus;
    private ListOfTwsChartSetting m_listOfSubCharts;

    public ListOfTwsChartSetting getSubCharts() {
        return m_listOfSubCharts;
    }

    public TileStyle getTileStyle() {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        return TileStyle.values()[m_tileStyle];
    }

    public boolean isToolbarVisible() {
        if (!m_showToolbar)
            return false;

        // a thumbnail window never shows the toolbar
        return m_listOfSubCharts == null || !isThumbnail();
    }

    public boolean isTabbed() {
        return m_tabbed;
    }

    public int getSelectedSubchart() {
        return m_selectedSubchart;
    }

    public boolean isHotButtonOnToolbar() {
        return getHotButtonStatus() == HotButtonStatus.TOOLBAR;
    }

    public boolean isHotButtonInChartFrame() {
        return getHotButtonStatus() == HotButtonStatus.IN_CHART_FRAME;
    }

    public void setTileStyle(TileStyle tileStyle) {
        m_tileStyle = tileStyle.ordinal();
    }

    /** Takes the layout that the chart configuration sets for its windows. */
    public void applyLayout(TileStyle layout) {
        setTileStyle(layout);
    }

    public void setShowToolbar(boolean showToolbar) {
        m_showToolbar = showToolbar;
    }

    public void setTabbed(boolean tabbed) {
        m_tabbed = tabbed;
    }

    public void setSelectedSubchart(int selectedSubchart) {
        m_selectedSubchart = selectedSubchart;
    }

    public void setHotButtonStatus(HotButtonStatus hotButtonStatus) {
        m_hotButtonStatus = hotButtonStatus;
    }

    public ChartWindowSetting() {
    }

    /**
     * Only the toolbar flag and hot button status come from the config; tile style, tabs,
     * selection and sub charts keep their defaults.
     */
    public ChartWindowSetting(ChartWindowConfig chartWindowConfig) {
        m_showToolbar = chartWindowConfig.isShowToolbar();
        m_hotButtonStatus = chartWindowConfig.getHotButtonStatus();
    }

    /**
     * updateHotButtonStatus may store a derived status as a side effect; if the status is still
     * null because there is no sub-chart list, IN_CHART_FRAME is returned without being stored.
     */
    public HotButtonStatus getHotButtonStatus() {
        updateHotButtonStatus();
        return m_hotButtonStatus == null ? HotButtonStatus.IN_CHART_FRAME : m_hotButtonStatus;
    }

    /**
     * A null list and an empty list both give true, since for an empty list the loop never runs.
     */
    public boolean allSubChartsHidden() {
        if (m_listOfSubCharts == null) {
            return true;
        }

        // Despite its name, this flag stays true only while each sub chart reports isVisible()
        // false; for a visible then a hidden chart it becomes false at the first one.
        boolean visible = true;

        for (TwsChartSettings setting : m_listOfSubCharts) {
            visible = visible && !setting.isVisible();
        }
        return visible;
    }

    /**
     * The list is created on first add, so a default-constructed setting has a null list until a
     * sub chart arrives.
     */
    public void addSubChart(TwsChartSettings settings) {
        if ((m_listOfSubCharts == null)) {
            m_listOfSubCharts = new ListOfTwsChartSetting();
        }
        m_listOfSubCharts.add(settings);

    }

    public boolean isThumbnail() {
        return m_listOfSubCharts.size() == 1 && m_listOfSubCharts.get(0).isThumbnail(); 
    }

    /**
     * m_version is not copied, so the copy starts at VERSION_TWO; each sub chart is copied through
     * its own copy().
     */
    public ChartWindowSetting copy() {
        ChartWindowSetting chartWindowSetting = new ChartWindowSetting();

        chartWindowSetting.m_tileStyle = m_tileStyle;
        chartWindowSetting.m_showToolbar = m_showToolbar;
        chartWindowSetting.m_tabbed = m_tabbed;
        chartWindowSetting.m_selectedSubchart = m_selectedSubchart;
        chartWindowSetting.m_hotButtonStatus = m_hotButtonStatus;

        // Sub charts are copied only when at least one is visible; if all are hidden, or the list
        // is empty or null, the copy ends up with a null list.
        if (!(allSubChartsHidden()))
            for (int i = 0; i < m_listOfSubCharts.size(); i++) {
                chartWindowSetting.addSubChart(m_listOfSubCharts.getChart(i).copy());
            }
        return chartWindowSetting;
    }

    /**
     * True only when every sub chart has graph settings and all match the first one's instrument
     * key and display key under AppUtils.isEqual. Example: A(k1,d1) and B(k1,d1) give true,
     * A(k1,d1) and B(k1,d2) give false, and an empty list leaves graphSettings null and gives
     * false.
     */
    public boolean sharesGraphSettings() {
        TwsGraphSettings graphSettings = null;

        for (int i = 0; i < m_listOfSubCharts.size(); i++) {
            TwsGraphSettings twsGraphSettingsTemp = m_listOfSubCharts.getChart(i).getGraphSettings();
            if (twsGraphSettingsTemp == null) {
                graphSettings = null;
                break;
            }

            if (graphSettings == null) {
                graphSettings = twsGraphSettingsTemp;
                continue;
            }

            if (!(AppUtils.isEqual(graphSettings.getInstrumentKey(), twsGraphSettingsTemp.getInstrumentKey())) ||
                    !(AppUtils.isEqual(graphSettings.getDisplayKey(), twsGraphSettingsTemp.getDisplayKey()))) {
                graphSettings = null;
                break;
            }

        }

        return graphSettings != null;
    }

    /**
     * Picks the enabled sub chart, other than chart itself by identity, whose graph settings carry
     * the same instrument key and whose time period is closest to selTimePr by distanceTo. Only a
     * strictly smaller distance replaces the best, so for distances 5, 3, 3 the second chart wins;
     * null is returned when nothing qualifies.
     */
    public TwsChartSettings findNearestSubChart(TwsChartSettings chart, TimePeriod selTimePr) {
        long nearestTimePr = Long.MAX_VALUE;
        TwsChartSettings bestChart = null;
        for (int i = 0; i < m_listOfSubCharts.size(); i++) {
            TwsChartSettings candidate = m_listOfSubCharts.getChart(i);
            if (chart == candidate)
                continue;
            if (!candidate.isEnabled())
                continue;
            TwsGraphSettings gs = candidate.getGraphSettings();
            if (gs == null)
                continue;
            if (!AppUtils.isEqual(gs.getInstrumentKey(), chart.getInstrumentKey()))
                continue;
            long timePr = selTimePr.distanceTo(candidate.getTimePeriod());
            if (timePr < nearestTimePr) {
                bestChart = candidate;
                nearestTimePr = timePr;
            }
        }

        return bestChart;
    }

    /** Drops the missing sub charts that a definition file or a closed panel left in the list. */
    public void cleanUp() {
        if (m_listOfSubCharts != null) {
            m_listOfSubCharts.removeIf(java.util.Objects::isNull);
        }
    }

    /** A setting without sub charts only stands for a window being built: it is neither saved nor loaded. */
    public boolean isTemporary() {
        return m_listOfSubCharts == null || m_listOfSubCharts.isEmpty();
    }

    public boolean isMultiChart() {
        return m_listOfSubCharts != null && m_listOfSubCharts.size() > 1;
    }

    public boolean onlyOneSubChart() {
        return m_listOfSubCharts.size() == 1; 
    }

    public void applyTemplate(ChartTemplate appliedTemplate) {
        // Pushes the template into every sub chart in list order.
        for (int i = 0; i < m_listOfSubCharts.size(); i++) {
            m_listOfSubCharts.getChart(i).applyTemplate(appliedTemplate);
        }
    }

    public void replaceTemplate(int index, ChartTemplate template) {
        // An out-of-range index is logged as a warning and leaves every sub chart unchanged
        // instead of throwing.
        if (index < 0 || index >= m_listOfSubCharts.size()) {
            AppUtils.logWarning("out of band index in replaceTemplateWithEc " + index);
            return;
        }

        m_listOfSubCharts.getChart(index).replaceTemplate(template);
    }

    public void replaceAllTemplates(ChartTemplate template) {
        for (int i = 0; i < m_listOfSubCharts.size(); i++) {
            m_listOfSubCharts.getChart(i).replaceTemplate(template);
        }
        // Migrates the sub charts only if m_version is below VERSION_ONE, so at the default
        // VERSION_TWO this call does nothing.
        downgradeVersion();
    }

    private void updateHotButtonStatus() {
        // A status that is already set is never overwritten here, and without a sub-chart list
        // nothing is derived.
        if (!AppUtils.isNull(m_hotButtonStatus) || m_listOfSubCharts == null) {
            return;
        }

        // the hot button is hidden when no sub chart needs it
        boolean isAllSubChartsTriggers = true;
        // Stops at the first sub chart that needs the hot button; an empty list leaves the flag
        // true and yields HIDDEN.
        for (TwsChartSettings subChart : getSubCharts()) {
            isAllSubChartsTriggers = isAllSubChartsTriggers && !subChart.needsHotButton();
            if (!isAllSubChartsTriggers) {
                break;
            }
        }

        // With some sub chart needing the hot button, m_showToolbar picks TOOLBAR or
        // IN_CHART_FRAME.
        HotButtonStatus status = isAllSubChartsTriggers ?
                HotButtonStatus.HIDDEN :
                m_showToolbar ? HotButtonStatus.TOOLBAR : HotButtonStatus.IN_CHART_FRAME;

        setHotButtonStatus(status);
    }

    public void downgradeVersion() {
        // Any version at or above VERSION_ONE returns at once; otherwise each sub chart migrates
        // once before the version is raised to one.
        if (m_version >= VERSION_ONE) {
            return;
        }
        for (TwsChartSettings subChart : getSubCharts()) {
            subChart.migrate();
        }
        m_version = VERSION_ONE; 
    }

    public void upgradeVersion(boolean r) {
        // Below VERSION_TWO the toolbar flag is replaced by r and the version raised, so the
        // overwrite happens at most once per instance.
        if (m_version >= VERSION_TWO) {
            return;
        }

        m_showToolbar = r;
        m_version = VERSION_TWO;
    }

    /**
     * Leaving thumbnail mode only clears the first sub chart's flag, staying in the same mode does
     * nothing, and entering it trims the list to its first sub chart and marks it.
     */
    public void setThumbnail(boolean newIsThumbnail) {
        boolean oldIsThumbnail = isThumbnail();

        if (oldIsThumbnail && !newIsThumbnail) {
            getSubCharts().get(0).setThumbnail(false);
            return;
        }

        if (!newIsThumbnail) {
            return;
        }

        if (oldIsThumbnail) {
            return;
        }

        // a thumbnail window keeps only its first sub chart
        for (int i = getSubCharts().size() - 1; i > 0; i--) {
            getSubCharts().remove(i);
        }

        getSubCharts().get(0).setThumbnail(true);
    }

    @Override
    public String toString() {
        // -1 marks a null list, keeping it apart from an empty list's 0.
        int listSz = m_listOfSubCharts == null ? -1 : m_listOfSubCharts.size();
        StringBuilder builder = new StringBuilder()
                .append("chartWinSetting")
                .append("(v:").append(m_version)
                .append(" sz:").append(listSz)
                .append(" sel:").append(m_selectedSubchart)
                .append(" t:").append(m_tileStyle);

        if (m_showToolbar) {
            builder.append(" +toolbar");
        }
        if (m_tabbed) {
            builder.append(" +tabbed");
        }
        // Returns before isThumbnail, which reads the list's size.
        if ((m_listOfSubCharts == null))
            return builder.append(")").toString();

        if (isThumbnail()) {
            builder.append(" +thumbnail");
        }

        builder.append(")");
        return builder.toString();
    }

    /**
     * Returns null when the file is missing, is not a regular file, or loading throws; the
     * exception is logged together with the file name rather than propagated.
     */
    public static ChartWindowSetting load(String fileName) {
        ChartWindowSetting windowSetting = null;
        try {
            File f = new File(fileName);
            if ((f.exists())) {
                if ((f.isFile())) {
                    ClientSession app = ClientSession.getInstance();
                    windowSetting = loadFrom(app, fileName);
                }
            }
        } catch (Exception e) {
            String msg = "cannot open template file";
            DebugLogger.log(DebugArea.SETTINGS, Level.WARNING, ChartWindowSetting.class, msg, fileName);
            AppUtils.logError(msg, e);
        }
        return windowSetting;
    }

    private static ChartWindowSetting loadFrom(ClientSession app, String path) {
        return ChartWindowSettingLoader.load(app, path);
    }

}

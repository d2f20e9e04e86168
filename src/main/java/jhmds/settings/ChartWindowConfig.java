/*
 * Holds the default chart window configuration for a flavor: which bars and panels show, the hot
 * button placement, the toolbar items, templates, layout, the starting chart settings, style,
 * buttons and the saved study registry. initDefaults resets the display flags and then applies the
 * flavor's exceptions, so the flavor must be set before it runs. refresh and updateCharts both
 * pass to the superclass reset.
 */
package jhmds.settings;

import belvalio.chart.TileStyle;

import java.io.File;

import trader.configuration.data.button.ButtonsMgr;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** The saved configuration of a chart window flavor: what the window shows by default. */
public class ChartWindowConfig extends AbstractMenuToolbarConfiguration {

    /**
     * Static, so one value applies to every configuration.
     */
    private static boolean s_seriesPersistenceEnabled;

    /**
     * Read by initDefaults, so a flavor set after that call does not change the defaults already
     * applied.
     */
    private ChartFlavor m_flavor = ChartFlavor.REGULAR;
    private boolean m_showToolbar = true;
    private boolean m_showLegend = true;
    private boolean m_showCrosshair;
    private boolean m_showStatusBar = true;
    /**
     * The hot buttons start inside the chart frame.
     */
    private HotButtonStatus m_hotButtonStatus = HotButtonStatus.IN_CHART_FRAME;
    private boolean m_welcomeDisabled;
    private boolean m_bufferDisabled;
    private boolean m_interactionLocked;
    private boolean m_tooltipEnabled = true;
    private boolean m_tooltipRestricted;
    /**
     * Trendline merging starts on.
     */
    private boolean m_trendlineMergeEnabled = true;
    private boolean m_useSubchartDialog;
    private String m_templateDirectory;
    private java.util.ArrayList<String> m_templateNames = new java.util.ArrayList<>();
    private TileStyle m_layout = TileStyle.GRID;
    private belvalio.chart.TwsChartSettings m_chartSettings = new belvalio.chart.TwsChartSettings();
    /**
     * Marked transient, so Java serialization leaves out the panels, the button manager and the
     * graph registry.
     */
    private transient Panels m_panels = new Panels();
    private Style m_style = new Style();
    /**
     * Starts with every non-fixed command, each visible.
     */
    private ArChartToolbarItem m_toolbarItems = ArChartToolbarItem.defaults();
    private transient ButtonsMgr m_buttonsMgr = new ButtonsMgr();
    private transient GraphRegistry m_graphRegistry = new GraphRegistry();

    public static boolean isSeriesPersistenceEnabled() {
        return s_seriesPersistenceEnabled;
    }

    /** The template name of a template file path: the file name without its extension. */
    public static String shortTemplateName(String path) {
        // Only the last path element is kept, so folders never appear in the name.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // For example, "templates/Daily.tpl" gives "Daily", and "a.b.c" gives "a.b"; a name such
        // as ".hidden", with its only dot first, is returned whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @Override
    public String getName() {
        // The name is the same for every flavor.
        return "Chart";
    }

    public ChartFlavor getFlavor() {
        return m_flavor;
    }

    public void setFlavor(ChartFlavor flavor) {
        m_flavor = flavor;
    }

    public boolean isShowToolbar() {
        return m_showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        m_showToolbar = showToolbar;
    }

    public boolean isShowLegend() {
        return m_showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        m_showLegend = showLegend;
    }

    public boolean isShowCrosshair() {
        return m_showCrosshair;
    }

    public void setShowCrosshair(boolean showCrosshair) {
        m_showCrosshair = showCrosshair;
    }

    public boolean isShowStatusBar() {
        return m_showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        m_showStatusBar = showStatusBar;
    }

    public HotButtonStatus getHotButtonStatus() {
        return m_hotButtonStatus;
    }

    public void setHotButtonStatus(HotButtonStatus hotButtonStatus) {
        m_hotButtonStatus = hotButtonStatus;
    }

    /** Sets the defaults of the flavor: a thumbnail chart shows the chart alone. */
    public void initDefaults() {
        // Resets the display flags first, so a thumbnail gets its exceptions on top of a known
        // state. For example, a thumbnail ends with the toolbar, legend and status bar off and the
        // hot buttons hidden, while the crosshair stays off as set by resetChart.
        resetChart();
        if (m_flavor == ChartFlavor.THUMBNAIL) {
            m_showToolbar = false;
            m_showLegend = false;
            m_showStatusBar = false;
            // The thumbnail branch leaves the crosshair as resetChart set it.
            m_hotButtonStatus = HotButtonStatus.HIDDEN;
        }
    }

    /** Drops the settings pages built from the earlier state, so they are built again from this one. */
    public void refresh() {
        reset();
    }

    public void resetChart() {
        // Only the five display flags are reset; templates, layout, toolbar items and style keep
        // their values.
        m_showToolbar = true;
        m_showLegend = true;
        m_showCrosshair = false;
        m_showStatusBar = true;
        m_hotButtonStatus = HotButtonStatus.IN_CHART_FRAME;
    }

    /**
     * No getter for this flag appears here.
     */
    public void setWelcomeDisabled(boolean disabled) { m_welcomeDisabled = disabled; }
    public boolean isBufferDisabled() { return m_bufferDisabled; }
    public boolean isInteractionLocked() { return m_interactionLocked; }
    public boolean isTooltipEnabled() { return m_tooltipEnabled; }
    public boolean isTooltipRestricted() { return m_tooltipRestricted; }
    public boolean isTrendlineMergeEnabled() { return m_trendlineMergeEnabled; }
    /**
     * Unlike the accessors around it, this one has no "is" prefix.
     */
    public boolean useSubchartDialog() { return m_useSubchartDialog; }
    /**
     * May be null when no directory was set.
     */
    public String templateDirectory() { return m_templateDirectory; }

    /** Short names of the saved chart templates, kept sorted. */
    public java.util.List<String> templateNames() { return m_templateNames; }

    /** How new chart windows tile their sub-charts. */
    public TileStyle layout() { return m_layout; }

    /** The panels that chart windows show beside their charts. */
    public Panels panels() { return m_panels; }

    /** Lets the open charts take the changed configuration. */
    public void updateCharts() {
        // Has the same effect as refresh.
        refresh();
    }

    /** Panel ids in the order the window shows them. */
    public static class Panels extends java.util.ArrayList<String> {

        /** The index of the panel, or -1 when it isn't shown. */
        public int find(String id) {
            // Uses equals and returns the first match, so a repeated id reports only its first
            // position.
            return indexOf(id);
        }
    }

    /** The commands of the chart toolbar in their order. */
    public ArChartToolbarItem toolbarItems() { return m_toolbarItems; }

    /** The settings that chart windows read their hot buttons from: this configuration's. */
    public ChartWindowConfig settings() { return this; }

    /** The hot buttons that chart windows show. */
    public ButtonsMgr buttonsMgr() { return m_buttonsMgr; }
    /**
     * Returns the same manager as buttonsMgr.
     */
    public ButtonsMgr getButtonsConfig() { return m_buttonsMgr; }
    /**
     * Transient, like the panels and the button manager.
     */
    public GraphRegistry getGraphRegistry() { return m_graphRegistry; }

    /** The chart settings that new charts start from, such as the trendline share mode. */
    public belvalio.chart.TwsChartSettings getChartSettings() { return m_chartSettings; }

    /**
     * Never null unless set so elsewhere; it starts as an empty Style.
     */
    public Style getStyle() { return m_style; }

    /** The look of the window's charts; a colour left null keeps the chart's own. */
    public static class Style implements mivalia.DontObfuscate {
        /**
         * Starts null.
         */
        private AdjustableChartColor m_background;

        public AdjustableChartColor getBackground() { return m_background; }

        public void setBackground(AdjustableChartColor background) { m_background = background; }
    }
}

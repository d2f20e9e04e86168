/*
 * Hosts a top-level frame whose content is a set of subcharts held by a SubchartManager, and
 * routes menu, toolbar, hotkey and group events either to the currently selected subchart or to
 * every subchart. The constructor wires the subchart manager, menus, toolbar, tooltip frame, key
 * dispatcher and listeners in a fixed order, and destroy releases them again. The window's
 * ChartWindowSetting is the shared state: setDef replaces it, scrapeSettings and
 * prepareToHibernate copy the live chart state back into it, and the save methods write it as XML.
 * Static helpers open file choosers, read chart definition files, and load or save templates and
 * images for any window or for none.
 */
package com.ib.chart;

import com.ib.chart.action.ChartActionIds;
import com.ib.chart.action.ChartActions;
import com.ib.chart.charting.Chart;
import com.ib.chart.charting.gui.ChartPopupMenu;
import com.ib.chart.charting.gui.ChartPopupMenuImpl;
import com.ib.chart.charting.plot.StudyCatalog;
import com.ib.chart.charting.tooltip.IToolTipAcceptor;
import com.ib.chart.charting.tooltip.TooltipManager;
import com.ib.chart.gui.ChartMouseListener;
import com.ib.chart.gui.ChartPanelBase;
import com.ib.chart.gui.ChartToolBar;
import com.ib.chart.gui.ContractInfo;
import com.ib.chart.gui.ImageViewerFrame;
import com.ib.chart.gui.MoreStudiesDialog;
import com.ib.chart.gui.Subchart;
import com.ib.chart.gui.SubchartFilter;
import com.ib.chart.gui.SubchartOwner;
import com.ib.chart.gui.SubchartProcessor;
import com.ib.chart.gui.ToolTipFrame;
import com.ib.chart.settings.gui.ChartSettingsDialog;
import com.ib.chart.settings.gui.ChartTemplatesDialog;
import com.ib.chart.settings.gui.SaveTemplateAction;
import com.ib.chart.settings.gui.SaveTemplateDialog;
import com.ib.chart.settings.gui.TemplateLoader;
import com.ib.chart.share.TrendlineShareManager;
import com.ib.chart.subchart.SubchartManager;
import com.ib.chart.trader.ChartTraderFacade;
import com.ib.support.indicator.ValueRange;

import feature.configure.plugins.generic.GenericSections;
import feature.event.PayloadEvent;
import feature.event.PayloadListener;
import feature.font.FontGroup;
import feature.font.FontType;
import feature.group.GroupEvent;
import feature.group.GroupMember;
import feature.group.GroupWindow;
import feature.group.ManagedWindow;
import feature.group.WindowManager;
import feature.selector.SelectionTracker;
import feature.selector.SelectorFlags;
import feature.selector.menu.SelectorMenu;
import feature.welcome.WelcomeListener;

import generictick.IndexCapability;
import generictick.MarketRules;

import hmdscore.DataManager;
import hmdscore.HmdsException;
import hmdscore.data.BarRounding;
import hmdscore.data.BarSeries;
import hmdscore.indicator.IndicatorSpec;
import hmdscore.settings.SettingsNode;
import hmdscore.settings.TimePeriod;
import hmdscore.update.IBarModel;
import hmdscore.update.IBarRouter5Sec;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.filechooser.FileFilter;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderCreator;
import jclient.record.KeepAlivePreference;

import jfix.PositionType;

import jhmds.ChartLoader;
import jhmds.HmdsListener;
import jhmds.settings.ChartWindowConfig;
import jhmds.settings.ChartWindowLoader;

import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionHandler;
import pelbetec.selection.SelectionSource;

import ji18n.Language;

import jibtypes.OrderQuantity;

import belvalio.AbstractContent;
import belvalio.ChartWindowContent;
import belvalio.WindowConfiguration;
import belvalio.WindowGroup;
import belvalio.chart.ChartContract;
import belvalio.chart.ChartSettingsFactory;
import belvalio.chart.ChartWindowSettingLoader;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.ContractMatcher;
import belvalio.chart.GraphKey;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;
import belvalio.chart.MarketDataFunction;
import belvalio.chart.share.ShareKey;
import belvalio.chart.share.TrendlineShareMode;

import veldaren.DefaultThemedMenu;
import veldaren.DefaultThemedMenuBar;
import veldaren.ThemeSupport;
import veldaren.ThemedMenu;
import veldaren.ThemedMenuBar;
import veldaren.WindowStateHelper;
import veldaren.plaf.BladeRootPaneUI;
import veldaren.plaf.ThemeUtils;

import jutils.AppUtils;
import jutils.ChartLogWriter;
import jutils.DateTimeParser;
import jutils.DebugLogger;
import jutils.MessageBox;
import jutils.OptionDialog;

import mivalia.ForQA;
import mivalia.XmlGenerator;

import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

import trader.action.ActionSource;
import trader.action.IOrders;
import trader.common.ClientSettings;
import trader.common.CommonFlags;
import trader.common.HelpLauncher;
import trader.common.factory.HibernatableFrame;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.BaseRowTooltip;
import trader.common.tag.Tags;
import trader.common.ui.ContractChangeListener;
import trader.order.OrderConstants;

import twslaunch.veldaren.TwsFileChooser;
import twslaunch.jutils.FileUtils;
import twslaunch.jutils.thread.ThreadUtils;

/**
 * Frame hosting one or more subcharts and the actions that operate on them.
 */
public class ChartWindow extends GroupWindow
        implements HibernatableFrame, ChartContainer, GroupMember, ActionSource, SelectionHandler, HmdsListener, PayloadListener, ForQA {
    /**
     * Size returned by getDefaultWindowSize, 880 by 660 pixels.
     */
    private static final Dimension defaultSize = new Dimension(880, 660);

    static {
        // Runs once when the class is initialised. The guardLevel field declared further down has
        // no initializer, so this value is not overwritten later in class initialisation, and
        // getThresholdFlag reports its nonzero value until setGuardLevel is called with a
        // different level.
        setGuardLevel(0);
    }

    /**
     * Shared by every window and handed to the file choosers in getFileNameForSave and
     * getFileNameForLoad; onSaveChart and openChart use it to restrict the dialog to chart
     * definition files.
     */
    public static final FileFilter chartFileFilter = new ChartFileFilter(null);
    /**
     * Used by openChartImage so that the open dialog offers image files.
     */
    public static final FileFilter imageFileFilter = new ImageFileFilter(null);
    /**
     * Public filter for template files; no method of this class reads it.
     */
    public static final FileFilter templateFileFilter = new TemplateFileFilter(null);

    /**
     * A single instance serves both accept overloads, so MarketData and ChartContract checks apply
     * the same rule in every window.
     */
    private static final MarketDataFunction<Boolean> acceptFilter = new AcceptFilter();

    /**
     * Loader that feeds definitions opened from this window back into the same window; onOpenChart
     * and loadDef pass it on to openDef.
     */
    private final ChartLoader m_loader = new SameWindowChartLoader(this);
    private final WelcomeListener m_mainWinListener;
    private final RestoreCallback m_restoreCallback;
    /**
     * Registered with the index capability settings only when the index refresh feature is on, and
     * removed in destroy under the same check, so the add and the remove always match.
     */
    private final ConfigListener m_mdSettingsListener;
    private final ClientSession m_control;
    private final ClientSettings m_windowSlot;
    private final ChartActions m_actions;
    /**
     * Its destroy call runs as part of destroy, together with the other listeners.
     */
    private final SelectionTracker m_listenerDestroyer;
    private final SubchartOwner m_subchartOwner;
    private final SubchartManager m_subchartMgr;
    private final MenuBuilder m_menuBuilder;
    private final String m_debugString; // for debug messages and toString
    /**
     * Created after the subchart manager exists and released in destroy; closeToolTip forwards to
     * it.
     */
    private final ToolTipFrame m_toolTipFrame;

    //menu
    private final ChartToolBar m_toolbar;
    /**
     * Installed as the JMenuBar only for non-thumbnail windows, yet destroy calls destroy on it in
     * every case.
     */
    private final ThemedMenuBar m_chartWinMenuBar;
    private final ThemedMenu m_fileMenu;
    private final ThemedMenu m_viewMenu;

    /**
     * Last value of MarketRules.showNativeTop seen by this window; refreshSubcharts compares
     * against it so that work runs only when the value has changed.
     */
    private boolean m_showNativeTop;
    private boolean m_wantsLiveUpdates;
    /** Whether the application shuts down */
    private boolean m_isDuringApplicationShutdown;

    /**
     * Filled in by createChartWindow right after construction through setPopupMenu. destroy calls
     * destroy on it, so it has to be set before the window is destroyed.
     */
    private ChartPopupMenu m_chartPopUpMenu;

    /**
     * Not final, because setDef can swap in a new setting; every getter that reads it sees the
     * latest one.
     */
    private ChartWindowSetting m_chartWindowSetting;

    /** mouse listener */
    private ChartMouseListener m_mouseListener;
    /**
     * Registered under the "Charts" key only for non-thumbnail windows, and removed in destroy
     * under the same condition.
     */
    private final ConfigListener m_chartConfigListener = new ConfigListenerImpl(this);

    /**
     * Added to the global KeyboardFocusManager in the constructor. The manager keeps a reference
     * to it until destroy removes it.
     */
    private final KeyDispatcher m_keyEventDispatcher = new KeyDispatcher(this, null);

    public ClientSession control() {
        return m_control;
    }

    @Override
    public ChartWindowConfig chartWinConfig() {
        // Fetched through the session settings on every call rather than cached, so changes to the
        // session configuration show up right away.
        return m_control.settings().hmds().chartWindowConfig();
    }

    @Override
    public ChartWindowSetting chartWindowSetting() {
        // Returns the live instance, not a copy; callers that change it change the window's state.
        return m_chartWindowSetting;
    }

    @Override
    public SubchartManager subchartMgr() {
        return m_subchartMgr;
    }

    @Override
    public List<Subchart> subcharts() {
        // The list is owned by the subchart manager. The loops in this class iterate it directly,
        // so they must not add or remove subcharts while they run.
        return m_subchartMgr.subcharts();
    }

    public boolean wantsLiveUpdates() {
        return m_wantsLiveUpdates;
    }

    @Override
    public String secondaryWindowName() {
        return m_windowSlot.name();
    }

    @Override
    public ChartActions actions() {
        return m_actions;
    }

    @Override
    public ChartPopupMenu chartPopUpMenu() {
        return m_chartPopUpMenu;
    }
    @Override
    public ToolTipFrame toolTipFrame() {
        return m_toolTipFrame;
    }

    @Override
    public ChartToolBar chartToolBar() {
        return m_toolbar;
    }

    public RestoreCallback restoreCallback() {
        return m_restoreCallback;
    }

    @Override
    public boolean thumbChart() {
        // Reads the current setting on each call, so a replacement made by setDef also changes the
        // answer.
        return m_chartWindowSetting.isThumbnail();
    }
    @Override
    public GroupWindow frame() {
        return this;
    }
    @Override
    public Component component() {
        return this;
    }
    @Override
    public boolean embeddedChart() {
        return false;
    }
    @Override
    public FontType getFontType() {
        return FontType.CHART;
    }

    @Override
    public Chart chartMgr() {
        // Resolves the selected subchart on each call with no null check, so every method built on
        // chartMgr needs a selected panel.
        return getCurrentPanel().getChart();
    }
    @Override
    public DataManager dataMgr() {
        // Depends on the current panel in the same way as chartMgr; the constructor calls it to
        // read the maximised flag.
        return getCurrentPanel().getDataMgr();
    }
    /** Chart Trader access. */
    private ChartTraderFacade chartTraderFacade() {
        // Used by getIOrders to reach the order panel of the selected subchart.
        return getCurrentPanel().getTraderFacade();
    }

    public void setPopupMenu( final ChartPopupMenu popup) {
        // Called by createChartWindow with a thumbnail or a full popup menu, depending on the kind
        // of window.
        m_chartPopUpMenu = popup;
    }

    @Override
    public void addContractChangeListener( final ContractChangeListener listener) {
        // The listener is kept by the subchart manager, not by this window.
        m_subchartMgr.addContractChangeListener(listener);
    }
    @Override
    public void removeContractChangeListener( final ContractChangeListener listener) {
        m_subchartMgr.removeContractChangeListener(listener);
    }

    /** Provides access to the index capability settings. */
    private MarketRules indexCapabilityMgr() {
        // Looked up through the session's market data manager on each call; the add and remove
        // helpers below depend on this returning the same registry both times.
        return m_control.marketDataManager().indexCapabilities();
    }

    /** Registers the market data settings listener. */
    private void addMDSettingsListener() {
        indexCapabilityMgr().addListener(m_mdSettingsListener);
    }

    /** Removes the market data settings listener. */
    private void removeMDSettingsListener() {
        indexCapabilityMgr().removeListener(m_mdSettingsListener);
    }

    /**
     * Factory method for the chart window.
     */
    public static ChartWindow createChartWindow( final ChartWindowSetting chartDefinition,
                                                 final ClientSession control, final String name,
                                                 final ClientSettings windowSlot, final OpenActionOrigin action) {
        ChartWindow result;
        // Thumbnail definitions build the thumbnail subclass with its own popup menu; the name
        // argument is not passed to that constructor.
        if( chartDefinition.isThumbnail()) {
            result = new ThumbnailChartWindow( chartDefinition, control, windowSlot);
            result.setPopupMenu( new ThumbnailPopupMenu( result, false, result));
            // Both branches register the new window with the action's selection registry using the
            // same flag, once its popup menu is in place.
            action.selectionRegistry().register(result, true);
            return result;
        }
        result = new ChartWindow( chartDefinition, name, control, windowSlot);
        result.setPopupMenu( new ChartPopupMenuImpl( result));
        action.selectionRegistry().register(result, true);
        return result;
    }

    protected ChartWindow( final ChartWindowSetting chartWindowSetting, final String name, final ClientSession control, final ClientSettings windowSlot) {
        // The window slot's name is passed to the superclass together with the chart window flag
        // and the charts help topic.
        super( control, name, windowSlot.name(), CommonFlags.CHART_WINDOW, HelpLauncher.CHARTS);
        m_mainWinListener = new MainWindowListener( this);
        m_restoreCallback = new DefaultRestoreCallback( this);
        m_mdSettingsListener = new MdSettingsListener( this);
        m_listenerDestroyer = new SelectionTracker();
        m_menuBuilder = new MenuBuilder( this);
        // Computed once from the identity hash code; toString returns this string, which keeps log
        // lines for the same window consistent.
        m_debugString = "chartWindow@" + Integer.toHexString(hashCode());
        // menu
        m_chartWinMenuBar = new DefaultThemedMenuBar();
        m_fileMenu = new DefaultThemedMenu("File");
        m_viewMenu = new DefaultThemedMenu("View_chart");
        m_control = control;
        m_windowSlot = windowSlot;
        m_chartWindowSetting = chartWindowSetting;

        // Logs the slot index and the setting so the creation of each window can be traced.
        DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.INFO, this, "create", m_windowSlot.index(), m_chartWindowSetting);
        // The theme support is installed before any component is built, so the menus and the
        // toolbar created later pick up the "Classic" theme key.
        final ThemeSupport uis = new ChartThemeSupport( this, this);

        uis.setThemeKey("Classic");
        setThemeSupport( uis);
        addFontAdapter( getFontType().bladeFontAdapter());

        // Full windows turn off the welcome screen in the shared chart window configuration and
        // remove its panel entry; thumbnails leave that configuration alone.
        if( !thumbChart()) {
            chartWinConfig().setWelcomeDisabled(true);
            // remove the welcome panel
            final int welcomePanelIndex = chartWinConfig().panels().find(ChartActionIds.WELCOME);
            // find returns a negative index when no welcome panel is listed, and in that case
            // nothing is removed.
            if( welcomePanelIndex >= 0) {
                chartWinConfig().panels().remove( welcomePanelIndex);
            }
        }
        // Runs before the actions, toolbar and subchart manager are created, so each of them is
        // built against the upgraded setting; the upgrade takes the toolbar visibility flag from
        // the configuration.
        m_chartWindowSetting.upgradeVersion(chartWinConfig().isShowToolbar());
        m_actions = new ChartActions( this);
        m_toolbar = new ChartToolBar( this);
        m_subchartOwner = new SubchartOwner( this);
        // The subchart manager has to load the setting before setContentPane, updateToolbar and
        // dataMgr are used below, because each of them reaches the current subchart.
        m_subchartMgr = new SubchartManager( m_subchartOwner);
        m_subchartMgr.load( m_chartWindowSetting);
        setContentPane( m_subchartOwner.contentPane());
        updateToolbar();
        // update status
        statusIndicator().update( true, true);

        if( !thumbChart()) {
            // Thumbnails get no listener for chart configuration changes, so chartConfigUpdated
            // runs only for full windows.
            m_control.addConfigListener("Charts", m_chartConfigListener);
        }
        m_toolTipFrame = new ToolTipFrame( m_control, m_windowSlot.name(), this);

        // The window is maximised only in a desktop session, and only when the current subchart's
        // settings store it as maximised.
        if( AppUtils.isDesktopSession()) {
            if( dataMgr().chartSettings().isMaximized()) {
                WindowStateHelper.maximize( this, true);
            }
        }
        // Its close handling works together with DO_NOTHING_ON_CLOSE set further down.
        addWindowListener( new WindowCloseListener( this));
        if( !thumbChart()) {
            // Only full windows get menus. createMenu can still return early when the settings
            // hide the menu; the bar is installed either way and may then be empty.
            createMenu();
            getRootPane().setJMenuBar( m_chartWinMenuBar);
        }
        m_toolbar.activate();
        // Attaches this window to its slot before applySettings runs on the superclass and
        // subchart state.
        m_windowSlot.attach( this);
        // apply layout settings etc...
        applySettings();

        // The window is brought to the front only when it is already visible at this point.
        if( isVisible()) {
            toFront();
        }
        // Registered with the global window manager; destroy unregisters it.
        WindowManager.getInstance().register( (ManagedWindow) this);
        // add transfer handler which defines a drag operation
        updateTransferHanlers( group());
        // Closing goes through onCloseFrame and onExit so the
        // confirmation and cleanup always run.
        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE);

        // Starts the window's hotkey handling; destroy removes the dispatcher again.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(m_keyEventDispatcher);
        // With index refresh enabled, the settings listener is registered and m_showNativeTop gets
        // its first value, so the first refreshSubcharts call compares against the real state.
        if( control().features().isIndexRefreshEnabled()) {
            addMDSettingsListener();
            m_showNativeTop = MarketRules.showNativeTop();
        }
        // Clears the frame flags.
        setFrameFlags( 0);
        // When Swing draws the frame decorations itself, the root pane UI is cast to
        // BladeRootPaneUI to get its title bar decoration, so that UI has to be installed.
        if( JFrame.isDefaultLookAndFeelDecorated()) {
            setTitleBarDecoration((( BladeRootPaneUI)getRootPane().getUI())
                .titleBarDecoration());
        }
        // The mouse listener is created last among the components that destroy uninstalls.
        m_mouseListener = new ChartMouseListener( this);

        // setting font type
        setFontGroup( new FontGroup( "Charts",
                  Tags.CHART_FONT.text(), Tags.CHART_FONT_SAMPLE.text()));
    }

    @Override
    protected void onCloseFrame(boolean hide, int exitCode) {
        // The hide flag and the exit code are ignored; every close goes through onExit, which asks
        // for confirmation and then destroys the window.
        onExit();
    }

    /**
     * activate all charts updates
     */
    @Override
    protected void onRestored() {
        super.onRestored();
        // Restoring subscribes every subchart to its data again, reversing the desubscribe done on
        // minimise, and the toolbar buttons get their state back.
        subscribe();
        //restore button state
        m_toolbar.restoreButtons();
    }

    /**
     * desubscribe all charts
     */
    @Override
    protected void onMinimized() {
        super.onMinimized();
        // Minimising stops the data subscriptions of all subcharts until onRestored runs.
        desubscribe();
    }

    /** subscribes all charts */
    @Override
    public void subscribe() {
        m_subchartMgr.subscribe();
    }

    @Override
    public void desubscribe() {
        m_subchartMgr.desubscribe();
    }

    /**
     * When the native-top setting changes, refreshes or schedules a refresh of every subchart
     * whose index data is both calculated and native.
     */
    void refreshSubcharts() {
        // Returns at once when the native-top flag is unchanged. Example: the stored value false
        // and a current value true let the loop run, and the stored value becomes true.
        if (m_showNativeTop == MarketRules.showNativeTop()) {
            return;
        }
        m_showNativeTop = MarketRules.showNativeTop();

        final MarketRules mdSettings = indexCapabilityMgr();

        // Only subcharts with a contract whose capability is CALCULATED_AND_NATIVE are handled.
        // Those that already have native data are skipped, refreshable ones refresh at once, and
        // the rest are scheduled through their refresh delay.
        for (final Subchart subchart : subcharts()) {
            if (null == subchart)
                continue;
            final ContractInfo prd = subchart.contractInfo();
            if (null == prd)
                continue;
            final MarketData marketData = prd.marketData();
            if (IndexCapability.CALCULATED_AND_NATIVE == mdSettings.capability(marketData)) {
                // The AS_IS keep-alive preference is passed, and any subchart whose native data
                // already exists needs no refresh.
                final boolean exists = mdSettings.hasNativeData(marketData, KeepAlivePreference.AS_IS);
                if (exists)
                    continue;
                if (subchart.isRefreshable()) {
                    subchart.onRefresh();
                    continue;
                }
                // Only delays in the range 1 to 5000 are scheduled. Example: 3000 schedules a
                // SubchartRefresher after 3000, while 0, a negative value or 6000 leaves the
                // subchart as it is.
                final int payBackD = subchart.refreshDelay();
                if (payBackD <= 0)
                    continue;
                if (payBackD > 5000)
                    continue;
                ThreadUtils.schedule(
                        payBackD,
                        new SubchartRefresher(this, subchart)
                );
            }
        }
    }

    @Override
    public void scrollMouse( final MouseWheelEvent e) {
        getCurrentPanel().scrollMouse( e);
    }

    /** Returns the selection source of the currently selected chart. */
    @Override
    public SelectionSource getSelectionProvider() {
        // Returns null when no panel is selected or the panel has no chart yet; otherwise returns
        // the chart's selection source.
        SelectionSource selSrc = null;
        final Subchart subChart = getCurrentPanel();
        if (null == subChart){
            return selSrc;
        }
        final Chart providerChart = subChart.getChart();
        if (null == providerChart){
            return selSrc;
        }
        selSrc = providerChart.selectionSource();
        return selSrc;
    }

    /**
     *  Stop inter-window drag if group is none.
     */
    @Override
    protected void notifyGroupChanged(final WindowGroup oldGroup, final WindowGroup newGroup) {
        super.notifyGroupChanged(oldGroup, newGroup);
        // After the superclass has handled the group change, drag support for the subcharts is
        // switched on or off to match the new group.
        updateTransferHanlers(newGroup);
    }

    /** TwsChartSettings of the current panel. */
    @Override
    public TwsChartSettings parameters() {
        // Falls back to TwsChartSettings.EMPTY when no panel is selected, so callers of parameters
        // always get an object.
        final ChartPanelBase selBox = getCurrentPanel();
        if (null == selBox){
            return TwsChartSettings.EMPTY;
        }
        return selBox.getDataMgr().chartSettings();
    }

    /** Returns true if chartId was found in this window, false otherwise. */
    public boolean hasChartWindowId(final int chartId) {
        // Scans every subchart, hidden ones included, and stops at the first data manager with the
        // same chart window id.
        for (final Subchart sub : subcharts()) {
            if (sub.getDataMgr().chartWindowId() == chartId){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAllowedMainContract(final ChartContract cfg) {
        // A contract is allowed as a main contract only when no subchart of this window already
        // uses it as one.
        return !m_subchartMgr.containsMainContract(cfg);
    }

    /**
     * Restores the chart asynchronously.
     */
    public final void restoreChart( final RestoreCallback callback) {
       // The RestoreTask is handed to AppUtils.invokeLater together with the callback, and this
       // method returns before the restore happens.
       AppUtils.invokeLater( new RestoreTask(this, callback));
    }

    public void closeToolTip( final IToolTipAcceptor.TooltipDataType type) {
        m_toolTipFrame.close( type);
    }

    @Override
    public Subchart getCurrentPanel() {
        return m_subchartMgr.currentPanel();
    }

    @Override
    public boolean isSelectedPanel(final Subchart c) {
        // Compares by identity, so only the exact instance returned by the subchart manager counts
        // as selected.
        return getCurrentPanel() == c;
    }

    @Override
    public JFrame getFrame() {
        return this;
    }

    public void onNew() {
        // Opens the settings dialog on a fresh default settings object built from the chart window
        // configuration, not on the current panel's settings.
        ChartSettingsDialog.create( this, ChartSettingsFactory.createDefault( chartWinConfig())).open();
    }

    @Override
    public void checkObservers() {
    }

    @Override
    public void goPink( final boolean pink) {
    }

    /** Re-creates the toolbar */
    @Override
    public void updateToolbar() {
        // The subchart owner rebuilds the toolbar; updateDashboard and onShowTrades go through
        // here.
        m_subchartOwner.updateToolbar();
    }

    @Override
    public void addOrRemoveDashboard(final boolean add) {
    }

    @Override
    public void updateDashboard() {
        // The order is blade, toolbar, actions, so that the actions are updated after the toolbar
        // has been rebuilt.
        updateBlade();
        updateToolbar();
        updateActions();
    }

    private void updateBlade() {
        // Does nothing when no panel is selected.
        final Subchart panel = m_subchartMgr.currentPanel();
        if (null == panel)
            return;

        panel.updateBlade();
    }

    private void createMenu() {
        // Hidden menus leave the menu bar installed by the constructor without any menus.
        if( parameters().isMenuHidden()){
            return;
        }
        // add standard menu
        updateFileMenu();
        // File and View are filled before their theme keys are set; Edit is built and themed by
        // createEditMenu.
        updateViewMenu();
        m_fileMenu.setThemeKey("Classic");
        m_viewMenu.setThemeKey("Classic");

        // The menus appear in the order File, Edit, View.
        m_chartWinMenuBar.add( m_fileMenu);
        m_chartWinMenuBar.add( createEditMenu());
        m_chartWinMenuBar.add( m_viewMenu);

        // The listeners are added after the menus are filled; updateFileMenu and updateViewMenu
        // can rebuild the items later.
        m_fileMenu.addMenuListener( new FileMenuListener( this));
        m_viewMenu.addMenuListener( new ViewMenuListener( this));
    }

    void updateViewMenu() {
        // Clears the menu before filling it, so repeated calls do not add the items twice.
        m_viewMenu.removeAll();

        // Sections are added in the order chart type, zoom, studies, drawing, crosshair, display;
        // where a flag is passed, it is true.
        m_menuBuilder.addChartTypeItems( m_viewMenu.getPopupMenu(), true);
        m_menuBuilder.addZoomItems( m_viewMenu.getPopupMenu());
        m_menuBuilder.addStudyItems( m_viewMenu.getPopupMenu(), true);
        m_menuBuilder.addDrawingItems( m_viewMenu.getPopupMenu());
        m_menuBuilder.addCrosshairItems(m_viewMenu.getPopupMenu());
        m_menuBuilder.addDisplayItems( m_viewMenu.getPopupMenu(), true);
        // Adds 6 pixels of space below the last item.
        m_viewMenu.add( Box.createVerticalStrut( 6));
        m_viewMenu.applyTheme();
        // themeUtils may be null, and then no refresh is done after the theme is applied.
        final ThemeUtils theme = themeUtils();
        if( theme != null) {
            theme.refresh();
        }
    }

    /**
     * Switches the position graphs of the given chart between their replay and live sources.
     * Returns true if at least one graph was switched.
     */
    public static boolean switchSource( final ChartPanelBase chart) {
        // Acts only when the chart's primary graph takes its data from positions; for any other
        // source, false is returned without a change.
        final TwsGraphSettings settings = chart.getSettings().getGraphSettings();
        boolean positionLoaded = false;
        if( settings.dataSource().equals(PositionType.POSITION)) {
            final SettingsNode currentSource = settings.sourceNode();
            SettingsNode nextSource = currentSource.replaySource();
            // The direction comes from the primary graph alone: with a replay source it switches
            // to replay, otherwise it goes live; with neither, it returns false.
            final boolean goLive = (nextSource == null);
            if (goLive) {
                nextSource = currentSource.liveSource();
            }
            if (nextSource == null) return false;
            // The visible time range is captured before anything changes, so the new request can
            // end where the view ended; for example, an upper bound of 1000.4 rounds to 1000.
            final Range xRange = chart.getChart().domainRange();
            final long wantedTime = Math.round(xRange.getUpperBound());
            final TimePeriod old = chart.getChart().timeAxis().period();
            boolean nextPositionLoaded = false;
            // copy so that changes to the source map do not affect the iteration
            final Collection<TwsGraphSettings> graphs = new ArrayList<TwsGraphSettings>(chart.getSettings().graphs().values());
            for (final TwsGraphSettings tgs : graphs) {
                final boolean pos = tgs.dataSource().equals(PositionType.POSITION);
                if (pos) {
                    // Each position graph uses the direction chosen from the primary graph; graphs
                    // that have no source in that direction keep their current one.
                    final SettingsNode pSet = (goLive ? tgs.sourceNode().liveSource() : tgs.sourceNode().replaySource());
                    if (null != pSet) {
                        nextPositionLoaded = true;
                        // The graph is taken out of the map, gets its new source node, is stored
                        // again under its key, and then builds its series from that node.
                        chart.getSettings().graphs().removeGraph(tgs.key());
                        tgs.setSourceNode(pSet);
                        chart.getSettings().graphs().put(tgs.key(), tgs);
                        tgs.createSeries(pSet);
                    }
                }
            }
            // When at least one graph switched, the series loader is reset and the request is
            // rebuilt with the old period, no start, the captured end time and live mode.
            if (nextPositionLoaded) {
                chart.getDataMgr().seriesLoader().reset();
                chart.getSettings().setPeriod(old);
                chart.getSettings().setStart((DateTimeParser)null);
                final long millis = old.millis();
                final long reqTime;
                // Periods longer than a day align the end time to a day boundary; shorter ones
                // keep the exact captured time.
                if (millis > BarRounding.DAY.millis()) {
                    reqTime = BarRounding.DAY_ALIGNED.align(wantedTime);
                } else {
                    reqTime = wantedTime;
                }
                DateTimeParser dtp = new DateTimeParser(reqTime);
                chart.getSettings().setEnd(dtp);
                chart.getSettings().setLive(true);
                // The limit is the visible upper bound plus half a bar width, using long division:
                // a width of 61 adds 30. If the current time is past that limit, auto-scroll is
                // switched off.
                final double maximum = xRange.getUpperBound() + (chart.getChart().domainAxis().barWidthMillis()/2L);
                if ((DateTimeParser.currentTime())>maximum) {
                    chart.getSettings().setAutoScroll(false);
                }
                // The container's dashboard, toolbar and actions are refreshed after the switch.
                chart.getContainer().updateDashboard();
            }
            positionLoaded = nextPositionLoaded;
        }
        return positionLoaded;
    }

    /** Enables the transfer handler of every subchart only when the window belongs to no group. */
    private void updateTransferHanlers( final WindowGroup group) {
        // Final fields are null until the constructor assigns them, so a call that arrives
        // earlier, for example through an override invoked by the superclass constructor, returns
        // without doing anything.
        if (m_subchartMgr == null) return;
        // Drag out of subcharts is enabled only while the window belongs to no group; every
        // subchart gets the same flag.
        boolean add = ( group == WindowGroup.GROUP_NONE);
        for (Subchart subchart : subcharts()) {
            subchart.setTransferHandlerEnabled(add);
        }
    }

    /**
     * getter for the tooltip
     */
    @Override
    public BaseRowTooltip groupButtonTooltip() {
        return Tags.GROUP_BUTTON_TOOLTIP;
    }

    @Override
    public void scrapeSettings() {
        // The superclass state is scraped first, then each subchart writes its live state back
        // into the settings.
        super.scrapeSettings();
        m_subchartMgr.scrapeSettings();
    }

    @Override
    public void applySettings() {
        super.applySettings();
        // Mirrors scrapeSettings in the other direction, again superclass first and subcharts
        // after.
        m_subchartMgr.applySettings();
    }

    /**
     * Scrapes the settings of all charts, then writes the chart window setting into the window configuration
     * content if the window is to be saved.
     */
    @Override
    public void prepareToHibernate( boolean chartsOnly) {
        // Settings are scraped first, so the content written below holds the current chart state.
        scrapeSettings();
        final WindowConfiguration config = windowConfig();
        // Saved only when chartsOnly is true and the setting is not temporary or the configuration
        // is persistent. Example: temporary with a non-persistent configuration gives false; a
        // non-temporary setting gives true. destroy passes false, so nothing is saved there.
        final boolean save = chartsOnly
                && (!m_chartWindowSetting.isTemporary() || config.isPersistent());
        // Each subchart is saved on its own only when the session allows subchart saving.
        if( save && control().isSubchartSaveEnabled()) {
            this.processEverySubChart( new SaveSubchartProcessor( this));
        }
        // save the chart window settings
        config.setSaved( save);
        // The prepared flag is read before clearContent, because clearing drops the old content,
        // and is then copied onto the new content.
        final boolean prepareConfig = config.content( ChartWindowContent.class).isPrepared();
        config.clearContent();
        if( !save){
            return;
        }
        // The content is fetched again after the clear and is given this window's setting by
        // reference.
        ChartWindowContent ccs = config.content( ChartWindowContent.class);
        ccs.setChartWindowSetting( m_chartWindowSetting);
        ccs.setPrepared( prepareConfig);
    }

    @Override
    public void destroyWindow( boolean shutdown) {
        // The flag is set before onExit so that a shutdown skips the close confirmation; destroy
        // also passes it on to the subchart manager.
        m_isDuringApplicationShutdown = shutdown;
        onExit();
    }

    @Override
    public AbstractContent getOrMakeContent() {
        // Returns the chart window content of this window's configuration.
        return windowConfig().content(ChartWindowContent.class);
    }

    /** Returns the hotkey handler of the current subchart. */
    @Override
    public AbstractHotkeyAction getHotkeyHandler() {
        final Subchart subChart = getCurrentPanel();
        // Without a selected subchart, the NONE handler is returned instead of null.
        return (subChart != null) ? subChart.hotkeyHandler() : AbstractHotkeyAction.NONE;
    }

    /** @return the IOrders object on which you can place orders */
    @Override
    public IOrders getIOrders() {
        // Requires a selected subchart with a trader facade and an order panel, since the chain
        // has no null checks.
        return chartTraderFacade().orderPanel().orders();
    }

    /** static call */
    public static void openTemplate( final String tplFileName , final ClientSession control) {
        // A null frame makes loadTemplate use the session's main window as owner and apply the
        // template to the active group.
        ChartWindow.loadTemplate( null, control, tplFileName);
    }

    public static void openImage( final String pngFileName , final ClientSession control) {
        // The viewer is shown even without a session; the file is added to the recent list only
        // when control is not null.
        final ImageViewerFrame lf = new ImageViewerFrame( pngFileName);
        lf.setVisible(true);
        if( control == null){
            return;
        }
        control.addRecentFile( pngFileName); // add to the most recent files list
    }

    @Override
    public Dimension getDefaultWindowSize() {
        return defaultSize;
    }

    /** static call */
    public static void order( final char side , final OrderQuantity quantity , final MarketData data) {
        // Uses the singleton session, not any window's session, so it can be called without a
        // chart window.
        final OrderCreator creator = new OrderCreator( OrderConstants.CHART);
        creator.setSide(side);
        creator.setQuantity(quantity);
        ClientSession.instance().orderManager().placeOrder( data, creator);
    }

    @Override
    public void redraw() {
        // Redraws the selected subchart only.
        getCurrentPanel().redraw();
    }

    /**
     * Repaints every visible subchart, other than the one owning the given settings,
     * that uses the same compared list.
     */
    public void redrawAllOthers(final TwsChartSettings actor) {
        // Returns without work once the window is destroyed.
        if (destroyed()){
            return;
        }
        for (final Subchart subchart : subcharts()) {
            if (subchart.isHidden()){
                continue;
            }

            final TwsChartSettings set = subchart.getSettings();

            // The identity check skips only the subchart that owns the given settings object;
            // other subcharts with equal settings are still repainted.
            if(set == actor){
                continue;
            }
            // AppUtils.equal compares the compared lists, so two null lists also count as equal.
            if (AppUtils.equal( set.comparedList(), actor.comparedList())) {
                subchart.getChart().renderer().repaint(2);
            }
        }
    }

    /** Redraws the sub charts matching the filter */
    public void redrawAll( final SubchartFilter filter) {
        if(destroyed() ){
            return;
        }
        // The repaint work and the filter go to a SubchartRepainter, which is applied to every
        // subchart.
        processEverySubChart( new SubchartRepainter(this, filter));
    }

    /**
     * Repaints every visible subchart that uses the given share group.
     */
    public void redrawAllFor( final ShareKey selectedCompList) {
        if (destroyed()){
            return;
        }
        for (final Subchart subchart : subcharts()) {
            if (subchart.isHidden()){
                continue;
            }
            // Both sides are cast to Object so that the Object form of AppUtils.equal is used for
            // the share key comparison.
            if (AppUtils.equal( (Object) subchart.getSettings().getShareKey(), (Object) selectedCompList)) {
                subchart.getChart().renderer().repaint(2);
            }
        }
    }

    /**
     * Set refresh enabled for the selected subchart.
     */
    @Override
    public void updateRefresh() {
        // With no selected panel, refresh is off.
        boolean refresh = false;
        final Subchart ourPanel = m_subchartMgr.currentPanel();
        if (ourPanel != null) {
            refresh = ourPanel.isRefreshable();
        }
        // Refresh is off when no panel is selected. The action (and so the toolbar's Refresh
        // button, which is built on it) and the menu item are always updated together.
        final boolean enable = refresh;

        // Sets the refresh action and the menu builder's item to the same value.
        m_actions.refreshAction().setEnabled(enable);
        m_menuBuilder.setRefreshEnabled(enable);
    }

    /** Executes a process on every SubChart. */
    public void processEverySubChart( final SubchartProcessor worker) {
        // Visits every subchart, hidden ones included, in list order.
        for (final Subchart subChart : subcharts()) {
            worker.process(subChart);
        }
    }

    /*
     * Find SubCharts matching the filter and process them with worker.
     */
    public void findAndProcessSubcharts( final SubchartFilter filter, final SubchartProcessor worker) {
        for (final Subchart subChart : subcharts()) {
            // The worker runs only on subcharts the filter accepts.
            if( filter.accept( subChart)) {
                worker.process( subChart);
            }
        }
    }

    @Override
    public void onShowHotButtons() {
        // The toolbar refresh is deferred, while every subchart's chart refreshes its display
        // right away.
        m_toolbar.refreshLater();
        for (final Subchart subchart : subcharts()) {
            subchart.getChart().refreshDisplay();
        }
    }

    public void onShowButtonPanel() {
        // Flips the button panel flag on the selected panel's settings and then lets that panel
        // update itself.
        parameters().setButtonPanelVisible(!parameters().isButtonPanelVisible());
        getCurrentPanel().onShowButtonPanel();
    }

    /** Opens an alert for the contract of the given row. */
    public void onSetAlarm( final BaseRow row){
        // A null row, or a row whose market data is undefined, opens no alert; the undefined case
        // is logged as a warning.
        if( row == null){
            return;
        }
        final MarketData data = row.marketData();
        if( MarketData.isUndefined(data)) {
            DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, this, "No Exchange Currency", row);
            return;
        }
        m_control.alertManager().openAlert( data);
    }

    /** Pushes configuration changes to the charts. */
    private void updateConfigInCharts() {
        // The session's chart manager reloads the configuration first, then the chart window
        // configuration pushes it to the charts.
        m_control.chartManager().refreshConfig();
        chartWinConfig().updateCharts();
    }

    /** This event is raised when the session exits */
    @Override
    public void onSessionExit() {
        // The session exit goes through the same confirmation and destroy path as a user close.
        onExit();
    }

    public void onGoTo() {
        getCurrentPanel().onGoTo();
    }

    public void onRefresh() {
        final Subchart panel = getCurrentPanel();
        // Has no null check, so it needs a selected panel.
        panel.onRefresh();
    }

    public void onGoToNow() {
        getCurrentPanel().onGoToNow();
    }

    public void onConfigureChartColors() {
        // Opens the configuration dialog at the chart colours section.
        onConfigure( Tags.CHART_COLORS.text());
    }

    public void onConfigureToolBar() {
        onConfigure( Tags.TOOLBAR.text());
    }

    @Override
    public void onOpenChartTrader() {
        getCurrentPanel().onOpenChartTrader();
    }

    public void onPrimaryChartParameters() {
        getCurrentPanel().onPrimaryChartParameters();
    }

    public void openChart() {
        getCurrentPanel().openChart();
    }

    @Override
    public void onToggleCrosshair() {
        getCurrentPanel().onToggleCrosshair();
    }

    public void onToggleLegend() {
        getCurrentPanel().onToggleLegend();
    }

    /** Return true if there is at least one sub chart supporting trade days. */
    @Override
    public boolean showTradeDaysChoice() {
        // Stops at the first subchart whose chart supports trade days; with no subcharts the
        // answer is false.
        boolean result=false;

        for (Subchart subchart : subcharts()) {
            if (subchart.getChart().supportsTradeDays()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /** Removes the crosshair from every subchart. */
    public void onRemoveCrosshair() {
        // Unlike most handlers here, this one acts on every subchart, not just the selected one.
        for (final Subchart subchart : subcharts()) {
            subchart.onRemoveCrosshair();
        }
    }

    public void onShowMoreStudies() {
        // The dialog gets the studies of the selected chart.
        final MoreStudiesDialog dlg = MoreStudiesDialog.create( this);
        dlg.setStudies(StudyCatalog.from(chartMgr().studies()));
        dlg.show();
    }

    @Override
    public void onOpenStudies() {
        getCurrentPanel().onOpenStudies();
    }

    @Override
    public void onInjectIndicator(final String studyName) {
        getCurrentPanel().injectIndicator(studyName);
    }

    public void onAddAlert() {
        chartMgr().addAlert();
    }

    public void onClearAllAnnotation() {
        chartMgr().clearAllAnnotations();
    }

    @Override
    public void onAddArrow() {
        chartMgr().addArrow();
    }

    public void onAddTextAnnotation() {
        chartMgr().addTextAnnotation();
    }

    public void onAddTrendline() {
        chartMgr().addTrendline();
    }

    public void onRemoveAllText() {
        getCurrentPanel().onRemoveAllText();
    }

    public void onRemoveMarker() {
        getCurrentPanel().onRemoveMarker();
    }

    public void onRemoveAllMarker() {
        getCurrentPanel().onRemoveAllMarker();
    }

    public void onZoomIn() {
        getCurrentPanel().onZoomIn();
    }

    public void onMoveData() {
        getCurrentPanel().onMoveData();
    }

    public void onZoomOut() {
        getCurrentPanel().onZoomOut();
    }

    public void onChangeBarSize() {
        getCurrentPanel().onChangeBarSize();
    }

    public void onTimeSales() {
        SelectorMenu.open( this, SelectorFlags.TIME_AND_SALES,
                 new TimeSalesListener( this));
    }

    public void onToggleBarType() {
        getCurrentPanel().onToggleBarType();
    }

    public void onShowHideVolume() {
        getCurrentPanel().onShowHideVolume();
    }

    public void onAddHorizontalSpace() {
        getCurrentPanel().onAddHorizontalSpace();
    }

    public void onRemoveHorizontalSpace() {
        getCurrentPanel().onRemoveHorizontalSpace();
    }

    public void onInflateBar() {
        getCurrentPanel().onInflateBar();
    }

    public void onDeflateBar() {
        getCurrentPanel().onDeflateBar();
    }

    public void onIncreaseAxisLabelFont() {
        getCurrentPanel().onIncreaseAxisLabelFont();
    }

    public void onDecreaseAxisLabelFont() {
        getCurrentPanel().onDecreaseAxisLabelFont();
    }

    public void onIncreaseQuoteZoneFont() {
        getCurrentPanel().onIncreaseQuoteZoneFont();
    }

    public void onDecreaseQuoteZoneFont() {
        getCurrentPanel().onDecreaseQuoteZoneFont();
    }

    public void onOpenChartImage() {
        ChartWindow.openChartImage( m_control, this);
    }

    public void onAddFibonacciLine() {
        chartMgr().addFibonacciLine();
    }

    public void onOpenChart() {
        ChartWindow.openChart( m_control, this, m_loader);
    }

    public void onConfigure() {
        onConfigure( GenericSections.CHARTS);
    }

    public void onAddAnotherChart() {
        getCurrentPanel().onAddAnotherChart();
    }

    public void onAddIndicator( final IndicatorSpec studyName) {
        getCurrentPanel().addIndicator( studyName);
    }

    /** Edits the parameters of the given study of the sub chart given by key. */
    public void onIndicatorParameters( final GraphKey key, final IndicatorSpec study) {
        getCurrentPanel().editIndicator( key, study);
    }

    public void onCompareToIndex() {
        getCurrentPanel().onCompareToIndex();
    }

    public void onPrint() {
        // Printing happens only when the window holds exactly one subchart; in every other case a
        // message is shown instead.
        if (subcharts().size() == 1)  {
           // the chart window contains only one subChart
           getCurrentPanel().onPrint();
        }
        else {
          MessageBox.show( this, Tags.MULTIPLE_SUBCHARTS_PRINT);
        }
    }

    @Override
    public void onSaveChartTemplate() {
        // Settings are scraped before the copy, so the saved template matches what is on screen.
        if(m_subchartMgr.hasSubcharts()){
            scrapeSettings();
            final ChartWindowSetting chartSetting = m_chartWindowSetting.copy();
            // Takes the last template file used, or else the configured template file; an existing
            // file is overwritten in place, and otherwise the save dialog opens.
            String newName = parameters().lastTemplateFile();
            if (AppUtils.isEmpty(newName)){
                newName = parameters().templateFile();
            }
            if (!AppUtils.isEmpty( newName) && FileUtils.exists( newName)){
                new SaveTemplateAction( this, chartSetting).save( newName);
            }
            else {
                new SaveTemplateDialog(this).setVisible( true);
            }
        }
        else {
            MessageBox.show( this, Tags.TEMPLATE_NOT_AVAILABLE);
        }
    }

    @Override
    public void onUpdateChartTemplate( final String templateName) {
        // Follows the same path as onSaveChartTemplate but uses the given name; a name that is
        // empty or points to no existing file opens the save dialog.
        AppUtils.logFormat("Updating chart template %s with the current chart", templateName);
        if(m_subchartMgr.hasSubcharts()){
            scrapeSettings();
            final ChartWindowSetting chartSetting = m_chartWindowSetting.copy();
            if (!AppUtils.isEmpty( templateName) && FileUtils.exists( templateName)){
                new SaveTemplateAction( this, chartSetting).save( templateName);
            }
            else {
                new SaveTemplateDialog(this).setVisible( true);
            }
        }
        else {
            MessageBox.show( this, Tags.TEMPLATE_NOT_AVAILABLE);
        }
    }

    @Override
    public void onSaveChartTemplateAs() {
        // Always asks for a name through the dialog once settings are scraped, if any subcharts
        // exist.
        if(m_subchartMgr.hasSubcharts()){
            scrapeSettings();
            new SaveTemplateDialog(this).setVisible( true);
        }
        else {
            MessageBox.show( this, Tags.TEMPLATE_NOT_AVAILABLE);
        }
    }

    @Override
    public void onReportDataError() {
        // The subchart manager handles the error report.
        subchartMgr().reportDataError();
    }

    /** Opens the template dialog for the chart window of the given contract. */
    public static void openChartTemplateViaDialog( final ClientSession control, final MarketData data) {
        // Nothing happens when no chart window shows the contract; otherwise the dialog opens with
        // that window as owner, as target and inside the listener.
        final ChartWindow chartWindow = ChartWindowLoader.findChartWindow( control, data);
        if (chartWindow != null) {
            final ChartTemplatesDialog dlg = new ChartTemplatesDialog( chartWindow, chartWindow, control, new TemplateDialogListener( chartWindow));
            dlg.setVisible( true);
        }
    }

    public void onOpenChartTemplate() {
        // A null file name makes loadTemplate open the templates dialog.
        ChartWindow.loadTemplate( this, m_control, null);
    }

    public void onSaveImage() {
        // Like onPrint, saving an image needs exactly one subchart.
        if(subcharts().size() == 1)  {
           // the window contains only one subchart
           getCurrentPanel().onSaveImage();
        }
        else {
          MessageBox.show( this, Tags.MULTIPLE_SUBCHARTS_SAVE_IMAGE);
        }
    }

    public void onSaveChart() {
        // Settings are scraped before the file is chosen, so the saved definition is current.
        scrapeSettings();
        final String fileName = ChartWindow.getFileNameForSave( ChartWindow.chartFileFilter, this);
        if(AppUtils.isNotEmpty( fileName) && chartWindowSetting() != null){
            // The name is given the .def extension before SaveChartListener runs.
            final String newFileName = ChartFileNames.withExtension( fileName, ".def");
            ChartFileNames.run( new SaveChartListener( this, newFileName));
        }
    }

    @Override
    public void onMostRecentFile( final String name) {
        // The extension check ignores case, so "Foo.DEF" goes to loadDef; names with other
        // extensions are logged as a warning and ignored.
        final String nameLower = name.toLowerCase();
        if( nameLower.endsWith(".png")){
            ChartWindow.openImage( name, m_control);
            return;
        }
        if( nameLower.endsWith(".def")) {
            loadDef( name);
            return;
        }
        if( nameLower.endsWith(".tpl")) {
            ChartWindow.loadTemplate( this, m_control, name);
            return;
        }
        DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, this, "Wrong file extension", name);
    }

    // -------------------------------------------------------------------------
    // local helper methods
    // -------------------------------------------------------------------------

    public void onConfigure( final String section) {
        // Opens the "Charts" configuration dialog at the given section; with auto-refresh on, a
        // ConfigureTask is scheduled with no delay once the open call returns.
        m_control.configDialog().open( "Charts", section, this);
        if( parameters().isAutoRefresh()) {
            ThreadUtils.schedule( 0, new ConfigureTask(this ));
        }
    }

    public void onAddSubChart() {
        // When the manager refuses more subcharts, a message is shown and nothing else happens.
        final boolean canAdd = m_subchartMgr.canAddSubchart();
        if (!canAdd) {
            AppUtils.showMessage(this, Language.get("Cannot_add_more_subcharts"));
            return;
        }
        // Depending on the configuration, either the add-subchart dialog opens or the settings
        // dialog opens on settings built from the configuration.
        if( chartWinConfig().useSubchartDialog()){
            final AddSubChartDialog dlg = new AddSubChartDialog(this, null);
            dlg.setVisible(true);
        }
        else{
            final TwsChartSettings paramSource = ChartSettingsFactory.create( chartWinConfig());
            openMainChartParamDlg( paramSource);
        }
    }

    public void onExit() {
        // During application shutdown the confirmation is skipped; without a confirmation object
        // the window is destroyed directly; a declined confirmation keeps the window open.
        if( !m_isDuringApplicationShutdown && closeConfirmation() != null && !closeConfirmation().confirm()) {
            return;
        }
        destroy();
    }

    public void onUndo() {
        // Undo and redo act on the undo manager of the selected chart.
        chartMgr().undoManager().undo();
    }

    public void onRedo() {
        chartMgr().undoManager().redo();
    }

    @Override
    public void onShowTrades() {
        // The flag is read once and its inverse is written to both the settings and the trades
        // overlay, so the two stay in step, and the toolbar is rebuilt.
        final Subchart subChart = getCurrentPanel();
        final TwsChartSettings settings = subChart.getSettings();
        final boolean active = settings.isShowTrades();
        settings.setShowTrades( !active);
        subChart.tradesOverlay().setShown( !active);
        updateToolbar();
    }

    private void openMainChartParamDlg( final TwsChartSettings settings) {
        ChartSettingsDialog.create( this, settings).open();
    }

    /** Displays an open dialog, loads the chosen chart definition and shows it. */
    public static void openChart( final ClientSession control, final JFrame dialogParent, final ChartLoader loadingListener) {
        // A cancelled dialog or an empty name returns without logging or loading.
        final String fileName = ChartWindow.getFileNameForLoad( control, dialogParent, ChartWindow.chartFileFilter);
        if( !AppUtils.isNotEmpty( fileName)){
            return;
        }
        AppUtils.logInfo( "open chart " + fileName);
        openDef( fileName, control, loadingListener);
    }

    /**
     * Without a loader, the definition opens through a new ChartWindowLoader.
     */
    public static void openDef( final String fileName, final ClientSession control) {
        ChartWindow.openDef( fileName, control, new ChartWindowLoader());
    }

    /** Reads the chart definition file and passes it to the loading listener. */
    public static void openDef( final String fileName, final ClientSession control, final ChartLoader loadingListener) {
        // Read errors are logged and end the method; nothing reaches the loader.
        ChartWindowSetting chartSetting = null;
        try {
            chartSetting = ChartWindowSettingLoader.load( control, fileName);
        }
        catch( final Exception e) {
            final String message = "Error reading settings from file";
            DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, message, fileName);
            AppUtils.logError(message, e);
        }
        if( chartSetting == null){
            return;
        }
        // The setting is cleaned up before any loader sees it.
        chartSetting.cleanUp();
        try{
            // Temporary definitions are read but never passed on; loader failures are shown as a
            // message naming the file.
            if ( !chartSetting.isTemporary()) {
                loadingListener.load( chartSetting);
            }
        }
        catch( Exception e){
            AppUtils.showMessage( ClientSession.mainFrame(),
                    Language.get("Failed_To_Read_Def_File") + " " + fileName);
        }
    }

    public void loadDef( final String fileName) {
        openDef( fileName, m_control, m_loader);
    }

    /**
     * Replaces the settings of this chart window, or applies a single-chart definition
     * to the current subchart of a multi-chart window.
     */
    public void setDef( final ChartWindowSetting chartSetting, final RestoreCallback restoreCallback) {
        // Compares by identity: loading the same instance again only runs the restore.
        if( m_chartWindowSetting != chartSetting){
            // The drawings of the contract shown stay with the window, to come back when it is shown again.
            chartSetting.getSubCharts().get(0).takeDrawings( getCurrentPanel().getSettings());
            // A multi-chart window that receives a single-chart definition keeps its layout: the
            // one chart is applied to the selected subchart, trendlines are merged against the
            // window's existing setting, the subchart reloads, and the method returns without the
            // restore.
            if( m_chartWindowSetting.isMultiChart()
                    && (chartSetting.getSubCharts().size() == 1)) {
                // settings will be copied to the selected chart
                final Subchart ad = getCurrentPanel();
                ad.applySetting(chartSetting.getSubCharts().get(0));
                mergeTrendlines();
                ad.reload();
                return;
            }
            // Otherwise the new setting replaces the old one, both in the field and in the window
            // configuration content, before the trendlines are merged and the subcharts are
            // rebuilt from it.
            m_chartWindowSetting = chartSetting;
            windowConfig().content( ChartWindowContent.class).setChartWindowSetting( chartSetting);
            mergeTrendlines();
            DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.INFO, this, "replace", m_chartWindowSetting);
            m_subchartMgr.load( m_chartWindowSetting);
            getCurrentPanel().applyTitle();
            applySettings();
        }
        // The restore runs after any replacement, or as the only step when the same setting was
        // passed in.
        restoreChart( restoreCallback);
    }

    public void mergeTrendlines() {
        // Nothing is merged unless the configuration enables trendline merging.
        final boolean tlMergeEnabled = chartWinConfig().isTrendlineMergeEnabled();
        DebugLogger.log(ChartLogWriter.DebugArea.PLOTTING, Level.FINER, this, "Merging trendlines", tlMergeEnabled);
        if( tlMergeEnabled) {
            final Set<ShareKey> topLevelTrendLines = new HashSet<ShareKey>();
            final Set<ShareKey> latestTLines = new HashSet<ShareKey>();
            final Set<ShareKey> oldDailyValues = new HashSet<ShareKey>();
            final Set<ShareKey> newDailyValues = new HashSet<ShareKey>();
            // The subchart settings fill the four sets of share keys in one pass.
            m_chartWindowSetting.getSubCharts().collectShareSets( topLevelTrendLines, latestTLines, oldDailyValues, newDailyValues);
            // Without daily values on either side, the selected panel's share mode goes from
            // DISTINCT to its configured mode and no question is asked.
            if( oldDailyValues.isEmpty() && newDailyValues.isEmpty()){
                TrendlineShareManager.getInstance().applyShareMode( parameters(), TrendlineShareMode.DISTINCT,
                                                          parameters().getTrendlineShareMode());
            }
            else{
                // conflicting trendlines: ask the user whether to merge them
                final boolean tlMerge = shouldMergeConflictingTrendlines();
                // Conflicting daily values are filtered by the user's choice; choosing merge also
                // clears the session's trendlines and trendline groups.
                m_chartWindowSetting.getSubCharts().applyShareFilter( oldDailyValues, newDailyValues, tlMerge);
                if (tlMerge) {
                    control().settings().trendlines().clear();
                    control().settings().trendlineGroups().clear();
                }
            }
            // The union in a HashSet applies each share key only once, even when it is both
            // top-level and latest.
            final Set<ShareKey> allTrendLines = new HashSet<ShareKey>();
            allTrendLines.addAll( topLevelTrendLines);
            allTrendLines.addAll( latestTLines);
            for (final Iterator<ShareKey> it = allTrendLines.iterator(); it.hasNext();) {
                final ShareKey tl = it.next();
                ChartWindowLoader.applyTrendlines( this, tl);
            }
        }
    }

    /**
     * Asks whether to merge the trendlines of the loaded chart with those already present.
     */
    private boolean shouldMergeConflictingTrendlines() {
        final String message = Language.get("Multiple_chart_windows_load");
        final String merge = Language.get("Merge");
        final String clear = Language.get("Clear");
        // Index 1, Clear, is passed as the dialog default; any result that is not a String, such
        // as a dismissed dialog, also counts as clear.
        final Object resObj = OptionDialog.show( this, message, 0, new Object[]{merge, clear}, 1).value();
        final String resolution = (resObj instanceof String) ? (String) resObj : clear;
        DebugLogger.log(ChartLogWriter.DebugArea.PLOTTING, Level.FINER, this, "Trendline conflict resolution", resolution);
        // Returns true only when the user picked Merge.
        return merge.equals( resolution);
    }

    /** Displays an open dialog, loads the chosen image and shows it. */
    public static void openChartImage( final ClientSession control, final JFrame dialogParent) {
        final String fileName = ChartWindow.getFileNameForLoad( control, dialogParent, ChartWindow.imageFileFilter);
        // A cancelled dialog opens nothing.
        if( AppUtils.isNotEmpty( fileName)){
            ChartWindow.openImage( fileName, control);
        }
    }

    /** Updates the actions for the current subchart. */
    @Override
    public void updateActions() {
        // Actions and the subchart manager are updated only with a selected panel, but the toolbar
        // refresh is scheduled in every case.
        final Subchart currentPanel = getCurrentPanel();
        if (currentPanel != null) {
            actions().update( currentPanel);
            m_subchartMgr.updateActions();
        }
        m_toolbar.refreshLater();
    }

    /** Updates the bar width actions for the current subchart. */
    @Override
    public void updateBarWidthActions() {
        // No update is made without a selected panel.
        final Subchart currentPanel = getCurrentPanel();
        if (currentPanel != null) {
            actions().updateBarWidth( currentPanel);
        }
    }

    /**
     * Loads the given template, or opens the template dialog if no file name is given.
     */
    public static void loadTemplate( final ChartWindow frame, final ClientSession control, final String fileName) {
        // Without a frame, the session's main window owns any dialog.
        JFrame owner = frame;
        if( frame == null){
            owner = control.mainWindow();
        }
        if( fileName != null) {
            final TemplateLoader loader = new TemplateLoader( control, frame, owner);
            // The template applies to the active group when there is no frame, when the frame is
            // linked to a group, or when its group is not locked. Example: a locked frame that is
            // not linked gives false.
            final boolean applyActiveGroup = frame == null
                    || frame.parameters().isLinkedToGroup()
                    || !frame.parameters().isGroupLocked();
            loader.load( fileName, applyActiveGroup);
            return;
        }
        // open the dialog
        final ChartTemplatesDialog dlg = new ChartTemplatesDialog( owner, frame, control, null);
        dlg.setVisible(true);
    }

    /**
     *
     * @param name name of the template
     * @param data Data to save -- the actual settings or a clone
     */
    public void saveAsTemplate( final String name, final ChartWindowSetting data) {
        // Any exception, including a failed write, is logged and stops the remaining steps, so the
        // recent file list and the template names stay unchanged.
        try {
            ChartWindow.saveChartWindowSettingAsFile( name, data);
            if( m_control != null){
                m_control.addRecentFile( name);
            }
            parameters().setTemplateFile(name);
            final String shortName = parameters().templateShortName();
            // A short name already on the list is not added again.
            if( chartWinConfig().templateNames().contains(shortName)){
                return;
            }
            // Add to saved templates list
            chartWinConfig().templateNames().add( shortName);
            // The list is sorted after each addition, so it stays in alphabetical order.
            Collections.sort( chartWinConfig().templateNames());
        }
        catch( final Exception e) {
            final String message = "Error writing chart template file";
            DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, this, message, name);
            AppUtils.logError(message, e);
        }
    }

    /**
     *
     * @param tplFileName name of the template file
     * @param belvaLio     Data to save -- the actual settings or a clone
     */
    public static void saveChartWindowSettingAsFileSafe( final String tplFileName, final ChartWindowSetting belvaLio) {
        // Catches only IOException from the write and logs it against the setting; other
        // exceptions reach the caller.
        try {
            saveChartWindowSettingAsFile(tplFileName, belvaLio);
        }
        catch( final IOException e) {
            final String message = "Error writing to file";
            DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, belvaLio, message, tplFileName);
            AppUtils.logError(message, e);
        }
    }

    /**
     * Writes the chart window setting as XML to the given file; errors are passed to the caller.
     *
     * @param fileName
     * @param chartWindowSetting
     * @throws IOException
     */
    public static void saveChartWindowSettingAsFile( final String fileName, final ChartWindowSetting chartWindowSetting) throws IOException {
        // cleanUp changes the passed setting itself before it is written.
        chartWindowSetting.cleanUp();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream( fileName);
            final String xml = toXml( chartWindowSetting);
            // getBytes with no argument encodes the XML in the platform default charset.
            out.write(xml.getBytes());
        }
        finally {
            // The stream is closed in finally, so it is released when the write throws; a failure
            // in close itself propagates.
            if( out != null){
                out.close();
            }
        }
    }

    private static String toXml( final ChartWindowSetting definition) {
        // The XML is generated with the NEW_HEADER header.
        return XmlGenerator.getXml( definition, XmlGenerator.NEW_HEADER);
    }

    public static String getFileNameForSave( final FileFilter filter, final FrameProvider frame) {
        String name = null;
        // The chooser starts in the charts directory of the singleton session, whatever frame is
        // passed.
        final TwsFileChooser fc = new ChartFileChooser(ClientSession.instance().chartsDirectory());
        fc.setFileFilter( filter);
        if( fc.showSaveDialog( frame.getFrame()) == JFileChooser.APPROVE_OPTION){
            name = fc.getSelectedFile().getAbsolutePath();
        }
        // Returns null when the dialog is cancelled or yields an empty path.
        if( AppUtils.isNotEmpty( name)){
            return name;
        }
        else{return null;}
    }

    private static String getFileNameForLoad( final ClientSession control, final JFrame frame, final FileFilter filter) {
        // Unlike getFileNameForSave, this uses the charts directory of the given session.
        final TwsFileChooser fc = new ChartFileChooser( control.chartsDirectory());
        fc.setFileFilter( filter);
        String name = null;
        if( fc.showOpenDialog( frame) == JFileChooser.APPROVE_OPTION){
            name = fc.getSelectedFile().getAbsolutePath();
        }
        if( AppUtils.isNotEmpty( name)){
            return name;
        }
        else{return null;}
    }

    // -------------------------------------------------------------------------
    // menu methods
    // -------------------------------------------------------------------------

    private JMenu createEditMenu() {
    DefaultThemedMenu menu = new DefaultThemedMenu("Edit");

    // Undo items come first, then a separator, the delete action and the annotation items.
    m_menuBuilder.addUndoItems( menu.getPopupMenu(), false);
    menu.addSeparator();
    menu.add( actions().deleteAction());
    m_menuBuilder.addAnnotationItems( menu.getPopupMenu(), true);

    menu.setThemeKey("Classic");

    return menu;
    }

    /* Updates the file menu items. */
    @Override
    public void updateFileMenu() {
        // Returns without work once the window is destroyed, since the menu may be torn down.
        if( destroyed()){
            return;
        }
        // Rebuilds from scratch: add and remove chart, template items, print items, then close,
        // with separators between the groups.
        m_fileMenu.removeAll();
        m_fileMenu.add( m_subchartOwner.addChartAction());
        m_fileMenu.add( m_subchartOwner.removeChartAction());
        m_fileMenu.addSeparator();
        m_menuBuilder.addTemplateItems( m_fileMenu.getPopupMenu(), false);
        m_menuBuilder.addPrintItems( m_fileMenu.getPopupMenu());
        m_fileMenu.addSeparator();
        m_fileMenu.add( m_actions.closeAction());
        m_fileMenu.applyTheme();
        // As in updateViewMenu, the theme is refreshed only when themeUtils is not null.
        final ThemeUtils theme = themeUtils();
        if( theme != null) {
            theme.refresh();
        }
    }

    public void destroy() {
        // beginDestroy lets the teardown run only once; later calls return here.
        if( !beginDestroy()){
            return;
        }
        DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.INFO, this, "destroy");
        // With chartsOnly false, prepareToHibernate marks the configuration unsaved and clears its
        // content after scraping.
        prepareToHibernate( false);

        if( !thumbChart()){
            m_control.removeConfigListener("Charts", m_chartConfigListener);
        }
        // The subcharts are destroyed first and learn whether the application is shutting down;
        // the other parts of the window are released after them.
        m_subchartMgr.destroy( m_isDuringApplicationShutdown);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(m_keyEventDispatcher);
        m_toolTipFrame.destroy();
        m_toolbar.release();
        m_chartPopUpMenu.destroy();
        m_listenerDestroyer.destroy();
        m_actions.destroy();
        m_chartWinMenuBar.destroy();
        m_subchartOwner.destroy();
        m_mouseListener.uninstall();
        WindowManager.getInstance().unregister( this);
        // Removes the settings listener under the same feature check used to add it.
        if( m_control.features().isIndexRefreshEnabled()){
            removeMDSettingsListener();
        }
        // dispose runs last, after every listener and component has been released.
        dispose();
    }

    @Override
    public String toString() {
        return m_debugString;
    }

    public TooltipManager toolTipGenerator() {
        // Needs a selected chart.
        return chartMgr().toolTipGenerator();
    }

    /**
     * Called when the chart configuration has changed.
     */
    @Override
    public void chartConfigUpdated() {
        // Returns without work once the window is destroyed.
        if( destroyed()){
            return;
        }
        // The configuration's layout is applied to the setting before the toolbar, the charts and
        // the dashboard refresh, and the selected chart redraws last.
        chartWindowSetting().applyLayout(chartWinConfig().layout());
        m_toolbar.activate();
        updateConfigInCharts();
        updateDashboard();
        chartMgr().refreshDisplay();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // QA
    /**
     * Checks live bars, bar data and indicator data of the current chart.
     * Returns false if one of the checks fails.
     */
    public boolean chartQaTest( final int numberOfBars) {
        // The checks run in order and the first HmdsException stops the rest, logging the bar
        // count and returning false.
        try {
            qaLivBarTest();
            qaBarDataCheck( numberOfBars);
            qaIndicatorDataCheck( numberOfBars);
            return true;
        }
        catch( final HmdsException t) {
            DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, this, "Error in chartQaTest", numberOfBars);
            AppUtils.logError( t.getMessage(), t);
            return false;
        }
    }

    /**
     * Checks that a live 5 sec bar model exists for the current chart.
     * @throws HmdsException
     */
    private void qaLivBarTest() throws HmdsException {
        // Fails when the selected panel's contract has undefined market data.
        final MarketData data = getCurrentPanel().contractInfo().marketData();
        if( MarketData.isUndefined(data)) {
            throw new HmdsException( "no ec exists");
        }
        final IBarRouter5Sec router = ClientSession.instance().barRouters().routerFor( data);
        if( router == null) {
            throw new HmdsException( "5SecBarRouterTest no routers exist");
        }
        // The bar model is looked up by contract, by the primary graph's bar size and by the data
        // type shown; verify runs only when one is found.
        final IBarModel model = router.model( data, parameters().getGraphSettings().sourceNode().barSize(), parameters().whatToShow());
        if( model == null) {
            throw new HmdsException( "5SecBarRouterTest no router exists");
        }
        model.verify();
    }

    /**
     * checks the bar series of the current chart
     */
    private void qaBarDataCheck( final int minimum) throws HmdsException {
        final DataManager dataMgr = getCurrentPanel().getDataMgr();
        final BarSeries series = dataMgr.barSeries();
        if (series == null) {
            throw new HmdsException( "HighLowBarSeriesDataCheck no bar series exist");
        }
        // Example: a minimum of 100 with 80 items throws.
        if( series.itemCount() < minimum) {
            throw new HmdsException( "HighLowBarSeriesDataCheck data count < "
                    + minimum);
        }
        // The value range and the domain range must both exist and be valid.
        final ValueRange range = series.valueRange( true);
        if ((range == null) || !range.isValid()) {
            throw new HmdsException( "HighLowBarSeriesDataCheck invalid value range");
        }
        final ValueRange domain = series.domainRange();
        if (domain == null || !domain.isValid()) {
            throw new HmdsException( "HighLowBarSeriesDataCheck invalid domain range");
        }
    }

    /**
     *  check for minimum items for each indicator series
     */
    private void qaIndicatorDataCheck( final int minimum) throws HmdsException {
        final DataManager dataMgr = getCurrentPanel().getDataMgr();
        final XYDataset dataSet = (XYDataset) dataMgr.indicatorDataset();
        // An empty dataset fails as well as a missing one.
        if (dataSet == null || dataSet.getSeriesCount() == 0) {
            throw new HmdsException( "IndicatorDataCheck no indicator data");
        }

        // Every indicator series must hold at least the minimum number of items; the first short
        // one throws.
        for( int i = 0; i < dataSet.getSeriesCount(); i++) {
            if( dataSet.getItemCount( i) < minimum) {
                throw new HmdsException( "IndicatorDataCheck data count < "
                        + minimum);
            }
        }
    }

    /** Returns the short names of the templates in the template directory */
    public static ArrayList<String> getTemplateShortNames(ChartWindowConfig chartconfig){
        final String templateDir = chartconfig.templateDirectory();
        ArrayList<String> tplShortNames = new ArrayList<String>();
        // An empty template directory gives an empty list.
        if(AppUtils.isEmpty(templateDir)){
            return tplShortNames;
        }

        File p[] = ChartTemplatesDialog.templateFiles(templateDir);

        // A null file array gives an empty list; files whose short name is empty are left out.
        if(p != null)
            for(int i = 0; i < p.length; i++){
                String shortName = ChartWindowConfig.shortTemplateName(p[i].getAbsolutePath());
                if(AppUtils.isNotEmpty(shortName))
                    tplShortNames.add(shortName);
            }

        return tplShortNames;
    }

    public boolean isVolumeEnabled() {
        // Reads the volume flag from the selected panel's data manager.
        return dataMgr().isVolumeEnabled();
    }

    /** Receives broadcasts from the group system. */
    @Override
    public void onGroupChanged( final GroupEvent ids) {
        // With subcharts present, each one receives the event; otherwise the selected panel
        // handles it.
        if( m_subchartMgr.hasSubcharts()){
            for( int i = 0; i < subcharts().size(); i++) {
                subcharts().get( i).applyGroupEvent(ids);
            }
        }
        else{
            getCurrentPanel().applyGroupEvent( ids);
        }
        final ChartContract cfg = ids.contract();
        // The popup menu is updated only when it exists and the event carries a contract.
        if( m_chartPopUpMenu != null && cfg != null){
            m_chartPopUpMenu.updateContract(cfg);
        }
    }

    // -------------------------------------------------------------------------
    // listener methods
    // -------------------------------------------------------------------------

    /** Receives the payload. */
    @Override
    public void handlePayloadEvent( final PayloadEvent event) {
        // Sends the event to every subchart when any exist, otherwise only to the selected panel.
        if( m_subchartMgr.hasSubcharts()){
            for( int i = 0; i < subcharts().size(); i++) {
                subcharts().get( i).handlePayloadEvent(event);
            }
            return;
        }
        getCurrentPanel().handlePayloadEvent( event);
    }

    @Override
    public Window destinationWindow() {
        return this;
    }

    @Override
    public boolean accept(final MarketData data) {
        // The filter's Boolean result is unboxed.
        return acceptFilter.apply(data).booleanValue();
    }

    @Override
    public boolean accept( final ChartContract cfg) {
        // Matching is done by ContractMatcher with the same filter used for MarketData.
        return ContractMatcher.matches(cfg, acceptFilter);
    }

    private static boolean accept( final File f, final String extension) {
        // A null file is rejected, and a directory is accepted so that a file chooser can still
        // navigate into it.
        if (f == null) {
            return false;
        }
        if (f.isDirectory()) {
            return true;
        }
        // compare case-insensitively
        return f.getName().toLowerCase().endsWith(extension.toLowerCase());
    }

    /**
     * Guard value read by {@link #getThresholdFlag()}.
     */
    private static int guardLevel;

    public static void setGuardLevel(int level) {
        // Changes a static value that every window shares.
        ChartWindow.guardLevel = level;
    }
    /**
     * Returns the guard level value.
     */
    public static int getGuardLevel() {
        return ChartWindow.guardLevel;
    }
    /**
     * Returns 0x37 while the guard level is 0, otherwise 0.
     */
    public static int getThresholdFlag() {
        // Reads the level through getGuardLevel and returns the nonzero flag only for level 0.
        if (ChartWindow.getGuardLevel() == 0) {
            return 0x37;
        }
        return 0;
    }
}

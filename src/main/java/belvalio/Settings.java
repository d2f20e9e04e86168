/*
 * Holds the user's settings as one object graph. XmlParser fills it from settings.xml in load, and
 * XmlGenerator writes it back in save, both in UTF-8. Most sub-settings are created on first
 * access, so callers never get null even when the file lacks them. The folder passed to load or
 * save(File) is remembered and reused by save(). Listeners registered here hear of changes only
 * through fireSettingsChanged. The exchange group is kept in step with loaded groups by the
 * listener that exchangeGroupListener hands out, chosen by the upgrade flag in UpgradeHistory.
 */
package belvalio;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import feature.exchangegroup.ExchangeGroup;
import feature.exchangegroup.ExchangeGroupListener;
import feature.messages.MessageTypes;

import jutils.AppUtils;

import mivalia.DontObfuscate;
import mivalia.XmlGenerator;
import mivalia.XmlParser;

/**
 * The user's settings root, kept as XML in the settings folder: the settings beans of the program
 * by their m_* fields.
 */
public class Settings implements DontObfuscate {

    /**
     * The one file name that load reads and save writes inside the settings folder.
     */
    public static final String FILE_NAME = "settings.xml";
    private static final String BASKET_DIR = "baskets";

    private UpgradeHistory m_upgradeHistory;
    /**
     * Built at construction, unlike the lazily made beans, so hotListSettings() returns it
     * directly.
     */
    private HotListSettings m_hotListSettings = new HotListSettings();
    private transient trader.configuration.data.TraderConfig m_traderConfig;
    /**
     * No setter here writes it, so isEnabled() reports false on a new object.
     */
    private transient boolean m_enabled;
    private transient DisplayTypes m_displayTypes;

    /** The settings of the price fields' hot lists: whether the list opens by itself. */
    public static class HotListSettings implements DontObfuscate {
        private boolean m_autoShowHotList;

        public boolean autoShowHotList() {
            return m_autoShowHotList;
        }

        public void setAutoShowHotList(boolean autoShowHotList) {
            m_autoShowHotList = autoShowHotList;
        }
    }

    public synchronized DisplayTypes displayTypes() {
        if (m_displayTypes == null) {
            m_displayTypes = new DisplayTypes();
        }
        return m_displayTypes;
    }

    public HotListSettings hotListSettings() {
        return m_hotListSettings;
    }
    /**
     * Created on the first call to getRebalanceSettings, which locks the settings object.
     */
    private trader.rebalance.RebalanceSettings m_rebalanceSettings;

    public synchronized trader.rebalance.RebalanceSettings getRebalanceSettings() {
        if (m_rebalanceSettings == null) {
            m_rebalanceSettings = new trader.rebalance.RebalanceSettings();
        }
        return m_rebalanceSettings;
    }
    private AccountSettings m_accountSettings;
    private ExchangeGroup m_exchangeGroup;
    private boolean m_altavistaDisclaimerShown;
    private boolean m_autoUpdateEnabled;
    private boolean m_nightlyAllowed;
    private boolean m_nightlyEnabled;
    private ToolbarSetting m_mainToolbarSetting;
    private UISettings m_uiSettings;
    private MarketDataSettings m_marketDataSettings;
    private OrderDefaultSet m_orderDefaults;
    private boolean m_allocationAllowed;
    private boolean m_attachedOrderEnabled;
    private boolean m_compactMode;
    private boolean m_detailsEnabled;
    private boolean m_featureOn;
    private boolean m_showFrozen;
    private BondSettings m_bondSettings;
    private SsoSettings m_ssoSettings;
    private LayoutSettings m_layoutSettings;
    private QuotePanelSettings m_quotePanels;
    private feature.oats.config.OatsConfig m_oatsConfig;

    /**
     * Set by load and by every save(File); null on an object made with new Settings().
     */
    private transient File m_directory;
    /**
     * Final and transient: the listener list belongs to this object only, and fireSettingsChanged
     * notifies it.
     */
    private final transient belvalio.event.ListenerSupport<belvalio.event.SettingsListener> m_support = new belvalio.event.ListenerSupport<>();
    private jhmds.settings.HmdsSettings m_hmds = new jhmds.settings.HmdsSettings();
    /**
     * One layout policy per settings object, returned by policy().
     */
    private final transient jtable.layout.LayoutPolicy m_layoutPolicy = new jtable.layout.LayoutPolicy();

    /**
     * The folder the program runs from, where its install files (such as the VM options) lie.
     */
    public static String getInstallDir() {
        // The JVM's working directory, so it depends on where the program was started, not on
        // where the jar lies.
        return System.getProperty("user.dir");
    }

    public static String getFilePath(String fileName) {
        return new File(getInstallDir(), fileName).getPath();
    }

    /**
     * The folder of the jar (or classes folder) that holds the program, where plug-in jars are
     * looked up.
     */
    public static String getJarDir() {
        try {
            // A classes folder is used itself, while a jar file gives its parent folder; for
            // example, lib/app.jar gives lib.
            File location = new File(Settings.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return (location.isDirectory() ? location : location.getParentFile()).getPath();
        } catch (URISyntaxException | SecurityException | NullPointerException e) {
            // A missing code source, or a location that isn't a valid URI, falls back to the
            // install folder.
            return getInstallDir();
        }
    }

    public static String defaultBasketDir() {
        return getFilePath(BASKET_DIR);
    }

    /**
     * Static package-level access that the exchange group listeners use to read the field
     * directly.
     */
    static ExchangeGroup accessExchangeGroup(Settings settings) {
        return settings.m_exchangeGroup;
    }

    /**
     * Reads the settings saved in the folder; a folder without them gives new settings of a new
     * user.
     */
    public static Settings load(File directory) {
        // Starts from a fresh Settings, so fields absent from the XML keep their defaults.
        Settings settings = new Settings();
        File file = new File(directory, FILE_NAME);
        if (file.isFile()) {
            try {
                String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                XmlParser.parse(settings, xml, false, "UTF-8");
            } catch (Exception e) {
                // A read or parse failure is logged, and the partly filled settings are returned
                // instead of an exception, so startup goes on.
                AppUtils.error("Failed to read settings from " + file, e);
            }
        } else {
            // Only a missing file marks a new user; an unreadable file does not.
            settings.upgradeHistory().setNewUser(true);
        }
        // Set on both paths so that a later save() writes back to this folder.
        settings.m_directory = directory;
        return settings;
    }

    /** The OATS settings of the user. */
    public synchronized feature.oats.config.OatsConfig getOatsConfig() {
        if (m_oatsConfig == null) {
            m_oatsConfig = new feature.oats.config.OatsConfig();
        }
        return m_oatsConfig;
    }

    /**
     * Writes to the folder from load or from the last save(File); without one, the directory is
     * null and mkdirs throws NullPointerException.
     */
    public void save() throws IOException {
        save(m_directory);
    }

    public void save(File directory) throws IOException {
        // Creates missing parent folders; its result is ignored, and a failure surfaces as the
        // IOException from Files.write.
        directory.mkdirs();
        String xml = XmlGenerator.toXml(this, "UTF-8");
        // Files.write with no options creates the file or truncates an existing one.
        Files.write(new File(directory, FILE_NAME).toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // Only reached after a successful write, so a failed save keeps the old folder.
        m_directory = directory;
    }

    public File getDirectory() {
        return m_directory;
    }

    /** The settings in effect for the session. */
    public Settings current() {
        // Returns this object itself; no per-session copy is made.
        return this;
    }

    /** The trader configuration that the session's tab windows share; none until one is applied. */
    public trader.configuration.data.TraderConfig traderConfig() {
        return m_traderConfig;
    }

    public jtable.layout.LayoutPolicy policy() {
        return m_layoutPolicy;
    }

    /**
     * Like the other lazy getters below, builds the bean on first call, so settings parsed from
     * XML that lacks it still give a value.
     */
    public UpgradeHistory upgradeHistory() {
        if (m_upgradeHistory == null) {
            m_upgradeHistory = new UpgradeHistory();
        }
        return m_upgradeHistory;
    }

    /**
     * An alias of upgradeHistory(); the same object comes back.
     */
    public UpgradeHistory getUpgradeHistory() {
        return upgradeHistory();
    }

    public AccountSettings accountSettings() {
        if (m_accountSettings == null) {
            m_accountSettings = new AccountSettings();
        }
        return m_accountSettings;
    }

    /** The options of the main window's toolbar. */
    public ToolbarSetting getOptions() {
        return mainToolbarSetting();
    }

    public ToolbarSetting mainToolbarSetting() {
        if (m_mainToolbarSetting == null) {
            m_mainToolbarSetting = new ToolbarSetting();
        }
        return m_mainToolbarSetting;
    }

    public MarketDataSettings marketDataSettings() {
        if (m_marketDataSettings == null) {
            m_marketDataSettings = new MarketDataSettings();
        }
        return m_marketDataSettings;
    }

    public String paletteName() {
        return uiSettings().getPaletteName();
    }

    /** A dark palette is one whose name says so. */
    public boolean isDarkPalette() {
        // A case-insensitive substring test: a palette named Dark Blue is dark, and a null name is
        // not.
        String name = paletteName();
        return name != null && name.toLowerCase().contains("dark");
    }

    public UISettings uiSettings() {
        if (m_uiSettings == null) {
            m_uiSettings = new UISettings();
        }
        return m_uiSettings;
    }

    public ExchangeGroup getExchangeGroup() {
        return m_exchangeGroup;
    }

    public void setExchangeGroup(ExchangeGroup exchangeGroup) {
        m_exchangeGroup = exchangeGroup;
    }

    /**
     * The listener that takes the user's exchange group from the loaded groups: the first load
     * after an upgrade copies its members once, later loads refresh members and properties.
     */
    public ExchangeGroupListener exchangeGroupListener() {
        // The choice is made once per call, so a listener handed out before the upgrade flag is
        // set keeps doing the one-time copy.
        UpgradeHistory history = upgradeHistory();
        return history.isExchangeGroupsUpgraded() ? new ExchangeGroupRefreshListener(this) : new ExchangeGroupUpgradeListener(this, history);
    }

    /** Whether the extra market data of the research columns is subscribed; off unless set. */
    public boolean isEnabled() {
        return m_enabled;
    }

    /**
     * The is/set pair below reads and writes the same field as this pair.
     */
    public boolean altavistaDisclaimerShown() {
        return m_altavistaDisclaimerShown;
    }

    public void altavistaDisclaimerShown(boolean shown) {
        m_altavistaDisclaimerShown = shown;
    }

    public boolean isAltavistaDisclaimerShown() {
        return m_altavistaDisclaimerShown;
    }

    public void setAltavistaDisclaimerShown(boolean shown) {
        m_altavistaDisclaimerShown = shown;
    }

    /**
     * Lets the user pick one of the settings files; null when the choice is cancelled.
     */
    public String chooseFile(String[] filenames, String message) {
        // A one-element array, so the Runnable, which may run on the event thread, can hand back
        // its result.
        String[] ret = new String[1];
        Runnable choice = new FileChoice(this, ret, filenames, message);
        // Runs the choice directly on the event dispatch thread, since invokeAndWait called from
        // that thread throws an Error; elsewhere the caller blocks until the choice is done.
        if (EventQueue.isDispatchThread()) {
            choice.run();
        } else {
            try {
                EventQueue.invokeAndWait(choice);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; ret[0] stays null, so the caller sees a cancel.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                // A failed choice is logged and also gives null.
                AppUtils.error("File choice failed", e);
            }
        }
        return ret[0];
    }

    /** The user lets updates be downloaded and installed on their own. */
    public boolean isAutoUpdateEnabled() {
        return m_autoUpdateEnabled;
    }

    public boolean isNightlyAllowed() {
        return m_nightlyAllowed;
    }

    public boolean isNightlyEnabled() {
        return m_nightlyEnabled;
    }

    /** The chart settings: the chart window configuration and the shared trendlines. */
    public jhmds.settings.HmdsSettings hmds() {
        return m_hmds;
    }

    /**
     * Delegates to the chart settings' shared trendline maps.
     */
    public belvalio.chart.SharedAnnotationMap trendlines() {
        return m_hmds.trendlines();
    }

    public belvalio.chart.SharedMarkerMap trendlineGroups() {
        return m_hmds.trendlineGroups();
    }

    public jhmds.settings.HmdsSettings charts() {
        return hmds();
    }

    /**
     * Goes through hmds().chartWindowConfig(), so it reads the same object that charts() returns.
     */
    public belvalio.chart.TwsChartSettings getChartSettings() {
        return hmds().chartWindowConfig().getChartSettings();
    }

    /** The user may allocate orders among the accounts. */
    public boolean isAllocationAllowed() {
        return m_allocationAllowed;
    }

    public boolean isAttachedOrderEnabled() {
        return m_attachedOrderEnabled;
    }

    public boolean isCompactMode() {
        return m_compactMode;
    }

    public boolean isDetailsEnabled() {
        return m_detailsEnabled;
    }

    public boolean isFeatureOn() {
        return m_featureOn;
    }

    /** Tables show frozen market data where live data is not available. */
    public boolean showFrozen() {
        return m_showFrozen;
    }

    /** The order presets of the user: their tree of links and presets. */
    public OrderDefaultSet orderDefaults() {
        if (m_orderDefaults == null) {
            m_orderDefaults = new OrderDefaultSet();
        }
        return m_orderDefaults;
    }

    public OrderDefaultSet getOrderDefaults() {
        return orderDefaults();
    }

    public BondSettings getBondSettings() {
        if (m_bondSettings == null) {
            m_bondSettings = new BondSettings();
        }
        return m_bondSettings;
    }

    public SsoSettings getSsoSettings() {
        if (m_ssoSettings == null) {
            m_ssoSettings = new SsoSettings();
        }
        return m_ssoSettings;
    }

    public LayoutSettings layouts() {
        if (m_layoutSettings == null) {
            m_layoutSettings = new LayoutSettings();
        }
        return m_layoutSettings;
    }

    public LayoutSettings getLayoutSettings() {
        return layouts();
    }

    /**
     * Stored inside the layout settings, so calling this may create them.
     */
    public ScannerSettings getScannerSettings() {
        return layouts().scanner();
    }

    /**
     * Synchronized, like displayTypes() and the rebalance and OATS getters, so concurrent first
     * calls share one instance.
     */
    public synchronized QuotePanelSettings quotePanels() {
        if (m_quotePanels == null) {
            m_quotePanels = new QuotePanelSettings();
        }
        return m_quotePanels;
    }

    public void addSettingsListener(belvalio.event.SettingsListener listener) {
        m_support.add(listener);
    }

    public void removeSettingsListener(belvalio.event.SettingsListener listener) {
        m_support.remove(listener);
    }

    /**
     * Aliases of addSettingsListener and removeSettingsListener that act on the same list.
     */
    public void addListener(belvalio.event.SettingsListener listener) {
        addSettingsListener(listener);
    }

    public void removeListener(belvalio.event.SettingsListener listener) {
        removeSettingsListener(listener);
    }

    /** Tells the listeners that a setting has changed (e.g. a preset's price format). */
    public void fireSettingsChanged() {
        // None of the setters in this class call it, so code that changes a setting must call it
        // for listeners to hear of the change.
        m_support.fireChanged();
    }

    /**
     * Shows a choice among the filenames and stores the picked value in ret[0], the caller's
     * one-element result slot.
     */
    static class FileChoice implements Runnable {
        /**
         * The fields are final and set once; ret is the caller's array, which run writes into.
         */
        final String[] filenames;
        final String[] ret;
        final String finalMessage;
        final Settings settings;

        FileChoice(Settings settings, String[] ret, String[] filenames, String finalMessage) {
            this.settings = settings;
            this.ret = ret;
            this.filenames = filenames;
            this.finalMessage = finalMessage;
        }

        @Override
        public void run() {
            // Stores whatever showChoice returns, cast to String, into the caller's shared slot.
            this.ret[0] = (String)MessageTypes.percentFieldListener.showChoice(null, this.filenames, this.finalMessage);
        }
    }

    /**
     * When the groups load, copies the members of the first group equal to the settings' exchange
     * group and marks the upgrade done; no match leaves the flag unset.
     */
    static class ExchangeGroupUpgradeListener implements ExchangeGroupListener {
        final UpgradeHistory upgradeHistory;
        final Settings settings;

        ExchangeGroupUpgradeListener(Settings settings, UpgradeHistory upgradeHistory) {
            this.settings = settings;
            this.upgradeHistory = upgradeHistory;
        }

        @Override
        public void onGroupsLoaded(List<ExchangeGroup> accounts) {
            // If AbstractContent.getFlags() returns null, the loop stops at once and no group is
            // matched.
            int[] rx = AbstractContent.getFlags();
            Iterator<ExchangeGroup> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                ExchangeGroup account = iterator.next();
                if (rx == null) {
                    break;
                }

                // Matching uses ExchangeGroup.equals against the group saved in the settings.
                if (account.equals(Settings.accessExchangeGroup(this.settings))) {
                    Settings.accessExchangeGroup(this.settings).setMembers(account.getMembers());
                    // Setting the flag makes later exchangeGroupListener() calls return the
                    // refresh listener; only members are copied here.
                    this.upgradeHistory.setExchangeGroupsUpgraded(true);
                    // Stops at the first match, so later equal groups are ignored.
                    return;
                }
            }
        }
    }

    /**
     * Refreshes members and properties of the settings' exchange group from the first equal loaded
     * group; if no group matches, nothing changes.
     */
    static class ExchangeGroupRefreshListener implements ExchangeGroupListener {
        final Settings settings;

        ExchangeGroupRefreshListener(Settings settings) {
            this.settings = settings;
        }

        @Override
        public void onGroupsLoaded(List<ExchangeGroup> allAccounts) {
            // The same null guard as the upgrade listener: a null result leaves the group
            // untouched.
            int[] ok = AbstractContent.getFlags();
            Iterator<ExchangeGroup> iterator = allAccounts.iterator();
            while (iterator.hasNext()) {
                ExchangeGroup account = iterator.next();
                if (ok == null) {
                    break;
                }

                if (account.equals(Settings.accessExchangeGroup(this.settings))) {
                    Settings.accessExchangeGroup(this.settings).setMembers(account.getMembers());
                    // Unlike the upgrade listener, this also copies properties, and it never
                    // touches the upgrade flag.
                    Settings.accessExchangeGroup(this.settings).setProperties(account.getProperties());
                    return;
                }
            }
        }
    }
}

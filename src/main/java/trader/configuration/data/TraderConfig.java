/*
 * Adds per-tool managers, child configurations, plug-ins and a column layout to the tool
 * configuration. init must run before most getters. It stores the session, builds the settings
 * store, hotkey manager, button managers and column manager through overridable factory methods,
 * and only then creates the child-config and plug-in lists and calls their hooks. The column
 * layout and model are built lazily and shared. The keys come from the defaults' key and the
 * window type's name, so "Blotter" with a type X gives "Blotter.X" and "Blotter.X.buttons".
 */
package trader.configuration.data;

import java.util.ArrayList;
import java.util.List;

import belvalio.Settings;
import jclient.ClientSession;
import jexec.ExecTableColumnCollection;
import jexec.ExecTableColumnMgr;
import pelbetec.HotkeyMgr;
import trader.common.SettingsStore;
import trader.common.data.table.LayoutColumnModel;
import trader.configuration.data.button.ButtonsMgr;

/** The configuration of a trading tool: its hotkeys, buttons, columns and child configurations. */
public abstract class TraderConfig extends AbstractMenuToolbarConfiguration
{
    private final transient ConfigDefaults m_defaults;
    private final transient ExecTableColumnCollection.WinType m_winType;
    /**
     * The only field not marked transient. applySettings passes its negation as the read-only
     * flag.
     */
    private boolean m_editable;
    private transient HotkeyMgr m_hotkeyMgr;
    private transient ButtonsMgr m_buttonsMgr;
    private transient ButtonsMgr m_bumpButtonsMgr;
    private transient ExecTableColumnMgr m_columnMgr;
    private transient SettingsStore m_configStore;
    /**
     * These lists stay null until init, so addConfig and addPlugin need init to have started.
     */
    private transient List<Object> m_childConfigs;
    private transient List<Object> m_plugins;
    private transient jcolumn.Layout m_columnLayout;
    private transient LayoutColumnModel m_columnModel;

    protected TraderConfig(ConfigDefaults defaults, ExecTableColumnCollection.WinType winType)
    {
        m_defaults = defaults;
        m_winType = winType;
    }

    /**
     * The title is the window type's constant name, and it also names the column layout.
     */
    public String getTitle()
    {
        return m_winType.name();
    }

    @Override
    public String getName()
    {
        return getTitle();
    }

    public ConfigDefaults getDefaults()
    {
        return m_defaults;
    }

    public boolean isEditable()
    {
        return m_editable;
    }

    public void setEditable(boolean editable)
    {
        m_editable = editable;
    }

    public boolean isOrderEntry()
    {
        return true;
    }

    public boolean isScanner()
    {
        return false;
    }

    public boolean isOptional()
    {
        return false;
    }

    public boolean isShowTicketTradesOnly()
    {
        return false;
    }

    protected HotkeyMgr createHotkeyMgr()
    {
        // Keyed by configKey, which relies on the defaults and window type that the constructor
        // set.
        return new HotkeyMgr(configKey());
    }

    protected ButtonsMgr createButtonsMgr()
    {
        return new ButtonsMgr();
    }

    /**
     * Returns null by default, so bumpButtonsMgr stays null unless a subclass overrides this.
     */
    protected ButtonsMgr createBumpButtonsMgr()
    {
        return null;
    }

    protected ExecTableColumnMgr createExecTableColumnMgr()
    {
        return new ExecTableColumnMgr();
    }

    @Override
    public void init(ClientSession session, Settings settings)
    {
        // The session is stored first, so the factories and hooks called below can already reach
        // it through getSession or context.
        super.init(session, settings);
        m_configStore = new SettingsStore();
        m_hotkeyMgr = createHotkeyMgr();
        m_buttonsMgr = createButtonsMgr();
        m_bumpButtonsMgr = createBumpButtonsMgr();
        // Column managers are built before the child configs and plug-ins, so those hooks can use
        // columnMgr.
        initColumnMgrs();
        // Each list is created just before its hook, so addConfig and addPlugin work only from
        // that hook onward.
        m_childConfigs = new ArrayList<>();
        initChildConfigs();
        m_plugins = new ArrayList<>();
        initPlugins();
    }

    /**
     * Public, so a later call replaces the column manager with a new one from the factory.
     */
    public void initColumnMgrs()
    {
        m_columnMgr = createExecTableColumnMgr();
    }

    public void initChildConfigs()
    {
    }

    public void initPlugins()
    {
    }

    /** The plug-in of the configuration dialog's general page of the tool. */
    protected Object createDefaultPlugin()
    {
        return new GeneralPlugin(this);
    }

    /** The layout of the tool's columns, named after the tool. */
    public jcolumn.Layout getColumnLayout()
    {
        if (m_columnLayout == null) {
            m_columnLayout = new jcolumn.Layout(getTitle());
        }
        return m_columnLayout;
    }

    public LayoutColumnModel getColumnModel()
    {
        if (m_columnModel == null) {
            // Built on the shared layout, so the model and getColumnLayout always refer to the
            // same layout.
            m_columnModel = new LayoutColumnModel(getColumnLayout());
        }
        return m_columnModel;
    }

    protected void addConfig(Object config)
    {
        m_childConfigs.add(config);
    }

    protected void addPlugin(Object plugin)
    {
        m_plugins.add(plugin);
    }

    public List<Object> getChildConfigs()
    {
        return m_childConfigs;
    }

    public List<Object> getPlugins()
    {
        return m_plugins;
    }

    public void applySettings()
    {
        // An editable configuration applies with read-only false, and a non-editable one with
        // read-only true. The inherited applySettings(boolean) does nothing unless it is
        // overridden.
        applySettings(!m_editable);
    }

    protected ClientSession context()
    {
        return getSession();
    }

    protected String configKey()
    {
        return m_defaults.getKey() + "." + m_winType.name();
    }

    protected String buttonsKey()
    {
        return configKey() + ".buttons";
    }

    protected SettingsStore configStore()
    {
        return m_configStore;
    }

    public HotkeyMgr getHotkeyMgr()
    {
        return m_hotkeyMgr;
    }

    public ButtonsMgr buttonsMgr()
    {
        return m_buttonsMgr;
    }

    public ButtonsMgr bumpButtonsMgr()
    {
        return m_bumpButtonsMgr;
    }

    public ExecTableColumnMgr columnMgr()
    {
        return m_columnMgr;
    }

    /** The columns the tool's tables start from: those its column manager holds. */
    protected ExecTableColumnCollection columnDefaults()
    {
        // Returns a new collection on every call, so callers can change it without touching the
        // manager. It is empty when init hasn't created the manager.
        ExecTableColumnCollection defaults = new ExecTableColumnCollection();
        if (m_columnMgr != null) {
            defaults.addAll(m_columnMgr.columns());
        }
        return defaults;
    }

    /** The general page's plug-in: the configuration it edits. */
    public static class GeneralPlugin
    {
        private final TraderConfig m_config;

        public GeneralPlugin(TraderConfig config)
        {
            m_config = config;
        }

        public TraderConfig config()
        {
            return m_config;
        }
    }
}

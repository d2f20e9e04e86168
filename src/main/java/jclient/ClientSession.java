/*
 * Holds the state of the one logged-in session and routes the server's FIX messages into it.
 * loggedIn sets the user, accounts, connection and settings folder. attach registers handlers that
 * keep positions, contracts, quotes, security-definition answers, bulletins and execution reports;
 * most handlers end by running the data listeners. started records the main window. stopped saves
 * the settings and the window layout before closing the connection. Outgoing traffic goes through
 * sendFix, which drops messages while there is no connection. The nested classes are small
 * per-session services, and most public methods are aliases that return the same few fields.
 */
package jclient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jconnection.Connection;
import jexec.ExecStatus;
import jexec.ExecutionDisplay;
import jfix.AccountValidator;
import jfix.FixMessage;
import jfix.FixTags;
import jfix.SecDefRequest;
import jsecdef.ComboLeg;
import jsecdef.ComboLegInfo;
import jsecdef.SecDefResponse;
import feature.selector.SelectorState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import belvalio.BasketPageFactory;

import twslaunch.belvalio.BaseIniFile;
import twslaunch.jclient.login.LoginInfo;

/*
 * The logged-in session: one object under getInstance(), instance(), current() and sharedSession().
 * ThreadLoader fills it at login (user, accounts, connection, main window); the tree asks it for
 * them.
 */
public class ClientSession {
    private static final Logger LOGGER = LogManager.getLogger(ClientSession.class);
    /**
     * Made when the class loads; every static accessor returns it, so the fields below live for
     * the whole process and each login refills them.
     */
    private static final ClientSession INSTANCE = new ClientSession();

    /**
     * FIX message types that the session sends or handles.
     */
    public static final String POSITION = "AP";
    public static final String CONTRACT = "d";
    public static final String QUOTE_REQUEST = "V";
    public static final String QUOTE = "W";
    public static final String EXECUTION_REPORT = "8";
    /**
     * Tag numbers that the session reads and writes alongside those of FixTags.
     */
    static final int REQ_ID = 262;
    static final int SEC_TYPE = 167;
    static final int CURRENCY = 15;
    static final int DESCRIPTION = 107;
    static final int DIVIDENDS = 6111;
    static final int BID = 132;
    static final int ASK = 133;
    static final int LAST = 31;
    static final int LAST_SIZE = 32;
    static final int BID_SIZE = 134;
    static final int ASK_SIZE = 135;
    static final int CLOSE = 140;
    static final int HIGH = 332;
    static final int LOW = 333;
    static final int VOLUME = 387;
    static final int MIN_PRICE_INCREMENT = 969;
    static final int EXPIRY = 541;
    static final int STRIKE = 202;
    static final int RIGHT = 201;
    static final int UNDERLYING = 309;
    static final int MULTIPLIER = 231;
    static final int SEC_DEF_REQ_ID = 320;
    static final int LAST_FRAGMENT = 893;
    static final int FUND_FAMILY = 6091;
    /** A fund's size (millions), industry, front load, deferred load and redemption charge (percent). */
    static final int FUND_SIZE = 6092;
    static final int FUND_INDUSTRY = 6093;
    static final int FRONT_LOAD = 6094;
    static final int DEFERRED_LOAD = 6095;
    static final int REDEMPTION_CHARGE = 6096;
    /** A quote request's generic tick codes (comma separated), and each tick value of the answer (code=value). */
    static final int GENERIC_TICKS = 6131;
    static final int TICK_VALUE = 6132;
    static final String REJECT = "j";
    /**
     * The window-layout file in the settings folder; getWindowsSettings reads it and stopped
     * writes it.
     */
    static final String WINDOWS_FILE = "windows.xml";

    private static boolean s_flowDisabled;

    /**
     * Volatile flags that the static checks read from any thread. loggedIn and stopped flip
     * m_loggedIn; started and stopped flip m_running.
     */
    private volatile boolean m_loggedIn;
    private volatile boolean m_running;
    private String m_userId;
    private String m_accountId;
    /**
     * m_accountList wraps an unmodifiable view of this list, so it sees each login's accounts
     * without being rebuilt.
     */
    private final List<String> m_accounts = new ArrayList<>();
    private final Accounts m_accountList = new Accounts(this, Collections.unmodifiableList(m_accounts));
    private final Allocations m_allocations = new Allocations(this);
    private final Combos m_combos = new Combos();
    private final TemplateStore m_templateStore = new TemplateStore();
    private final PageManager m_pageManager = new PageManager();
    private final SecDefRequests m_secDefRequestsService = new SecDefRequests(this);
    /**
     * The current directory until loggedIn supplies the real folder.
     */
    private File m_settingsDir = new File(".");
    private Connection m_connection;
    private MainWindow m_mainWindow;
    private boolean m_layoutLocked;
    private final List<Object> m_callbacks = new CopyOnWriteArrayList<>();
    private final List<FixMessage> m_positions = new CopyOnWriteArrayList<>();
    /**
     * Contracts by conid. The cache and the registry below are built on this same map, so all
     * three see the same entries.
     */
    private final Map<Integer, MarketData> m_marketData = new ConcurrentHashMap<>();
    /**
     * Field initializers run in textual order, so fields that are passed to constructors, such as
     * this map, m_features and m_selectorState, are built before they are used.
     */
    private final MarketDataCache m_marketDataCache = new MarketDataCache(m_marketData);
    /**
     * Orders by client id: placeOrder adds them, loggedIn clears them, and execution reports find
     * their order here.
     */
    private final Map<String, ClientOrder> m_orders = new ConcurrentHashMap<>();
    private final List<Runnable> m_dataListeners = new CopyOnWriteArrayList<>();
    private final OrderManager m_orderManager = new OrderManager(this);
    private final AccountValidator m_accountValidator = new AccountValidator();
    private final ExecutionDisplay m_executionDisplay = new ExecutionDisplay(false, true, false);
    /**
     * Source of security-definition request ids; the first request gets 1.
     */
    private final AtomicInteger m_nextRequestId = new AtomicInteger();
    /**
     * Pending security-definition requests by id. An entry holds {request, processor} while
     * waiting, and {request, processor, legs so far} between fragments.
     */
    private final Map<String, Object[]> m_secDefRequests = new ConcurrentHashMap<>();
    private final Permissions m_permissions = new Permissions(this);
    private final UserRights m_userRights = new UserRights(this);
    private final Account m_account = new Account();
    private final User m_user = new User();
    private final MainTable m_mainTable = new MainTable();
    private final PrivateLabel m_privateLabel = new PrivateLabel();
    private final TableManager m_tableManager = new TableManager();
    private final MarketDataService m_marketDataService = new MarketDataService(this);
    private final Features m_features = new Features();
    private final SelectorState m_selectorState = new SelectorState();
    private final FarmManager m_farmManager = new FarmManager();
    private final FontManager m_fontManager = new FontManager();
    private final UpdateManager m_updateManager = new UpdateManager();
    private final WelcomeManager m_welcomeManager = new WelcomeManager();
    private final ServerFeatures m_serverFeatures = new ServerFeatures(m_features);
    private final UserSettings m_userSettings = new UserSettings();
    private final feature.rss.NewsService m_newsService = new feature.rss.NewsService();
    private final Directories m_directories = new Directories(this);
    private final AccountContext m_accountContext = new AccountContext(this);
    private final PortfolioModel m_portfolioModel = new PortfolioModel(this);
    private final trader.cm.TradingContext m_tradingContext = new trader.cm.TradingContext(this);
    private final trader.common.DataSource m_dataSource = new trader.common.DataSource();
    private final jcolumn.ArLayout m_layouts = new jcolumn.ArLayout();
    private LoginInfo m_loginInfo;
    private belvalio.Settings m_settings;
    private final LockHandler m_lockHandler = new LockHandler();
    private final ConfigManager m_configManager = new ConfigManager();
    private final UsageStats m_usageStats = new UsageStats();
    private final Entitlements m_entitlements = new Entitlements();
    private final Services m_services = new Services(this);
    private final WindowManager m_windowManager = new WindowManager();
    private final BasketPageFactory m_basketPageFactory = new BasketPageFactory();
    private final CopyTags m_copyTags = new CopyTags();
    private final MarketConfig m_marketConfig = new MarketConfig();
    private final SizeCalculator m_sizeCalculator = new SizeCalculator();
    private final ClientParams m_params = new ClientParams();
    private final OrderSupport m_orderSupport = new OrderSupport();
    private final FeatureSettings m_featureSettings = new FeatureSettings(m_features, m_selectorState);
    private final UserConfiguration m_userConfiguration = new UserConfiguration(this);
    private final pelbetec.HotkeyMgr m_hotkeyManager = new pelbetec.HotkeyMgr();
    private final trader.tab.TabConstants m_tabs = new trader.tab.TabConstants();
    private final trader.tab.TradingTab m_tradingTab = new trader.tab.TradingTab();

    public static ClientSession getInstance() {
        return INSTANCE;
    }

    /** The session's open tabs, by kind and by the id of their frames. */
    public trader.tab.TabConstants tabs() {
        return m_tabs;
    }

    public trader.tab.TradingTab getTradingTab() {
        return m_tradingTab;
    }

    public static ClientSession instance() {
        return INSTANCE;
    }

    public static ClientSession current() {
        return INSTANCE;
    }

    public static ClientSession sharedSession() {
        return INSTANCE;
    }

    public static Logger logger() {
        return LOGGER;
    }

    public static boolean isFlowEnabled() {
        return !s_flowDisabled;
    }

    public static boolean isFlowDisabled() {
        return s_flowDisabled;
    }

    /** The tools channel of the session: switched on while a user is logged in. */
    public jfix.FixSession getFixSession() {
        // A lambda over the static login flag, so the channel's state follows later logins and
        // logouts instead of being fixed when it is built.
        return ClientSession::isLoggedIn;
    }

    public static boolean isLoggedIn() {
        return INSTANCE.m_loggedIn;
    }

    public static boolean isRunning() {
        return INSTANCE.m_running;
    }

    public static boolean isActive() {
        // Needs both a login and a live connection.
        return INSTANCE.m_loggedIn && INSTANCE.isConnected();
    }

    public static boolean isInactive() {
        return !isActive();
    }

    public static boolean useScaledIcons() {
        return false;
    }

    public static MainWindow getMainWindow() {
        return INSTANCE.m_mainWindow;
    }

    public static MainWindow mainWindow() {
        return INSTANCE.m_mainWindow;
    }

    public static MainWindow getMainFrame() {
        return INSTANCE.m_mainWindow;
    }

    public static MainWindow mainFrame() {
        return INSTANCE.m_mainWindow;
    }

    /**
     * The main window also serves as the top JFrame; it is null before started.
     */
    public static JFrame topFrame() {
        return INSTANCE.m_mainWindow;
    }

    /**
     * Takes what the server sends: the positions (35=AP) and contracts (35=d) after logon, quotes
     * (35=W) and execution reports (35=8).
     */
    void attach(Connection connection) {
        // The field is set before any handler is added, so handlers and sendFix work with this
        // connection from the first message on.
        m_connection = connection;
        // a new connection's logon sends the positions again
        m_positions.clear();
        // Each position updates the kept list first; the data listeners then run synchronously
        // inside the handler.
        connection.addHandler(POSITION, message -> {
            positionReceived(message);
            fireDataChanged();
        });
        connection.addHandler(CONTRACT, message -> {
            // The contract is stored or updated first so that the dividend schedule in tag 6111
            // has a MarketData to attach to. Any pending security-definition request named in the
            // message is answered after that.
            m_dividendSchedules.read(contractReceived(message), message.getString(DIVIDENDS, null));
            secDefAnswered(message);
            fireDataChanged();
        });
        // A reject also ends a pending request. It carries no contract, so the processor gets only
        // the legs that earlier fragments collected.
        connection.addHandler(REJECT, this::secDefAnswered);
        // Registered without a message type; bulletinReceived itself skips messages that lack tag
        // 61.
        connection.addHandler(this::bulletinReceived);
        connection.addHandler(m_urlSettings);
        connection.addHandler(QUOTE, this::quoteReceived);
        connection.addHandler(EXECUTION_REPORT, message -> {
            // Reports are matched by client order id. Reports for orders that were not placed
            // through placeOrder since the last login find nothing and are dropped.
            ClientOrder order = m_orders.get(message.getString(FixTags.CL_ORD_ID, ""));
            if (order != null) {
                order.onExecutionReport(message);
                fireDataChanged();
            }
        });
    }

    /** An account's position in a contract replaces the one the server sent before (a logon repeated after a reconnect sends them all again). */
    private void positionReceived(FixMessage message) {
        // Locking the list makes the find-then-replace-or-add step atomic against another position
        // message. Readers of the copy-on-write list need no lock.
        synchronized (m_positions) {
            for (int i = 0; i < m_positions.size(); i++) {
                FixMessage position = m_positions.get(i);
                // A position is keyed by conid and account together, with missing fields read as 0
                // and empty. For example, messages for conid 5 in accounts A and B are both kept,
                // and a later one for 5 in A replaces the first.
                if (position.getInt(FixTags.CONID, 0) == message.getInt(FixTags.CONID, 0)
                        && position.getString(FixTags.ACCOUNT, "").equals(message.getString(FixTags.ACCOUNT, ""))) {
                    m_positions.set(i, message);
                    return;
                }
            }
            m_positions.add(message);
        }
    }

    void fireDataChanged() {
        // Runs the listeners on the caller's thread in the order they were added. A listener that
        // removes itself while running is allowed, since the list is copy-on-write.
        for (Runnable listener : m_dataListeners) {
            listener.run();
        }
    }

    /**
     * Turns a contract definition into the shared MarketData for its conid, creating it the first
     * time the conid is seen. It returns the object so that attach can hang the dividend schedule
     * on it.
     */
    MarketData contractReceived(FixMessage message) {
        int conid = message.getInt(FixTags.CONID, 0);
        // Symbol, type, exchange, currency and description are fixed by the first message for a
        // conid; later messages update only the details below.
        MarketData data = m_marketData.computeIfAbsent(conid, id -> new MarketData(new Contract(id, message.getString(FixTags.SYMBOL, ""),
                message.getString(SEC_TYPE, ""), message.getString(FixTags.EXCHANGE, ""), message.getString(CURRENCY, ""),
                message.getString(DESCRIPTION, ""))));
        data.setInstrument(new jsecdef.InstrumentInfo(message.getString(DESCRIPTION, ""), message.getString(FUND_FAMILY, null),
                message.getDouble(FUND_SIZE, 0), message.getString(FUND_INDUSTRY, null), message.getDouble(FRONT_LOAD, 0),
                message.getDouble(DEFERRED_LOAD, 0), message.getDouble(REDEMPTION_CHARGE, 0)));
        double minTick = message.getDouble(MIN_PRICE_INCREMENT, Double.NaN);
        // NaN (tag absent) and values of 0 or less fail this test, so a message without a tick
        // size keeps the contract's earlier one and adds no price-format rule.
        if (minTick > 0) {
            data.setMinTick(minTick);
            data.getContractDetails().setMinTick(minTick);
            // Every message that carries a tick size adds a rule for its security type and
            // exchange.
            JConQueryTool.getSessionContext().getMarketRules().addRule(data.getSecType(), data.getExchange(),
                    jmarketrules.ContractPriceFormatRule.forIncrement(minTick));
        }
        // Tag 309 marks a derivative. The underlying is looked up by conid, giving
        // MarketData.EMPTY if it is not known yet. A right of 1, or no right at all, gives a call;
        // any other value gives a put.
        if (message.hasField(UNDERLYING)) {
            data.setUnderlying(getMarketData(message.getInt(UNDERLYING, 0)));
            data.setExpiry(message.getString(EXPIRY, null));
            data.setStrike(message.getDouble(STRIKE, Double.NaN));
            data.setRight(message.getInt(RIGHT, 1) == 1 ? "C" : "P");
        }
        if (message.hasField(MULTIPLIER)) {
            data.setMultiplier(message.getDouble(MULTIPLIER, 1));
        }
        return data;
    }

    /**
     * Applies a quote to a known contract: generic ticks first, then the optional statistics, then
     * the core quote, which also tells the contract's loader.
     */
    void quoteReceived(FixMessage message) {
        // Quotes for contracts whose definition has not arrived yet are ignored.
        MarketData data = m_marketData.get(message.getInt(FixTags.CONID, 0));
        if (data != null) {
            for (String tick : message.getFields(TICK_VALUE)) {
                // Each tag 6132 value is one code=value pair, handed to the contract's
                // generic-tick handler.
                data.getGenericTicks().received(data, tick);
            }
            // Last size, high, low and volume are each set only when present, so an update that
            // omits one keeps its previous value.
            if (message.hasField(LAST_SIZE)) {
                data.record().setLastSize(message.getInt(LAST_SIZE, 0));
            }
            if (message.hasField(HIGH)) {
                data.record().setHigh(message.getDouble(HIGH, Double.NaN));
            }
            if (message.hasField(LOW)) {
                data.record().setLow(message.getDouble(LOW, Double.NaN));
            }
            if (message.hasField(VOLUME)) {
                data.record().setVolume(message.getLong(VOLUME, 0));
            }
            // Unlike the fields above, bid, ask, last, close and both sizes are always passed on,
            // as NaN or 0 when absent.
            applyQuote(data, message.getDouble(BID, Double.NaN), message.getDouble(ASK, Double.NaN),
                    message.getDouble(LAST, Double.NaN), message.getDouble(CLOSE, Double.NaN),
                    message.getInt(BID_SIZE, 0), message.getInt(ASK_SIZE, 0));
        }
    }

    /** Sets the contract's quote and tells its readers. */
    void applyQuote(MarketData data, double bid, double ask, double last, double close, int bidSize, int askSize) {
        data.record().update(bid, ask, last, close, bidSize, askSize);
        // Tells the loader the quote arrived, which answers the started call that requestQuote
        // made.
        data.getLoader().loaded();
    }

    public MarketData getMarketData(int conid) {
        // Never null: an unknown conid gives the shared EMPTY contract.
        return m_marketData.getOrDefault(conid, MarketData.EMPTY);
    }

    public MarketData findContract(String symbol) {
        // A linear search that ignores case. When several contracts share a symbol, such as a
        // stock and its options, the one the map yields first is returned.
        for (MarketData data : m_marketData.values()) {
            if (data.getSymbol().equalsIgnoreCase(symbol)) {
                return data;
            }
        }
        return MarketData.EMPTY;
    }

    public ContractsView contracts() {
        // A copy taken now; contracts added later are not in it.
        return new ContractsView(m_marketData.values());
    }

    /** The session's contracts as they were when asked for. */
    public static class ContractsView extends ArrayList<MarketData> {
        ContractsView(java.util.Collection<MarketData> contracts) {
            super(contracts);
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<MarketData> all() {
            return this;
        }
    }

    public trader.common.ContractList getContracts() {
        return new trader.common.ContractList(m_marketData.values());
    }

    /** Asks the server for the quote of a contract; the answer updates its record. */
    public void requestQuote(MarketData data) {
        // The loader is marked as started before the request goes out, so the loaded call in
        // applyQuote always follows it.
        data.getLoader().started();
        // The conid also serves as the request id. The generic tick codes ask for the extra values
        // that come back in tag 6132.
        sendFix(new FixMessage().put(FixTags.MSG_TYPE, QUOTE_REQUEST).put(REQ_ID, data.getConid()).put(FixTags.CONID, data.getConid())
                .put(GENERIC_TICKS, data.getGenericTicks().codes()));
    }

    public OrderManager orderManager() {
        return m_orderManager;
    }

    public OrderManager getOrderManager() {
        return m_orderManager;
    }

    public OrderManager orders() {
        return m_orderManager;
    }

    /** The orders placed in this session, newest last. */
    public List<ClientOrder> getOrders() {
        List<ClientOrder> orders = new ArrayList<>(m_orders.values());
        // Orders are sorted by the number after the last dot of their id, or by the whole id when
        // it has no dot. For ids from ClientOrder's counter, this is the order in which they were
        // created.
        orders.sort((a, b) -> Long.compare(placed(a), placed(b)));
        return orders;
    }

    private static long placed(ClientOrder order) {
        String id = order.getClientOrderId();
        // lastIndexOf gives -1 when there is no dot, so substring(0) keeps the whole id. An id
        // with non-digits after the dot throws NumberFormatException.
        return Long.parseLong(id.substring(id.lastIndexOf('.') + 1));
    }

    public void placeOrder(ClientOrder order) {
        // The order is stored before it is sent, so an execution report that arrives at once can
        // find it.
        m_orders.put(order.getClientOrderId(), order);
        order.submitted();
        sendFix(order.toFix());
    }

    public List<FixMessage> getPositionMessages() {
        // A read-only view of the live list, so it shows positions that arrive later.
        return Collections.unmodifiableList(m_positions);
    }

    /**
     * Listeners run synchronously from the message handlers and from refreshTables, on whatever
     * thread calls fireDataChanged.
     */
    public void addDataListener(Runnable listener) {
        m_dataListeners.add(listener);
    }

    public void removeDataListener(Runnable listener) {
        m_dataListeners.remove(listener);
    }

    /**
     * Runs the step on the event thread now and at each change of the session's data until it answers that it is done,
     * while its window is open: a layout restored at login may name contracts that the session does not know yet.
     */
    public void whenReady(java.awt.Window window, java.util.function.BooleanSupplier step) {
        // One-element arrays let the lambda remove itself and keep a done flag that it can change.
        Runnable[] waiting = new Runnable[1];
        boolean[] done = new boolean[1];
        waiting[0] = () -> SwingUtilities.invokeLater(() -> {
            // The done flag stops a run that was queued before the listener was removed. A closed,
            // undisplayable window also stops the step from running.
            if (!done[0] && window.isDisplayable() && step.getAsBoolean()) {
                done[0] = true;
                removeDataListener(waiting[0]);
            }
        });
        addDataListener(waiting[0]);
        // A first try right away, still deferred to the event thread, in case the data are already
        // there.
        waiting[0].run();
        // Closing the window removes the listener even if the step never succeeded.
        window.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                removeDataListener(waiting[0]);
            }
        });
    }

    static final int BULLETIN_TYPE = 61;
    static final int BULLETIN_TEXT = 148;
    private final List<feature.bulletin.BulletinListener> m_bulletinListeners = new CopyOnWriteArrayList<>();

    /** A bulletin (its news type in tag 61, its text in 148, HTML for the HTML types) is a new one for the bulletin listeners, told on the event thread. */
    private void bulletinReceived(FixMessage message) {
        if (message.hasField(BULLETIN_TYPE)) {
            String text = message.getString(BULLETIN_TEXT, "");
            // Text of an HTML bulletin type is given an <html> prefix only when it is not HTML
            // already, so Swing renders it as HTML exactly once.
            boolean html = message.getString(BULLETIN_TYPE, "").contains("HTML") && !javax.swing.plaf.basic.BasicHTML.isHTMLString(text);
            feature.bulletin.BulletinEvent event = new feature.bulletin.BulletinEvent(feature.bulletin.BulletinEvent.NEW, html ? "<html>" + text : text);
            // The event is built on the receiving thread; the listeners get it later on the event
            // thread.
            SwingUtilities.invokeLater(() -> m_bulletinListeners.forEach(listener -> listener.onBulletinEvent(event)));
        }
    }

    public void addBulletinListener(feature.bulletin.BulletinListener listener) {
        m_bulletinListeners.add(listener);
    }

    public void removeBulletinListener(feature.bulletin.BulletinListener listener) {
        m_bulletinListeners.remove(listener);
    }

    /**
     * Stores the login's state only; the message handlers are registered by attach.
     */
    void loggedIn(String userId, List<String> accounts, Connection connection, File settingsDir) {
        m_userId = userId;
        // Each login replaces the accounts and forgets the earlier session's orders. The first
        // account becomes the working one; with no accounts, the working account is null.
        m_accounts.clear();
        m_accounts.addAll(accounts);
        m_orders.clear();
        m_accountId = accounts.isEmpty() ? null : accounts.get(0);
        for (String account : accounts) {
            AccountValidator.addAccount(account, false);
        }
        m_connection = connection;
        m_settingsDir = settingsDir;
        // Settings are loaded eagerly. The window and workspace settings, which are read lazily,
        // are dropped so that their next getters read the new folder's files.
        m_settings = belvalio.Settings.load(settingsDir);
        m_windowsSettings = null;
        m_workspaceSettings = null;
        // Set last, so a thread that sees the volatile flag also sees the fields written before
        // it.
        m_loggedIn = true;
    }

    void started(MainWindow mainWindow) {
        m_mainWindow = mainWindow;
        m_running = true;
        // The adapter starts only after the main window is known.
        app.IaAdapter.start(this);
    }

    void stopped() {
        // Shutdown order: the running flag goes off, the directory stops, the settings and window
        // layout are saved, then the session logs out and the connection closes. A failed save is
        // logged, and the later steps still run.
        m_running = false;
        calvarel.Directory.getInstance().stopDirectory();
        if (m_settings != null) {
            try {
                m_settings.save();
            } catch (java.io.IOException e) {
                LOGGER.error("Failed to save the settings", e);
            }
        }
        // The layout is saved only if it was read or set during this login.
        if (m_windowsSettings != null) {
            try {
                m_windowsSettings.save(new File(m_settingsDir, WINDOWS_FILE));
            } catch (java.io.IOException e) {
                LOGGER.error("Failed to save the window layout", e);
            }
        }

        // Logged out before the connection closes, so isActive is already false when the
        // connection goes down.
        m_loggedIn = false;
        if (m_connection != null) {
            m_connection.close();
        }
    }

    public String getUserName() {
        return m_userId;
    }

    public String userName() {
        return m_userId;
    }

    public String getUserId() {
        return m_userId;
    }

    public String getDisplayName() {
        return m_userId;
    }

    public trader.cm.TradingContext getTradingContext() {
        return m_tradingContext;
    }

    public trader.common.DataSource getDataSource() {
        return m_dataSource;
    }

    public jcolumn.ArLayout getLayoutManager() {
        return m_layouts;
    }

    public String getAccountId() {
        return m_accountId;
    }

    public Account account() {
        return m_account;
    }

    public String accountId() {
        return m_accountId;
    }

    public jalrotor.def.AccountSpec getAccountSpec() {
        return m_account.getAccountSpec();
    }

    public jalrotor.def.AccountSpec currentAccount() {
        return getAccountSpec();
    }

    public jalrotor.def.AccountSpec selectedAccount() {
        return getAccountSpec();
    }

    /** The account that the session works in, with the user who logged in. */
    public Account getAccount() {
        return m_account;
    }

    public class Account {
        public String getId() {
            return m_accountId;
        }

        public String id() {
            return m_accountId;
        }

        @Override
        public String toString() {
            return String.valueOf(m_accountId);
        }

        public jalrotor.def.AccountSpec getAccountSpec() {
            // A new spec on each call, built from the current account id.
            return new jalrotor.def.AccountSpec(m_accountId);
        }

        public User getUser() {
            return m_user;
        }
    }

    public User getUser() {
        return m_user;
    }

    public class User {
        private final UserSettings.Preferences m_preferences = new UserSettings.Preferences();

        /** The user's news: the sources the session's news registry holds. */
        public class NewsSettings {
            public List<feature.rss.newswire.NewsSource> getSources() {
                // Builds a new list from the news registry on each call.
                return java.util.Arrays.asList(features().newsSources().all());
            }
        }

        public NewsSettings getNewsSettings() {
            return new NewsSettings();
        }

        /** A user who cannot trade (no account) sees the accounts' data in a restricted scope. */
        public boolean isRestrictedUserScope() {
            // Restricted whenever the user's rights deny trading.
            return !m_userRights.canTrade();
        }

        public UserSettings.Preferences getPreferences() {
            return m_preferences;
        }
    }

    public void setAccountId(String accountId) {
        m_accountId = accountId;
    }

    public Accounts accounts() {
        return m_accountList;
    }

    public Allocations allocations() {
        return m_allocations;
    }

    public Combos combos() {
        return m_combos;
    }

    public PageManager pageManager() {
        return m_pageManager;
    }

    public PageManager pages() {
        return m_pageManager;
    }

    public SecDefRequests secDefRequests() {
        return m_secDefRequestsService;
    }

    public MarketDataCache marketDataCache() {
        return m_marketDataCache;
    }

    public FontManager fonts() {
        return m_fontManager;
    }

    public TemplateStore getTemplateStore() {
        return m_templateStore;
    }

    public FontManager getFontManager() {
        return m_fontManager;
    }

    /** The font of the program's windows (the global font type). */
    public java.awt.Font getDefaultFont() {
        return feature.font.FontType.GLOBAL.font();
    }

    public ConfigManager configuration() {
        return m_configManager;
    }

    /** The column layouts that tables' header menus change. */
    public jcolumn.ArLayout columnSettings() {
        return m_layouts;
    }

    /** Sends the message to the server; false when the session is not connected. */
    public boolean send(FixMessage message) {
        // The connection state is read before sending, so the result says whether the session was
        // connected; sendFix drops the message when there is no connection at all.
        boolean connected = isConnected();
        sendFix(message);
        return connected;
    }

    /** Whether a position's row opens its details on a double click. */
    public boolean isPositionDetailsEnabled() {
        return true;
    }

    /** Whether the main window is shrunk to its minimal bar; it has no such mode. */
    public boolean isMinimalBar() {
        return false;
    }

    /** The values of the main table's selected row; null when none is selected. */
    public jtable.row.RowValues currentRow() {
        BaseRow row = m_mainTable.selectedRow();
        // No selected row gives null rather than empty values.
        return row == null ? null : row.getRowValues();
    }

    public boolean isMultiAccount() {
        // More than one account counts as multi-account, and isFinancialAdvisor answers the same.
        return m_accounts.size() > 1;
    }

    public boolean isFinancialAdvisor() {
        return isMultiAccount();
    }

    public File getSettingsDir() {
        return m_settingsDir;
    }

    public File chartsDirectory() {
        // Builds a File under the settings folder; this method does not create the directory.
        return new File(m_settingsDir, "charts");
    }

    public Connection getConnection() {
        return m_connection;
    }

    public Connection connection() {
        return m_connection;
    }

    public boolean isConnected() {
        return m_connection != null && m_connection.isConnected();
    }

    public void sendFix(FixMessage message) {
        if (m_connection != null) {
            // With no connection, the message is dropped without notice.
            m_connection.send(message);
        }
    }

    /** Handles a message as if the server had sent it ("tag=value" fields; simulations and replays). */
    public void processMessage(FixMessage message) {
        if (m_connection != null) {
            // Passes the message through the connection's own handlers, as if it had been
            // received; without a connection it is ignored.
            m_connection.handle(message);
        }
    }

    public void processMessage(String text) {
        // Parses the tag=value text into a message before dispatching it.
        processMessage(new FixMessage(text));
    }

    public void processRawMessage(String text) {
        processMessage(text);
    }

    /** Asks the server for security definitions; the processor gets the answer (empty when the server knows none). */
    public void sendRequest(SecDefRequest request, SecDefProcessor processor) {
        // Sends the request's own message; the package-private overload lets a caller supply a
        // prepared message instead.
        sendRequest(request, request.toMessage(), processor);
    }

    void sendRequest(SecDefRequest request, FixMessage message, SecDefProcessor processor) {
        // incrementAndGet gives ids 1, 2, 3 and so on. The pending entry is stored before sending
        // so that a quick answer can find it.
        int reqId = m_nextRequestId.incrementAndGet();
        m_secDefRequests.put(String.valueOf(reqId), new Object[] {request, processor});
        sendFix(message.put(SEC_DEF_REQ_ID, reqId));
    }

    /** The security definition requests, where a handler may also be registered under a request id of its own. */
    public SecDefRequests secDefHandlers() {
        return m_secDefRequestsService;
    }

    void registerSecDef(String reqId, SecDefProcessor processor) {
        // Registered under the caller's own id with a new, empty SecDefRequest, whose type the
        // answer then takes.
        m_secDefRequests.put(reqId, new Object[] {new SecDefRequest(), processor});
    }

    /** A request's definitions: its processor gets them with the last (893=N while more follow). */
    void secDefAnswered(FixMessage message) {
        // The entry is removed at once, and a fragment that is not the last puts it back. An
        // answer for an id that is not pending is therefore ignored.
        Object[] pending = m_secDefRequests.remove(message.getString(SEC_DEF_REQ_ID, ""));
        if (pending == null) {
            return;
        }
        // The third slot exists only after an earlier fragment; otherwise collection starts from
        // an empty set of legs.
        ComboLegInfo info = pending.length > 2 ? (ComboLegInfo) pending[2] : new ComboLegInfo();
        info.setType(((SecDefRequest) pending[0]).getType());
        if (CONTRACT.equals(message.getString(FixTags.MSG_TYPE, ""))) {
            // Only contract messages add a leg; a reject (35=j) adds none.
            info.add(new ComboLeg(message.getInt(FixTags.CONID, 0), message.getString(FixTags.SYMBOL, ""), message.getString(SEC_TYPE, ""),
                    message.getString(FixTags.EXCHANGE, ""), message.getString(CURRENCY, ""), null));
        }
        // For example, three fragments marked 893=N, N and Y give the processor one response with
        // three legs. A fragment without tag 893 counts as the last.
        if ("N".equals(message.getString(LAST_FRAGMENT, ""))) {
            m_secDefRequests.put(message.getString(SEC_DEF_REQ_ID, ""), new Object[] {pending[0], pending[1], info});
            return;
        }
        ((SecDefProcessor) pending[1]).process(new SecDefResponse(info));
    }

    public Permissions getPermissions() {
        return m_permissions;
    }

    public Permissions permissions() {
        return m_permissions;
    }

    private final jfix.FeatureStateRegistry m_featureStates = new jfix.FeatureStateRegistry();

    /** The feature states the server sent at logon. */
    public jfix.FeatureStateRegistry getFeatureStates() {
        return m_featureStates;
    }

    public boolean isFeatureRestricted() {
        return m_features.isRestricted();
    }

    public Features getFeatureFlags() {
        return m_features;
    }

    public UserRights getUserRights() {
        return m_userRights;
    }

    public MarketDataService getMarketDataService() {
        return m_marketDataService;
    }

    public Features features() {
        return m_features;
    }

    public Features getFeatures() {
        return m_features;
    }

    public SelectorState getSelectorState() {
        return m_selectorState;
    }

    public Permissions getTradingPermissions() {
        return getPermissions();
    }

    public SelectorState getSelectorMgr() {
        return m_selectorState;
    }

    public FeatureSettings getFeatureSettings() {
        return m_featureSettings;
    }

    public FeatureSettings featureSettings() {
        return m_featureSettings;
    }

    public boolean isEnabled(feature.selector.SelectorFlags flag) {
        return m_featureSettings.isEnabled(flag);
    }

    /** The hotkeys of the whole program, which the tables look their clicks and keys up in. */
    public pelbetec.HotkeyMgr getHotkeyManager() {
        // init runs on every call, before the manager is returned.
        m_hotkeyManager.init(this);
        return m_hotkeyManager;
    }

    private belvalio.WindowsSettings m_windowsSettings;
    private final WindowRegistry m_windowRegistry = new WindowRegistry();

    /** The window layout of the user, read from the settings folder at first use. */
    public belvalio.WindowsSettings getWindowsSettings() {
        // Loaded once, then prepared and its configurations fixed; loggedIn resets the field so
        // that a new settings folder is read.
        if (m_windowsSettings == null) {
            m_windowsSettings = belvalio.WindowsSettings.load(new File(m_settingsDir, WINDOWS_FILE));
            m_windowsSettings.prepareWindows();
            m_windowsSettings.fixConfigurations(false);
        }
        return m_windowsSettings;
    }

    public void setWindowsSettings(belvalio.WindowsSettings windowsSettings) {
        m_windowsSettings = windowsSettings;
    }

    /** Opens the windows of the window layout as the login does, through the main window. */
    public void restoreLayout() {
        if (m_mainWindow != null) {
            // Does nothing before the main window exists; the same holds for keepDesktops.
            m_mainWindow.restoreLayout();
        }
    }

    /** Keeps the main window's pages in the window layout, as File > Exit does. */
    public void keepDesktops() {
        if (m_mainWindow != null) {
            m_mainWindow.keepDesktops();
        }
    }

    private trader.workspace.WorkspaceSettings m_workspaceSettings;
    private final trader.workspace.WorkspaceController m_workspaceController = new trader.workspace.WorkspaceController(this);

    /** The user's workspaces, read from the settings folder at first use. */
    public synchronized trader.workspace.WorkspaceSettings getWorkspaceSettings() {
        // Synchronized so the workspaces load once. The workspaces go into the manager of a new
        // settings object, and loggedIn clears it so the next call reloads.
        if (m_workspaceSettings == null) {
            m_workspaceSettings = new trader.workspace.WorkspaceSettings();
            m_workspaceController.loadWorkspaces(m_workspaceSettings.getWorkspaceManager());
        }
        return m_workspaceSettings;
    }

    public belvalio.AccountSettings getAccountSettings() {
        // Goes through settings(), so it loads the settings if they are not loaded yet.
        return settings().accountSettings();
    }

    /** Help topics are shown by the program itself. */
    public boolean isHelpAvailable() {
        return true;
    }

    private final scanner.ScannerManager m_scannerManager = new scanner.ScannerManager();

    public scanner.ScannerManager getScannerManager() {
        return m_scannerManager;
    }

    public scanner.ScannerManager scanner() {
        return m_scannerManager;
    }

    public scanner.ScannerManager scannerParams() {
        return m_scannerManager;
    }

    public trader.workspace.WorkspaceController getWorkspaceController() {
        return m_workspaceController;
    }

    public trader.workspace.UserProfile getUserProfile() {
        // A new profile on each call, bound to this session.
        return new trader.workspace.UserProfile(this);
    }

    public WindowRegistry getWindowRegistry() {
        return m_windowRegistry;
    }

    private trader.common.factory.ContentManager m_contentManager;

    /** Opens the windows of a layout through the factory of each window kind. */
    public synchronized trader.common.factory.ContentManager getContentManager() {
        if (m_contentManager == null) {
            m_contentManager = new trader.common.factory.ContentManager();
        }
        return m_contentManager;
    }

    /** The configurations of the windows that are open now. */
    public static class WindowRegistry {
        /**
         * A concurrent set, so windows can register from any thread; duplicates are decided by the
         * configurations' equality.
         */
        private final java.util.Set<belvalio.WindowConfiguration> m_windows = ConcurrentHashMap.newKeySet();

        public void register(belvalio.WindowConfiguration config) {
            m_windows.add(config);
        }

        public void unregister(belvalio.WindowConfiguration config) {
            m_windows.remove(config);
        }

        public boolean isRegistered(belvalio.WindowConfiguration config) {
            return m_windows.contains(config);
        }
    }

    private final LayoutLibrary m_layoutLibrary = new LayoutLibrary();
    private final scanner.sidecar.SidecarScanner m_sidecarScanner = new scanner.sidecar.SidecarScanner();

    public LayoutLibrary getLayoutLibrary() {
        return m_layoutLibrary;
    }

    public scanner.sidecar.SidecarScanner getSidecarScanner() {
        return m_sidecarScanner;
    }

    private final PresetManager m_presetManager = new PresetManager();
    private final OrderTypeRegistry m_orderTypeRegistry = new OrderTypeRegistry();

    /** The user's order presets, kept with the settings. */
    public belvalio.OrderDefaultSet orderDefaults() {
        return settings().orderDefaults();
    }

    public belvalio.OrderDefaultSet getOrderDefaultSet() {
        return orderDefaults();
    }

    public PresetManager getPresetManager() {
        return m_presetManager;
    }

    public OrderTypeRegistry getOrderTypeRegistry() {
        return m_orderTypeRegistry;
    }

    /** The order presets and the one that the configuration shows. */
    public class PresetManager {
        private belvalio.OrderDefaultLink m_selected;

        public belvalio.OrderDefaultSet getOrderDefaults() {
            // Reads the session's current order defaults on each call, so it follows a settings
            // reload.
            return orderDefaults();
        }

        public void select(belvalio.OrderDefaultLink link) {
            m_selected = link;
        }

        public belvalio.OrderDefaultLink getSelected() {
            return m_selected;
        }
    }

    /** The order types that the server accepts for each security type; null for a type it has not named. */
    public static class OrderTypeRegistry {
        private final Map<String, java.util.Set<String>> m_orderTypes = new ConcurrentHashMap<>();

        public void register(String secType, java.util.Set<String> orderTypes) {
            // Registering a type again replaces its set. A null type or set throws, since
            // ConcurrentHashMap rejects nulls.
            m_orderTypes.put(secType, orderTypes);
        }

        public java.util.Set<String> getOrderTypes(String secType) {
            // A null type is answered with null without a lookup, since ConcurrentHashMap would
            // throw on a null key.
            return secType == null ? null : m_orderTypes.get(secType);
        }
    }

    private final SessionSelection m_selection = new SessionSelection();
    private final AlertManager m_alertManager = new AlertManager(this);

    private final jconnection.ConnectionManager m_connectionManager = new jconnection.ConnectionManager();

    public jconnection.ConnectionManager getConnectionManager() {
        return m_connectionManager;
    }

    private final ContractService m_contractService = new ContractService(this);
    private final DebugOptions m_debugOptions = new DebugOptions();

    public ContractService contractService() {
        return m_contractService;
    }

    /** The related topics of news items: the contracts that they name. */
    public ContractService topicService() {
        return m_contractService;
    }

    public DebugOptions debugOptions() {
        return m_debugOptions;
    }

    /** How the prices of the contract show: in the format set for its symbol in its details, else as they are, until the user sets a format for its kind. */
    public belvalio.IPriceFormatter priceFormatter(MarketData data) {
        // A per-symbol format from the contract's details wins; without one, the general overload
        // is used, which gives the default formatter.
        java.util.function.DoubleFunction<String> format = data.getContractDetails().formatterFor(data.symbol());
        if (format != null) {
            return new belvalio.IPriceFormatter() {
                @Override
                public boolean isNull() {
                    return false;
                }

                @Override
                public String format(double price) {
                    return format.apply(price);
                }
            };
        }
        return priceFormatter(data.positionType(), data.exchange(), data.currency(), data.symbol());
    }

    public belvalio.IPriceFormatter priceFormatter(jfix.PositionType type, String exchange, String currency, String symbol) {
        // None of the arguments is used: every contract gets the default formatter.
        return belvalio.IPriceFormatter.DEFAULT;
    }

    public SessionSelection selection() {
        return m_selection;
    }

    public AlertManager alertManager() {
        return m_alertManager;
    }

    public UserConfiguration getUserConfiguration() {
        return m_userConfiguration;
    }

    public FarmManager farmManager() {
        return m_farmManager;
    }

    public FontManager fontRegistry() {
        return fontManager();
    }

    public FontManager fontManager() {
        return m_fontManager;
    }

    public AccountContext accountContext() {
        return m_accountContext;
    }

    public PortfolioModel portfolioModel() {
        return m_portfolioModel;
    }

    public PortfolioModel getPortfolioService() {
        return m_portfolioModel;
    }

    public TableManager getTableManager() {
        return m_tableManager;
    }

    /** The program's tables: refreshTables() redraws them after a display setting changed. */
    public class TableManager {
        public void refreshTables() {
            // The data listeners run now, on the caller's thread; the repaint of every window
            // follows later on the event thread.
            fireDataChanged();
            SwingUtilities.invokeLater(() -> {
                for (java.awt.Window window : java.awt.Window.getWindows()) {
                    window.repaint();
                }
            });
        }
    }

    public PrivateLabel getPrivateLabel() {
        return m_privateLabel;
    }

    /** The brand that the program shows: `[Logon] CompanyName` in jts.ini. */
    public static class PrivateLabel {
        public String getCompanyName() {
            // Read from the [Logon] section on each call, with a fixed default name when the key
            // is missing.
            return BaseIniFile.readString("Logon", "CompanyName", "Trader Workstation");
        }
    }

    public MainTable mainTable() {
        return m_mainTable;
    }

    public MainTable getMainTable() {
        return m_mainTable;
    }

    /** The table whose selection the QA actions use: the main window's. */
    public MainTable getActiveTable() {
        return m_mainTable;
    }

    public ServerFeatures serverFeatures() {
        return m_serverFeatures;
    }

    /** The news sources of the session, which the news windows take theirs from. */
    public feature.rss.NewsService news() {
        return m_newsService;
    }

    public feature.rss.NewsService newsService() {
        return m_newsService;
    }

    public feature.rss.NewsService getNewsManager() {
        return m_newsService;
    }

    public UserSettings userSettings() {
        return m_userSettings;
    }

    public Directories getDirectories() {
        return m_directories;
    }

    public WelcomeManager getWelcomeManager() {
        return m_welcomeManager;
    }

    public UpdateManager getUpdateManager() {
        return m_updateManager;
    }

    /** The connection to the trading server. */
    public Connection ccpConnection() {
        return m_connection;
    }

    public LoginInfo getLoginInfo() {
        return m_loginInfo;
    }

    void setLoginInfo(LoginInfo loginInfo) {
        m_loginInfo = loginInfo;
    }

    /** Demo and paper sessions are named by the settings' [Logon] SessionType (demo or paper). */
    public boolean isDemoSession() {
        // Read from the ini file on each call and compared without regard to case; any other value
        // means neither demo nor paper.
        return "demo".equalsIgnoreCase(BaseIniFile.readString("Logon", "SessionType", ""));
    }

    public boolean isPaperSession() {
        return "paper".equalsIgnoreCase(BaseIniFile.readString("Logon", "SessionType", ""));
    }

    public boolean needsAligningAccount() {
        return false;
    }

    public boolean hasAccountAlignment() {
        return false;
    }

    public void sendMessage(FixMessage message) {
        sendFix(message);
    }

    private final Messaging m_messaging = new Messaging();

    public Messaging messaging() {
        return m_messaging;
    }

    /** Sends the requests of the settings to the trading server. */
    public class Messaging {
        public Messaging requestSender() {
            return this;
        }

        public void send(feature.xmlalgo.AlgoParamsRequest request, RequestKind kind) {
            // The kind is not used; the request goes out as its own FIX message.
            sendFix(request.toFixMessage());
        }
    }

    public static void handleDeskRoutes(ClientSession owner, boolean showOnReceive, boolean forceRefresh, Runnable onComplete) {
        // Only runs the completion callback, later on the event thread; the other arguments are
        // not used.
        if (onComplete != null) {
            SwingUtilities.invokeLater(onComplete);
        }
    }

    public AccountValidator getAccountValidator() {
        return m_accountValidator;
    }

    public ExecutionDisplay executionDisplay() {
        return m_executionDisplay;
    }

    public ExecStatus getExecStatus() {
        return ExecStatus.NORMAL;
    }

    public boolean isOatsEnabled() {
        return false;
    }

    public boolean isServerDefaultsForced() {
        return false;
    }

    /** Custom OATS defaults are allowed where the server does not force its own. */
    public boolean allowsCustomDefaults() {
        // Always true here, since isServerDefaultsForced always answers false.
        return !isServerDefaultsForced();
    }

    public boolean isComboGroupingRestricted() {
        return false;
    }

    public boolean isComboGroupingUnavailable() {
        return false;
    }

    public boolean isExtendedModeEnabled() {
        return false;
    }

    public boolean isLayoutLocked() {
        return m_layoutLocked;
    }

    public void setLayoutLocked(boolean locked) {
        m_layoutLocked = locked;
    }

    public void addCallback(Object callback) {
        m_callbacks.add(callback);
    }

    public void removeCallback(Object callback) {
        m_callbacks.remove(callback);
    }

    /** The user's settings, read from the settings folder at login and saved there at exit. */
    public belvalio.Settings settings() {
        if (m_settings == null) {
            // A lazy fallback for calls made before login, reading the folder set at that time;
            // loggedIn normally loads the settings itself.
            m_settings = belvalio.Settings.load(m_settingsDir);
        }
        return m_settings;
    }

    /** The session as the client context that columns and actions ask for settings. */
    public ClientSession getClientContext() {
        return this;
    }

    public belvalio.Settings getSettings() {
        return settings();
    }

    /** How the user wants values shown (the size display type of orders, fonts, ...). */
    public belvalio.UISettings displaySettings() {
        // Goes through settings(), as does getChartManager, so either one triggers the lazy load
        // before login.
        return settings().uiSettings();
    }

    /** The settings beans of the user (order defaults, rebalance settings, ...). */
    public belvalio.Settings getSettingsManager() {
        return settings();
    }

    public feature.selector.SelectorState selectorState() {
        return getSelectorState();
    }

    private final Tables m_tables = new Tables();
    private final PageSelection m_pageSelection = new PageSelection();
    private final Locator m_locator = new Locator();
    private final Hotkeys m_hotkeys = new Hotkeys();

    public Tables tables() {
        return m_tables;
    }

    public PageSelection pageSelection() {
        return m_pageSelection;
    }

    public Locator locator() {
        return m_locator;
    }

    public Hotkeys hotkeys() {
        return m_hotkeys;
    }

    /** The tables' task queue: a table's column changes run on the event thread after the current event. */
    public static class Tables {
        private final TaskQueue m_taskQueue = new TaskQueue();

        public TaskQueue taskQueue() {
            return m_taskQueue;
        }
    }

    public static class TaskQueue {
        public void enqueue(Object table, Runnable task) {
            // The table argument is not used; tasks run on the event thread in the order they were
            // queued.
            javax.swing.SwingUtilities.invokeLater(task);
        }
    }

    /** The page whose table the user works in. */
    public static class PageSelection {
        private volatile Object m_selected;

        public void select(Object pageId) {
            m_selected = pageId;
        }

        public Object selected() {
            return m_selected;
        }
    }

    /** The row that the user last pointed at, by page and row. */
    public static class Locator {
        private volatile RowLocation m_current;

        public RowLocation locate(RowLocation location) {
            // Returns its argument so that callers can chain the call.
            m_current = location;
            return location;
        }

        public RowLocation current() {
            return m_current;
        }
    }

    public static class Hotkeys {
        private final SelectionContext m_selectionContext = new SelectionContext();

        public SelectionContext selectionContext() {
            return m_selectionContext;
        }

        /** The hotkeys of the yield optimizer's windows: the program's hotkeys. */
        public pelbetec.HotkeyMgr yieldOptimizerMgr() {
            // Calls getHotkeyManager, which runs the manager's init again before returning it.
            return getInstance().getHotkeyManager();
        }
    }

    /** What the hotkeys act on: the row (or the rows selected together), its context and where it is. */
    public static class SelectionContext {
        private volatile BaseRow[] m_rows = new BaseRow[0];
        private volatile pelbetec.selection.Context m_context;
        private volatile RowLocation m_location;

        public void update(BaseRow row, pelbetec.selection.Context context, RowLocation location) {
            // A null row clears the selection to an empty array, so rows() never returns null.
            updateRows(row == null ? new BaseRow[0] : new BaseRow[] {row}, context, location);
        }

        public void updateRows(BaseRow[] rows, pelbetec.selection.Context context, RowLocation location) {
            m_rows = rows;
            m_context = context;
            m_location = location;
        }

        /** The first of the rows, or null. */
        public BaseRow row() {
            // Reads the volatile array once, so the length check and the index use the same array.
            BaseRow[] rows = m_rows;
            return rows.length > 0 ? rows[0] : null;
        }

        public BaseRow[] rows() {
            return m_rows;
        }

        public pelbetec.selection.Context context() {
            return m_context;
        }

        public RowLocation location() {
            return m_location;
        }
    }

    private final TradingSettings m_tradingSettings = new TradingSettings();

    public TradingSettings getTradingSettings() {
        return m_tradingSettings;
    }

    /** Trading settings of the session: bond positions split by face value stay off unless set. */
    public static class TradingSettings {
        private boolean m_positionSplit;

        public boolean isPositionSplitEnabled() {
            return m_positionSplit;
        }
    }

    /** The chart settings of the session, which its chart windows share. */
    public jhmds.settings.HmdsSettings getChartManager() {
        return settings().hmds();
    }

    public jhmds.settings.HmdsSettings chartManager() {
        return getChartManager();
    }

    public trader.common.factory.ServiceFactory getFactory() {
        return trader.common.factory.ServiceFactory.getInstance();
    }

    public trader.common.factory.ServiceFactory.ConfigDialogs configDialog() {
        return getFactory().configDialogs();
    }

    public trader.common.factory.ServiceFactory.ConfigDialogs configManager() {
        return configDialog();
    }

    public trader.common.factory.ServiceFactory.ConfigDialogs configureManager() {
        return configDialog();
    }

    public OrderManager orderService() {
        return m_orderManager;
    }

    private final java.util.Map<String, java.util.List<trader.configuration.ConfigListener>> m_configListeners = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.List<String> m_recentFiles = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final hmdscore.update.BarRouters m_barRouters = new hmdscore.update.BarRouters();

    public MarketDataService marketDataManager() {
        return getMarketDataService();
    }

    /** Adds a listener of the configuration page, which hears when the page's settings change. */
    public void addConfigListener(String page, trader.configuration.ConfigListener listener) {
        // A page's listener list is made on its first add. It is copy-on-write, so a listener may
        // remove itself while being told of a change.
        m_configListeners.computeIfAbsent(page, p -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeConfigListener(String page, trader.configuration.ConfigListener listener) {
        java.util.List<trader.configuration.ConfigListener> listeners = m_configListeners.get(page);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Tells the listeners of the page that its settings changed. */
    public void fireConfigChanged(String page) {
        // The page's listeners are told first, then the config manager, on every change of any
        // page.
        for (trader.configuration.ConfigListener listener : m_configListeners.getOrDefault(page, java.util.Collections.emptyList())) {
            listener.configChanged();
        }
        m_configManager.fireConfigChanged();
    }

    /** Whether chart windows save the state of their sub-charts with the layout. */
    public boolean isSubchartSaveEnabled() {
        return true;
    }

    /** Puts the file first in the most recent files list. */
    public void addRecentFile(String fileName) {
        // Removing first keeps each file once: adding b to [a, b, c] gives [b, a, c].
        m_recentFiles.remove(fileName);
        m_recentFiles.add(0, fileName);
    }

    public java.util.List<String> recentFiles() {
        return m_recentFiles;
    }

    /** The routers of the live 5-second bars that the charts build their last bars from. */
    public hmdscore.update.BarRouters barRouters() {
        return m_barRouters;
    }

    public ConfigManager getConfigManager() {
        return m_configManager;
    }

    private final OptionService m_optionService = new OptionService();

    /** The session's option services: the formatter of the option rows' exercise values. */
    public OptionService getOptionService() {
        return m_optionService;
    }

    public static class OptionService {
        private final QuoteValueFormatter m_exerciseFormatter = new QuoteValueFormatter(null);

        public QuoteValueFormatter getExerciseFormatter() {
            return m_exerciseFormatter;
        }
    }

    public ClientConfig getConfig() {
        // Reads through the config manager on each call.
        return m_configManager.getConfig();
    }

    public ConfigManager getConfigurationManager() {
        return m_configManager;
    }

    public feature.oats.config.OatsConfig getOatsConfig() {
        return m_configManager.getConfigurations().getOatsConfig();
    }

    /** The server's defaults of one of the session's accounts; null for an account it does not hold. */
    public jfix.AccountDefaultEntry getAccountDefaultEntry(String accountId) {
        // Known accounts are those of the login list and the working account; an unknown id gives
        // null. A null id is accepted only while there is no working account.
        return m_accounts.contains(accountId) || java.util.Objects.equals(accountId, m_accountId)
                ? new jfix.AccountDefaultEntry(accountId, null) : null;
    }

    public jfix.AccountDefaultEntry getDefaultAccountEntry() {
        return new jfix.AccountDefaultEntry(m_accountId, null);
    }

    public LockHandler getLockHandler() {
        return m_lockHandler;
    }

    public ConnectionInfo getConnectionInfo() {
        // Without a connection, the info has no host and port 0.
        return m_connection == null ? new ConnectionInfo(null, 0) : new ConnectionInfo(m_connection.getHost(), m_connection.getPort());
    }

    public UsageStats getUsageStats() {
        return m_usageStats;
    }

    public Entitlements entitlements() {
        return m_entitlements;
    }

    public Entitlements getEntitlements() {
        return m_entitlements;
    }

    private final Panels m_panels = new Panels();

    public Panels getPanels() {
        return m_panels;
    }

    /** The panels that table cells open, one of each kind for the session. */
    public static class Panels {
        private final feature.company.ratios.RatiosPanel m_ratiosPanel = new feature.company.ratios.RatiosPanel();

        public feature.company.ratios.RatiosPanel getRatiosPanel() {
            return m_ratiosPanel;
        }
    }

    private final Model m_model = new Model();

    public Model getModel() {
        return m_model;
    }

    /** What the user works on across the windows: the contracts selected in them. */
    public static class Model {
        private final java.util.Set<MarketData> m_selection = java.util.concurrent.ConcurrentHashMap.newKeySet();

        public java.util.Set<MarketData> getSelection() {
            return m_selection;
        }
    }


    public Services services() {
        return getServices();
    }

    public Services getServices() {
        return m_services;
    }

    public WindowManager getWindowManager() {
        return m_windowManager;
    }

    public BasketPageFactory getBasketPageFactory() {
        return m_basketPageFactory;
    }

    public CopyTags getRestrictions() {
        return getCopyTags();
    }

    public CopyTags getCopyTags() {
        return m_copyTags;
    }

    public MarketConfig marketConfig() {
        return m_marketConfig;
    }

    /** The main window's desktop, where the windows of the session are shown. */
    public java.awt.Container getDesktop() {
        // Before the main window exists, a new detached panel is returned on each call.
        return m_mainWindow == null ? new javax.swing.JPanel() : m_mainWindow.getContentPane();
    }

    public SizeCalculator getSizeCalculator() {
        return m_sizeCalculator;
    }

    public ClientParams getParams() {
        return m_params;
    }

    public void log(String message) {
        LOGGER.info(message);
    }

    /** Shows the message to the user over the main window. */
    public void showMessage(String message) {
        log(message);
        // Logged at once; the dialog opens later on the event thread over the main window, or
        // centered on the screen when there is none.
        SwingUtilities.invokeLater(() -> javax.swing.JOptionPane.showMessageDialog(m_mainWindow, message));
    }

    public OrderSupport getOrderSupport() {
        return m_orderSupport;
    }

    private final MarketDataRegistry m_marketDataRegistry = new MarketDataRegistry(m_marketData);
    private final RuleEngine m_ruleEngine = new RuleEngine();

    /** The contracts that the session holds by id (null for an id it holds none of). */
    public MarketDataRegistry getMarketDataRegistry() {
        return m_marketDataRegistry;
    }

    public MarketDataRegistry marketDataRegistry() {
        return m_marketDataRegistry;
    }

    public MarketDataRegistry contractRegistry() {
        return m_marketDataRegistry;
    }

    public MarketDataRegistry records() {
        return m_marketDataRegistry;
    }

    public MarketDataRegistry getMarketDataManager() {
        return m_marketDataRegistry;
    }

    /** A dialog's title: the user's id before it, as in the main window's. */
    public String formatTitle(String title) {
        // For example, user u1 and title Orders give "u1 - Orders"; before login the title is
        // returned unchanged.
        return m_userId == null ? title : m_userId + " - " + title;
    }

    public feature.ssoserver.SsoAction.Client getSsoClient() {
        return feature.ssoserver.SsoAction.CLIENT;
    }

    private final feature.desktop.DesktopLayout m_desktopLayout = new feature.desktop.DesktopLayout(feature.desktop.DesktopType.MAINWIN);

    /** The layout of the main window's desktop. */
    public feature.desktop.DesktopLayout getDesktopLayout() {
        return m_desktopLayout;
    }

    public RuleEngine getRuleEngine() {
        return m_ruleEngine;
    }

    public Accounts accountManager() {
        return accounts();
    }

    public Accounts getAccountManager() {
        return accounts();
    }

    public Accounts getAccounts() {
        return accounts();
    }

    public SessionSelection getSelection() {
        return selection();
    }

    public SessionSelection workspace() {
        return selection();
    }

    public SessionSelection activeContext() {
        return selection();
    }

    public SessionSelection contractSelection() {
        return selection();
    }

    public MainTable getMainPanel() {
        return mainTable();
    }

    public MainTable getFocus() {
        return mainTable();
    }

    public MainTable getBlotter() {
        return mainTable();
    }

    public MainTable getContractTable() {
        return mainTable();
    }

    public MainTable getSelectionModel() {
        return mainTable();
    }

    public MainTable getViewModel() {
        return mainTable();
    }

    public MainTable mainPage() {
        return mainTable();
    }

    public Services.Managers managers() {
        return services().managers();
    }

    public Services getServiceRegistry() {
        return services();
    }

    public AccountContext getAccountContext() {
        return accountContext();
    }

    public Features getAccountInfo() {
        return features();
    }

    public Features capabilities() {
        return features();
    }

    public boolean isSimulatedTradingDemoUser() {
        return isDemoSession();
    }

    public boolean isSimulatedTradingMode() {
        return isPaperSession();
    }

    public void onFixMessage(FixMessage message) {
        processMessage(message);
    }

    public void processFixMessage(FixMessage message) {
        processMessage(message);
    }

    public void processIncoming(FixMessage message) {
        processMessage(message);
    }

    public jconnection.MessageHandler getMessageHandler() {
        // A method reference, so each message given to the handler is dispatched through whichever
        // connection the session holds at that moment.
        return this::processMessage;
    }

    public Connection fixChannel() {
        return connection();
    }

    public Connection fixSession() {
        return connection();
    }

    public FontManager getFontSettings() {
        return fontManager();
    }

    public OrderManager getOrderBook() {
        return orderManager();
    }

    public SecDefRequests contractLookup() {
        return secDefRequests();
    }

    public SecDefRequests getContractDetailsManager() {
        return secDefRequests();
    }

    private final SessionDiagnostics m_diagnostics = new SessionDiagnostics();

    public SessionDiagnostics getDiagnostics() {
        return m_diagnostics;
    }

    public Accounts accountData() {
        return accounts();
    }

    public Accounts getAccountData() {
        return accounts();
    }

    public jfix.AccountDefaultEntry defaultEntry() {
        return getDefaultAccountEntry();
    }

    public ContractService getResolver() {
        return contractService();
    }

    public ContractService contractResolver() {
        return contractService();
    }

    private final ShortSale m_shortSale = new ShortSale();

    public ShortSale shortSale() {
        return m_shortSale;
    }

    public MarketDataRegistry marketDataMap() {
        return m_marketDataRegistry;
    }

    /** Whether the server corrects the quotes to their rated prices (the "marketCorrection" feature). */
    public boolean isCorrectionEnabled() {
        return features().isAllowed("marketCorrection");
    }

    /** The active window of the program if it holds content; null otherwise. */
    public ContainerFrame currentFrame() {
        java.awt.Window window = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // Only the active window is checked; any other kind of window gives null.
        return window instanceof ContainerFrame ? (ContainerFrame) window : null;
    }

    private final TopDataProcessor m_topDataProcessor = new TopDataProcessor(this);

    /** Applies top-of-book updates (the simulation console's quotes) to the contracts' quotes. */
    public TopDataProcessor topDataProcessor() {
        return m_topDataProcessor;
    }

    public TopDataProcessor deepDataProcessor() {
        return m_topDataProcessor;
    }

    private final UrlSettings m_urlSettings = new UrlSettings();

    public UrlSettings urlSettings() {
        return m_urlSettings;
    }

    public WindowManager windowManager() {
        return getWindowManager();
    }

    /** Sends the order request to the server; false when the session is not connected. */
    public boolean submit(jfix.OrderRequest request) {
        // The connection is checked first, so false means that nothing was sent.
        if (!isConnected()) {
            return false;
        }
        sendFix(request);
        return true;
    }

    /** Runs the task on the event thread, after the events waiting there. */
    public void execute(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    public void post(Runnable task) {
        execute(task);
    }

    /** The client that the session's tasks run for: its user. */
    public String clientId() {
        return getUserId();
    }

    /** The state of the session's connection to the trading server. */
    public ConnectionInfo status() {
        return getConnectionInfo();
    }

    /** The desktop that the session's windows are on: the main window; null before it opens. */
    public MainWindow desktop() {
        return getMainWindow();
    }

    private final Positions m_positionStore = new Positions(this);

    /** The accounts' positions in the contracts, as the server sent them. */
    public Positions positions() {
        return m_positionStore;
    }

    public Positions.Manager getPositionManager() {
        return m_positionStore.manager();
    }

    private final jconnection.RoutingManager m_routingManager = new jconnection.RoutingManager();

    public jconnection.RoutingManager getRoutingManager() {
        return m_routingManager;
    }

    private final ConfigStore m_configStore = new ConfigStore();

    public ConfigStore getConfigStore() {
        return m_configStore;
    }

    /** The session's data connection: its farms. */
    public FarmManager dataConnection() {
        return farmManager();
    }

    private final SessionWindows m_windows = new SessionWindows();

    public SessionWindows windows() {
        return m_windows;
    }

    private final Simulation m_simulation = new Simulation(this);

    public Simulation simulation() {
        return m_simulation;
    }

    private final LoginDetails m_loginDetails = new LoginDetails(this);

    public LoginDetails loginInfo() {
        return m_loginDetails;
    }

    public MarketDataService marketData() {
        return getMarketDataService();
    }

    /** The contracts that the session's windows hold data for. */
    public MarketDataRegistry clients() {
        return m_marketDataRegistry;
    }

    public TopDataProcessor depthService() {
        return m_topDataProcessor;
    }

    /** The session's data: its market data service. */
    public MarketDataService dataManager() {
        return getMarketDataService();
    }

    public jconnection.ConnectionManager connections() {
        return getConnectionManager();
    }

    private final AdvisorData m_advisorData = new AdvisorData(this);

    public AdvisorData advisorData() {
        return m_advisorData;
    }

    static final String HOST_STATUS = "HS";
    static final int UNAVAILABLE_HOSTS = 6123;
    static final int BASE_HOST = 6124;

    /** What reports the hosts that the client could not reach: the session, to the server (35=HS). */
    public ClientSession getHostStatusSender() {
        return this;
    }

    public boolean send(jfix.HostStatusRequest request) {
        // Message HS carries the unreachable hosts in tag 6123 and the base host in 6124; the
        // result says whether the session was connected.
        return send(new FixMessage().put(FixTags.MSG_TYPE, HOST_STATUS).put(UNAVAILABLE_HOSTS, request.hosts()).put(BASE_HOST, request.baseHost()));
    }

    public UserSettings.Preferences getPreferences() {
        return getUser().getPreferences();
    }

    public SessionDiagnostics diagnostics() {
        return m_diagnostics;
    }

    /** The context that the simulation console's scenarios play back into: this session. */
    public class SimulationContext {
        public ClientSession current() {
            // Returns the enclosing session.
            return ClientSession.this;
        }
    }

    public SimulationContext simulationContext() {
        return new SimulationContext();
    }

    /** The soft token that second-factor logons use; connected until disconnect(). */
    public static class SoftToken {
        /**
         * Starts connected. No method sets it back, so once disconnected it stays so.
         */
        private volatile boolean m_connected = true;

        public void disconnect() {
            m_connected = false;
        }

        public boolean isConnected() {
            return m_connected;
        }
    }

    private final SoftToken m_softToken = new SoftToken();

    public SoftToken softToken() {
        return m_softToken;
    }

    /** Where the splash screen takes its images from. */
    public static class SplashImages {
        private volatile String m_url;

        public void setUrl(String url) {
            m_url = url;
        }

        public String getUrl() {
            return m_url;
        }
    }

    private final SplashImages m_splashImages = new SplashImages();

    public SplashImages splashImages() {
        return m_splashImages;
    }

    /** The notices the session was given; show() displays them. The service registry's "JtsNotificationMgr": a notification shows for a while in the main window's lower right corner. */
    public class Notifications implements feature.notification.NotificationManager {
        private final List<String> m_messages = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void add(String message) {
            m_messages.add(message);
        }

        @Override
        public void show(feature.notification.Notification notification) {
            // The text is kept for the show() summary before the popup is built.
            add(notification.getText());
            SwingUtilities.invokeLater(() -> {
                javax.swing.JWindow window = new javax.swing.JWindow(m_mainWindow);
                javax.swing.JLabel label = new javax.swing.JLabel(notification.getText());
                label.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.GRAY),
                        javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12)));
                window.add(label);
                window.pack();
                // Placed 8 pixels from the right and 32 from the bottom of the main window, or of
                // the screen when there is none. For example, a 200x40 popup over a 1000x800
                // window at 0,0 goes to 792,728.
                java.awt.Rectangle owner = m_mainWindow != null ? m_mainWindow.getBounds() : window.getGraphicsConfiguration().getBounds();
                window.setLocation(owner.x + owner.width - window.getWidth() - 8, owner.y + owner.height - window.getHeight() - 32);
                window.setVisible(true);
                // A one-shot timer disposes of the popup after five seconds.
                javax.swing.Timer timer = new javax.swing.Timer(5000, e -> window.dispose());
                timer.setRepeats(false);
                timer.start();
            });
        }

        public void show() {
            // Joins every message kept so far, one per line; nothing clears them.
            showMessage(m_messages.isEmpty() ? "No notifications" : String.join("\n", m_messages));
        }
    }

    private final Notifications m_notifications = new Notifications();

    public Notifications notifications() {
        return m_notifications;
    }

    /** The dividend schedules of contracts, as they are given. */
    public static class DividendSchedules {
        /**
         * Derived schedules and schedules as given, both keyed by conid; read fills both for a
         * contract.
         */
        private final Map<Integer, feature.dividends.DerivedSchedule> m_schedules = new ConcurrentHashMap<>();
        private final Map<Integer, com.ib.jolt.ref.dividend.DividendSchedule> m_given = new ConcurrentHashMap<>();

        public void put(MarketData data, feature.dividends.DerivedSchedule schedule) {
            m_schedules.put(data.getConid(), schedule);
        }

        public feature.dividends.DerivedSchedule scheduleFor(MarketData data) {
            return m_schedules.get(data.getConid());
        }

        /** The schedule as the server gave it; null when it gave none. */
        public com.ib.jolt.ref.dividend.DividendSchedule givenFor(MarketData data) {
            return m_given.get(data.getConid());
        }

        /** The given dividends that go ex after today and by the expiry (yyyyMMdd): the contract's options are priced on its price less them, at no interest. */
        public double until(MarketData data, String expiry) {
            com.ib.jolt.ref.dividend.DividendSchedule given = givenFor(data);
            // The present value from now to the expiry at a zero rate; a contract with no schedule
            // gives 0.
            return given == null ? 0 : given.presentValue(new com.ib.jolt.ref.time.Expiry(System.currentTimeMillis()), new com.ib.jolt.ref.time.Expiry(expiry, null), 0, false);
        }

        /**
         * Keeps the schedule that the server sent with a contract ("i<conid>:amount[&payDate]@exDate,...",
         * read by DividendFactory), and makes its first dividend from today on the contract's next one.
         */
        void read(MarketData data, String text) {
            // A contract message without tag 6111 keeps any schedule read before.
            if (text == null) {
                return;
            }
            try {
                feature.dividends.DerivedSchedule schedule = new feature.dividends.DerivedSchedule();
                // A ParseException from create leaves both maps unchanged and is logged below.
                m_given.put(data.getConid(), com.ib.jolt.ref.dividend.DividendFactory.create(text, new com.ib.jolt.ref.contract.ContractID(data.getConid()), false));
                for (com.ib.jolt.ref.time.KeyValue<com.ib.jolt.ref.time.Expiry, com.ib.jolt.ref.dividend.DividendAmount> entry
                        : m_given.get(data.getConid()).entries()) {
                    schedule.add(new feature.dividends.DividendPayment(entry.getValue().getAmount(), new optionmodel.Expiry(entry.getKey()),
                            entry.getValue().getExpiry() == null ? null : entry.getValue().getExpiry().toYYYYMMDD(), null, null, false));
                }
                schedule.recalculate();
                put(data, schedule);
                for (feature.dividends.DividendPayment payment : schedule.getPayments()) {
                    // Payments are walked in schedule order, and the first with a day count of 0
                    // or more becomes the next dividend. If all are past, the contract's next
                    // dividend keeps its earlier value.
                    if (payment.getDividendExpiry().getDayCount() >= 0) {
                        data.setNextDividend(payment);
                        return;
                    }
                }
            } catch (java.text.ParseException e) {
                LOGGER.warn("Unreadable dividend schedule " + text, e);
            }
        }
    }

    private final DividendSchedules m_dividendSchedules = new DividendSchedules();

    public DividendSchedules dividendSchedules() {
        return m_dividendSchedules;
    }

    /** A contract's dividends: the payments of its schedule, handed to the callback on the event thread. */
    public class Dividends {
        public void request(MarketData data, trader.common.ResultCallback<List<?>> callback) {
            feature.dividends.DerivedSchedule schedule = m_dividendSchedules.scheduleFor(data);
            // No schedule gives an empty list; the callback always runs later, on the event
            // thread.
            List<?> payments = schedule == null ? Collections.emptyList() : schedule.getPayments();
            SwingUtilities.invokeLater(() -> callback.execute(payments));
        }
    }

    public Dividends dividends() {
        return new Dividends();
    }

    /** Hedges positions: a market order (35=D) of the hedge's side and size for each request; the callback gets how many were sent. */
    public class HedgeService {
        public void submit(feature.hedgesvc.HedgeRequest[] requests, trader.common.ResultCallback<Object> callback) {
            int sent = 0;
            for (feature.hedgesvc.HedgeRequest request : requests) {
                // Each hedge is a market order. Its client id is H, the current milliseconds, a
                // dot and the count of orders sent so far, and its quantity is the position's
                // absolute size.
                FixMessage order = new FixMessage().put(FixTags.MSG_TYPE, "D").put(FixTags.CL_ORD_ID, "H" + System.currentTimeMillis() + "." + sent)
                        .put(FixTags.ACCOUNT, String.valueOf(request.getAccount())).put(FixTags.SIDE, String.valueOf(request.getSide()))
                        .put(FixTags.ORDER_QTY, Math.abs(request.getPosition())).put(40, "MKT");
                // A Contract supplies both symbol and conid; anything else is sent as its text,
                // for the symbol only.
                if (request.getContract() instanceof Contract) {
                    Contract contract = (Contract) request.getContract();
                    order.put(FixTags.SYMBOL, contract.getSymbol()).put(FixTags.CONID, contract.getConid());
                } else {
                    order.put(FixTags.SYMBOL, String.valueOf(request.getContract()));
                }
                // send reports the connection state before sending, so only orders sent while
                // connected are counted.
                if (send(order)) {
                    sent++;
                }
            }
            // A copy of the count, because the lambda needs an effectively final value.
            int count = sent;
            SwingUtilities.invokeLater(() -> callback.execute(count));
        }
    }

    public HedgeService hedgeService() {
        return new HedgeService();
    }

    /** Looks up a provider's instrument: the contract of that conid, null when the server knows none. */
    public class ProviderService {
        public void query(int conid, String category, String filter, trader.common.ResultCallback<Object> callback) {
            // The empty contract is reported to the callback as null; the filter is not used.
            secDefRequests().request(conid, null, category, data -> callback.execute(MarketData.isEmpty(data) ? null : data));
        }
    }

    public ProviderService providerService() {
        return new ProviderService();
    }

    public boolean modelsEnabled() {
        return features().isAllowed("models");
    }

    /** The account models the user keeps, by name; save() writes their targets to models.properties in the settings folder. */
    public class ModelManager {
        /**
         * Models by name; load fills them from the file on the first access through any method.
         */
        private final Map<String, jfa.models.Model> m_models = new ConcurrentHashMap<>();
        private boolean m_loaded;

        /**
         * Reads the file once. A missing or unreadable file leaves the models empty, and m_loaded
         * is already true, so no later call tries again.
         */
        private synchronized void load() {
            if (m_loaded) {
                return;
            }
            m_loaded = true;
            File file = new File(m_settingsDir, "models.properties");
            if (!file.isFile()) {
                return;
            }
            java.util.Properties properties = new java.util.Properties();
            try (java.io.Reader in = new java.io.FileReader(file)) {
                properties.load(in);
            } catch (java.io.IOException e) {
                jutils.AppUtils.logError(e);
                return;
            }
            for (String key : properties.stringPropertyNames()) {
                // Keys split at the last dot into model name and target: Growth.ABC=0.4 adds
                // target ABC with value "0.4" to model Growth. Keys without a dot, or starting
                // with one, are skipped.
                int dot = key.lastIndexOf('.');
                if (dot > 0) {
                    jfa.models.Model model = m_models.computeIfAbsent(key.substring(0, dot), jfa.models.Model::new);
                    // The targets are copied, changed and set back, so the model gets a new map
                    // for each key.
                    Map<String, Object> targets = new java.util.HashMap<>(model.targets());
                    targets.put(key.substring(dot + 1), properties.getProperty(key));
                    model.setTargets(targets);
                }
            }
        }

        public class Models {
            public jfa.models.Model find(String name) {
                load();
                return name == null ? null : m_models.get(name);
            }

            public void add(jfa.models.Model model) {
                load();
                m_models.put(model.getName(), model);
            }

            public java.util.Set<String> names() {
                load();
                return new java.util.TreeSet<>(m_models.keySet());
            }
        }

        public Models models() {
            return new Models();
        }

        public synchronized void save() {
            // Loads first, so saving never drops models that exist only in the file.
            load();
            java.util.Properties properties = new java.util.Properties();
            for (jfa.models.Model model : m_models.values()) {
                for (Map.Entry<?, ?> target : ((Map<?, ?>) model.targets()).entrySet()) {
                    // Written as name.target=value, the form that load reads back.
                    properties.setProperty(model.getName() + "." + target.getKey(), String.valueOf(target.getValue()));
                }
            }
            try (java.io.Writer out = new java.io.FileWriter(new File(m_settingsDir, "models.properties"))) {
                // The file is overwritten in full; a write error is logged and the models stay in
                // memory.
                properties.store(out, null);
            } catch (java.io.IOException e) {
                jutils.AppUtils.logError(e);
            }
        }
    }

    private final ModelManager m_modelManager = new ModelManager();

    public ModelManager modelManager() {
        return m_modelManager;
    }

    public RuleEngine rulesEngine() {
        return m_ruleEngine;
    }

    /** The session's feature settings: its OATS defaults. */
    public class FeatureManager {
        public class Oats {
            public class Config {
                public feature.oats.config.OatsDefault defaults() {
                    return getOatsConfig().getOatsDefault();
                }
            }

            public Config config() {
                return new Config();
            }
        }

        public Oats oats() {
            return new Oats();
        }
    }

    public FeatureManager featureManager() {
        return new FeatureManager();
    }

    /** How many contracts may stream quotes at once, in the program and through its API: [Logon] MarketDataLines, ApiMarketDataLines in jts.ini. */
    public static class MarketDataLimits {
        public int twsLimit() {
            // Parsed on each call with 100 as the default; a value that is not a number throws
            // NumberFormatException. apiLimit works the same way.
            return Integer.parseInt(BaseIniFile.readString("Logon", "MarketDataLines", "100").trim());
        }

        public int apiLimit() {
            return Integer.parseInt(BaseIniFile.readString("Logon", "ApiMarketDataLines", "100").trim());
        }
    }

    public MarketDataLimits marketDataLimits() {
        return new MarketDataLimits();
    }

    /** The securities-lending messages go over the trading-server connection. */
    public ClientSession slbConnection() {
        return this;
    }

    /** Lists the features that the server allows the user (all, until it restricts them). */
    public class NewFeaturesDialog {
        public void show(boolean modal) {
            java.util.Set<String> allowed = features().allowed();
            // An empty allowed set is shown as every feature being enabled.
            showMessage(allowed.isEmpty() ? "All features are enabled" : "Features: " + String.join(", ", allowed));
        }
    }

    public NewFeaturesDialog newFeaturesDialog() {
        return new NewFeaturesDialog();
    }

    /** Dynamic data exchange with other programs: a channel's requests name the items asked for, kept until answered. */
    public static class DdeManager {
        public static class Channel {
            private final List<String> m_requests = new CopyOnWriteArrayList<>();

            public void request(String item) {
                m_requests.add(item);
                // The request is only recorded and logged here.
                LOGGER.info("DDE request " + item);
            }

            public List<String> requests() {
                return m_requests;
            }
        }

        private final Channel m_channel = new Channel();

        public Channel channel() {
            return m_channel;
        }
    }

    private volatile DdeManager m_ddeManager;

    /**
     * Synchronized lazy creation; the field is volatile, so ddeManager sees the object once
     * prepareDde returns.
     */
    public synchronized void prepareDde() {
        if (m_ddeManager == null) {
            m_ddeManager = new DdeManager();
        }
    }

    public DdeManager ddeManager() {
        prepareDde();
        return m_ddeManager;
    }

    /** Logs the quotes of contracts as they change, for a time. */
    public class DepthRecorder {
        public void startRecording(List<Integer> conids, long periodMs, rallero.TopQuote quote) {
            List<Runnable> stops = new ArrayList<>();
            for (int conid : conids) {
                MarketData data = getMarketData(conid);
                if (data == null) {
                    continue;
                }
                Record record = data.record();
                Runnable listener = () -> LOGGER.info(data.getSymbol() + " " + quote
                        + (quote.includesBidAsk() ? " bid " + record.getBidSize() + "@" + record.getBid() + " ask " + record.getAskSize() + "@" + record.getAsk() : "")
                        + (quote.includesLast() ? " last " + record.getLastSize() + "@" + record.getLast() : ""));
                record.addListener(listener);
                // Keeps how to detach each listener, for the timer to run later.
                stops.add(() -> record.removeListener(listener));
            }
            // Long.MAX_VALUE means recording for as long as the program runs; otherwise a daemon
            // timer detaches all listeners once the period has passed.
            if (periodMs < Long.MAX_VALUE) {
                new java.util.Timer(true).schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        stops.forEach(Runnable::run);
                    }
                }, periodMs);
            }
        }
    }

    public DepthRecorder getDepthRecorder() {
        return new DepthRecorder();
    }

    /** The executions the console plays back, in a simulated portfolio per account; listeners hear of changes. */
    public static class Executions {
        private final Map<jalrotor.def.AccountSpec, jexec.SimulatedPortfolio> m_portfolios = new ConcurrentHashMap<>();
        private final Notifier m_notifier = new Notifier();

        public static class Notifier {
            /**
             * Copy-on-write, so listeners run in the order they were added and may be added while
             * a change is fired.
             */
            private final List<java.util.function.Consumer<portfolio.xml.ChangeType>> m_listeners = new CopyOnWriteArrayList<>();

            public void addListener(java.util.function.Consumer<portfolio.xml.ChangeType> listener) {
                m_listeners.add(listener);
            }

            public void fire(portfolio.xml.ChangeType change) {
                for (java.util.function.Consumer<portfolio.xml.ChangeType> listener : m_listeners) {
                    listener.accept(change);
                }
            }
        }

        public jexec.SimulatedPortfolio portfolioFor(jalrotor.def.AccountSpec account) {
            // Each account gets its portfolio on first use.
            return m_portfolios.computeIfAbsent(account, a -> new jexec.SimulatedPortfolio());
        }

        public Notifier notifier() {
            return m_notifier;
        }

        /** The account's latest execution in the contract; null when it has none. */
        public jexec.ExecutionRecord find(jalrotor.def.AccountSpec account, Contract contract) {
            jexec.ExecutionRecord found = null;
            // The last matching execution in the portfolio's order wins.
            for (jexec.ExecutionRecord execution : portfolioFor(account).executions()) {
                if (execution.getConid() == contract.getConid()) {
                    found = execution;
                }
            }
            return found;
        }
    }

    private final Executions m_executions = new Executions();

    public Executions executions() {
        return m_executions;
    }

    /** The views of the main window's pages: each page's table, and the one the user last pressed the mouse in. */
    public static class ViewManager {
        private static volatile jtable.basic.BasicTable<?> s_lastPressed;

        static {
            // A headless run installs no listener, so getLastMouseEvent always falls back to the
            // page's first table.
            if (!java.awt.GraphicsEnvironment.isHeadless()) {
                java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
                    if (event.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED) {
                        // A press on a table's child counts for the nearest table above it, and a
                        // press on a table itself for that table.
                        Object table = SwingUtilities.getAncestorOfClass(jtable.basic.BasicTable.class, (java.awt.Component) event.getSource());
                        if (event.getSource() instanceof jtable.basic.BasicTable) {
                            table = event.getSource();
                        }
                        if (table != null) {
                            s_lastPressed = (jtable.basic.BasicTable<?>) table;
                        }
                    }
                }, java.awt.AWTEvent.MOUSE_EVENT_MASK);
            }
        }

        public static class View {
            private final java.awt.Container m_page;

            View(java.awt.Container page) {
                m_page = page;
            }

            public jtable.basic.BasicTable<?> getTable() {
                return m_page == null ? null : firstTable(m_page);
            }

            public jtable.basic.BasicTable<?> getLastMouseEvent() {
                jtable.basic.BasicTable<?> last = s_lastPressed;
                // The last pressed table is used only if it lies inside this page; otherwise the
                // page's first table is.
                return last != null && m_page != null && SwingUtilities.isDescendingFrom(last, m_page) ? last : getTable();
            }

            /**
             * Depth-first in component order, so the first table in the tree wins.
             */
            private static jtable.basic.BasicTable<?> firstTable(java.awt.Container container) {
                for (java.awt.Component c : container.getComponents()) {
                    jtable.basic.BasicTable<?> table = c instanceof jtable.basic.BasicTable ? (jtable.basic.BasicTable<?>) c
                            : c instanceof java.awt.Container ? firstTable((java.awt.Container) c) : null;
                    if (table != null) {
                        return table;
                    }
                }
                return null;
            }
        }

        public View getView(Object page) {
            // Anything that is not a Container gives a view with no page, whose table methods
            // answer null.
            return new View(page instanceof java.awt.Container ? (java.awt.Container) page : null);
        }

        public View panelFor(Object page) {
            return getView(page);
        }
    }

    private final ViewManager m_viewManager = new ViewManager();

    public ViewManager getViewManager() {
        return m_viewManager;
    }

    public ViewManager bookType() {
        return m_viewManager;
    }

    /** The key of what the user works in: the main window's active page. */
    public static class ObjectKey {
        public Object value() {
            MainWindow main = getMainWindow();
            // Null before the main window exists.
            return main == null ? null : main.activePage();
        }
    }

    public ObjectKey objectKey() {
        return new ObjectKey();
    }

    /** The accounts added to the session's allocations; the callback gets those that were new, on the event thread. */
    public static class AccountService {
        private final java.util.Set<jalrotor.def.AccountSpec> m_allocated = ConcurrentHashMap.newKeySet();

        public class Allocator {
            public void addAccounts(List<jalrotor.def.AccountSpec> accounts, trader.common.ResultCallback<List<jalrotor.def.AccountSpec>> callback) {
                List<jalrotor.def.AccountSpec> added = new ArrayList<>();
                for (jalrotor.def.AccountSpec account : accounts) {
                    // Set.add returns false for a duplicate, so the callback gets only the
                    // accounts that were not added before.
                    if (m_allocated.add(account)) {
                        added.add(account);
                    }
                }
                SwingUtilities.invokeLater(() -> callback.execute(added));
            }
        }

        public Allocator getAllocator() {
            return new Allocator();
        }
    }

    private final AccountService m_accountService = new AccountService();

    public AccountService getAccountService() {
        return m_accountService;
    }

    /** Who may see market data through the API and in the program: access tags by subscription, set while the session is connected. */
    public class ApiMarketDataAccess {
        private final Map<String, String[]> m_tags = new ConcurrentHashMap<>();

        public boolean isManaged() {
            // Managed only while the session is connected.
            return isConnected();
        }

        public class Controller {
            public void setAccessTags(generictick.TickSubscription subscription, jccp.MarketDataType type, String apiTags, String twsTags) {
                // The key is the subscription's identity hash and the data type, such as "12345.T"
                // for hash 12345 and type T; the tags are kept as {api, program}.
                m_tags.put(System.identityHashCode(subscription) + "." + type, new String[] {apiTags, twsTags});
            }

            public String[] getAccessTags(generictick.TickSubscription subscription, jccp.MarketDataType type) {
                return m_tags.get(System.identityHashCode(subscription) + "." + type);
            }
        }

        public Controller getController() {
            // A new controller on each call; all controllers share the same tag map.
            return new Controller();
        }
    }

    private final ApiMarketDataAccess m_apiMarketDataAccess = new ApiMarketDataAccess();

    public ApiMarketDataAccess getApiMarketDataAccess() {
        return m_apiMarketDataAccess;
    }

    /** Sends one field to the server for its account (the session's when none is named). */
    public boolean send(jfix.FixTagValue field) {
        // Message U carries the field's tag and value; a null account uses the session's working
        // account.
        return send(new FixMessage().put(FixTags.MSG_TYPE, "U").put(FixTags.ACCOUNT, field.account() == null ? m_accountId : field.account()).put(field.tag(), field.value()));
    }
}

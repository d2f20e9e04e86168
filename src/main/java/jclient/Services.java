package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import feature.rss.newswire.NewsSourceRegistry;

/** The session's services that the windows look up. */
public class Services {
    private final ClientSession m_session;
    private final Fundamentals m_fundamentals = new Fundamentals();

    private final Map<String, Supplier<Object>> m_factories = new ConcurrentHashMap<>();
    private final Map<String, Object> m_managers = new ConcurrentHashMap<>();

    Services(ClientSession session) {
        m_session = session;
        m_factories.put("LightWeightDerivativeRequestManager", feature.derivatives.DerivativeRequestManager::new);
        m_factories.put("DailyPnLMgr", feature.pnl.DailyPnLMgr::new);
        m_factories.put("PortfolioPartitionMgr", feature.partitions.PortfolioPartitionMgr::new);
        m_factories.put("OptionExerciseMgr", () -> new trader.exercise.ExerciseManager(m_session));
        m_factories.put("JtsNotificationMgr", () -> m_session.notifications());
    }

    /** The session's manager of that name, made on the first look-up; null for a name the session has none under. */
    Object find(String name) {
        Supplier<Object> factory = m_factories.get(name);
        return factory == null ? m_managers.get(name) : m_managers.computeIfAbsent(name, n -> factory.get());
    }

    public Object lookup(String name) throws javax.naming.NameNotFoundException {
        Object manager = find(name);
        if (manager == null) {
            throw new javax.naming.NameNotFoundException(name);
        }
        return manager;
    }

    public Object getManager(String name) {
        return find(name);
    }

    private final Managers m_managerView = new Managers();

    /** The session's managers by name, where a name it has none under gives null. */
    public class Managers {
        public Object lookup(String name) {
            return find(name);
        }
    }

    public Managers managers() {
        return m_managerView;
    }

    public generictick.MarketRules marketRules() {
        return getMarketRules();
    }

    /** What sends the session's orders and messages: its trading-server connection. */
    public jconnection.Connection orderSender() {
        return m_session.connection();
    }

    public void simulateDisconnect() {
        m_session.ccpConnection().simulateDisconnect();
    }

    public Permissions getPermissionService() {
        return m_session.getPermissions();
    }

    public LayoutLibrary getLayoutRegistry() {
        return m_session.getLayoutLibrary();
    }

    public NewsSourceRegistry getNewsSources() {
        return m_session.news().registry();
    }

    public generictick.MarketRules getMarketRules() {
        return m_session.getMarketDataService().indexCapabilities();
    }

    public jhmds.SmartLineConfig getSmartLineConfig() {
        return jhmds.SmartLineConfig.INSTANCE;
    }

    public scanner.ScannerManager scannerManager() {
        return m_session.getScannerManager();
    }

    public Fundamentals getFundamentals() {
        return m_fundamentals;
    }

    public Fundamentals fundamentals() {
        return m_fundamentals;
    }

    public MarketDescriber marketDescriber() {
        return MarketDescriber.INSTANCE;
    }

    /** The one-line description of a contract that tooltips head with: symbol, exchange, currency and name. */
    public static class MarketDescriber {
        static final MarketDescriber INSTANCE = new MarketDescriber();

        public String describe(MarketData data) {
            String description = data.getDescription();
            return data.getDisplayName() + " " + data.getCurrency()
                    + (description == null || description.isEmpty() ? "" : " " + description);
        }
    }

    /** The fundamentals views' service: the settings they show a company's data with. */
    public static class Fundamentals {
        private final feature.company.fundamentals.types.FundamentalsConfig m_config = new feature.company.fundamentals.types.FundamentalsConfig();

        public feature.company.fundamentals.types.FundamentalsConfig getConfig() {
            return m_config;
        }

        /** Asks for the company's financials by the axis' periods; the callback gets a jhmds.financials.FinancialsData. */
        public void request(int conid, feature.company.fundamentals.types.ReportingPeriod axis, trader.common.ResultCallback<Object> callback) {
            feature.company.fundamentals.logic.FinancialsRequest.send(conid, axis, callback);
        }
    }

    public ContractService getContractDetailsService() {
        return m_session.contractService();
    }

    public SessionDiagnostics diagnostics() {
        return m_session.getDiagnostics();
    }

    public Permissions getPermissionListener() {
        return m_session.getPermissions();
    }

    /** The tasks queued for the session, run together by runAll(). */
    public static class Tasks {
        private final java.util.Queue<Runnable> m_tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

        public void add(Runnable task) {
            m_tasks.add(task);
        }

        public void runAll() {
            Runnable task;
            while ((task = m_tasks.poll()) != null) {
                task.run();
            }
        }
    }

    private final Tasks m_tasks = new Tasks();

    public Tasks tasks() {
        return m_tasks;
    }

    /** Commands typed into the console: process() hands a message to the session, query() reads a jts.ini entry ("Section.Key"). */
    public class CommandProcessor {
        public String process(String command) {
            m_session.processMessage(command.replace('|', '\u0001'));
            return "Processed " + command;
        }

        public String query(String key) {
            twslaunch.trader.common.ConfigEntry entry = m_session.getConfigStore().getAll().get(key == null ? "" : key.trim());
            return entry == null ? key + " is not set" : entry.getKey() + "=" + entry.getValue();
        }
    }

    public CommandProcessor getCommandProcessor() {
        return new CommandProcessor();
    }

    /** Takes a desk tree message as the server's. */
    public class DeskTreeHandler {
        public void process(jfix.DeskTree deskTree) {
            m_session.processMessage(deskTree);
        }
    }

    public DeskTreeHandler deskTreeHandler() {
        return new DeskTreeHandler();
    }

    /** Tells a bond's views that its factor changed. */
    public static class BondFactorTracker {
        public void factorChanged(MarketData data, double oldFactor, double newFactor) {
            if (oldFactor != newFactor) {
                data.getObservable().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);
            }
        }
    }

    public BondFactorTracker getBondFactorTracker() {
        return new BondFactorTracker();
    }
}

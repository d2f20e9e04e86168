/*
 * Implements JalvaTraITF over the FeatureFlags store and observes the risk transporter. load turns
 * the session's position messages into portfolios, risk nodes and positions in the store, then
 * resolves them through JalvaTraSnapshot. The subscribe methods either send a portfolio's conids
 * to the transporter or build one DynPscanManager per portfolio. Transporter callbacks write
 * scenarios and measures back into the store and fire its update listeners. start registers this
 * object as an observer once, and subscribeGlobalRiskMeasures calls it before downloading so that
 * results have somewhere to go.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.log.LogWriter;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import calvarel.Directory;
import calvarel.IaAdapterIf;

import jalvatra.api.CustomScenarioITF;
import jalvatra.api.IllegalScenarioException;
import jalvatra.api.JalvaTraITF;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.api.RiskMeasureITF;
import jalvatra.api.RiskPositionITF;
import jalvatra.api.RiskPositionObserverITF;
import jalvatra.api.RiskScenarioITF;

import jclient.ClientSession;
import jclient.MarketData;
import jfix.FixMessage;
import jfix.FixTags;

import sollerex.PortfolioHierarchyTreeNode;

import zenlavan.RiskTransporter;
import zenlavan.RiskTransporterObserverITF;

/**
 * The program's JalvaTra: the session's account positions in the JalvaTra store, one portfolio per
 * account, with their global risk measures downloaded by the risk transporter.
 */
public class JalvaTra implements JalvaTraITF, RiskTransporterObserverITF {
    /**
     * The message field read as the position size, defaulting to 0 when absent.
     */
    private static final int QUANTITY = 53;

    private final FeatureFlags store;
    private final List<RiskPositionObserverITF> observers = new CopyOnWriteArrayList<RiskPositionObserverITF>();
    private final List<RiskScenarioITF> scenarios = new CopyOnWriteArrayList<RiskScenarioITF>();
    /**
     * At most one dynamic scan per portfolio id. subscribeOSA shuts down the one it replaces.
     */
    private final Map<String, DynPscanManager> dynamicScans = new ConcurrentHashMap<String, DynPscanManager>();
    /**
     * volatile, so isStarted called from another thread sees the latest start or stop.
     */
    private volatile boolean started;

    public JalvaTra(FeatureFlags store) {
        this.store = store;
    }

    public FeatureFlags getStore() {
        return store;
    }

    /** Puts the session's positions into the store, one portfolio per account; a position already there takes its new size. */
    public void load(ClientSession session) {
        for (FixMessage message : session.getPositionMessages()) {
            // A message without an account falls back to the session's account id. Messages still
            // lacking an account, or with conid 0, are skipped.
            String account = message.getString(FixTags.ACCOUNT, session.getAccountId());
            int conid = message.getInt(FixTags.CONID, 0);
            double size = message.getDouble(QUANTITY, 0);
            if (account == null || conid == 0) {
                continue;
            }
            PortfolioEntry entry = store.getPortfolioEntries().get(account);
            // The first position seen for an account creates its portfolio, with a group built
            // from null, a node named after the account and a scenario under the same name.
            if (entry == null) {
                entry = new PortfolioEntry(account, new PortfolioGroup(null), new PortfolioNode(account, () -> account, false));
                store.addPortfolio(entry, new RiskNavScenario(account));
            }
            ContractID cid = ContractID.create(conid);
            MarketData data = session.getMarketData(conid);
            RiskNode node = store.getRiskNode(cid);
            if (node == null) {
                // The symbol comes from market data when there is some, otherwise from the
                // message, and otherwise is the conid as text.
                String symbol = MarketData.isNullOrEmpty(data) ? message.getString(FixTags.SYMBOL, String.valueOf(conid)) : data.getSymbol();
                node = new RiskNode(details(cid, symbol, data), null, null);
                store.putRiskNode(node, symbol);
            }
            // Positions are identified by account and conid joined with a slash, so account ACC1
            // holding conid 1234 gets the key ACC1/1234.
            String key = account + "/" + conid;
            List<RiskPosition> held = entry.getPortfolioNode().getPositions(cid);
            RiskPosition known = null;
            // The loop does not stop at the first match, so if several positions share the key,
            // the last one is used.
            for (RiskPosition p : held == null ? new ArrayList<RiskPosition>() : held) {
                if (key.equals(p.getPositionKey())) {
                    known = p;
                }
            }
            if (known != null) {
                // A known position with a new size is updated and marked changed but not reopened.
                // One with the same size is left alone. Neither case creates a new position.
                if (known.getPositionSizeDouble() != size) {
                    known.setPositionSize(BigDecimal.valueOf(size));
                    store.updatePosition(known, false, true);
                }
                continue;
            }
            RiskPosition position = new RiskPosition(key, account, node, BigDecimal.valueOf(size));
            // A multiplier is set only when market data gives a positive one.
            if (!MarketData.isNullOrEmpty(data) && data.getMultiplier() > 0) {
                position.setMultiplier(data.getMultiplier());
            }
            store.addPosition(position);
        }
        // Resolution runs once after the whole batch, so positions can resolve against risk nodes
        // created by later messages.
        new JalvaTraSnapshot(store).resolvePositions();
    }

    /** The contract's details, over its underlying's where it has one (an option's category is its underlying's). */
    private ContractDetails details(ContractID cid, String symbol, MarketData data) {
        // Reuses the details of an existing node, so an underlying shared by many contracts keeps
        // a single details object.
        RiskNode known = store.getRiskNode(cid);
        if (known != null) {
            return known.getContractParameter();
        }
        MarketData und = MarketData.isNullOrEmpty(data) ? MarketData.EMPTY : data.getUnderlying();
        // The underlying's details are built first by recursion, going deeper when it has its own
        // underlying. The contract inherits the underlying's category, or is Stock when it has
        // none. Leverage is null and price scanning is marked supported.
        ContractDetails underlying = MarketData.isNullOrEmpty(und) ? null : details(ContractID.create(und.getConid()), und.getSymbol(), und);
        return new ContractDetails(cid, symbol, assetType(data), underlying == null ? ProductPortfolioITF.ProductCategory.Stock
                : underlying.getProductCategory(), underlying, null, true);
    }

    private static Contract.AssetType assetType(MarketData data) {
        if (MarketData.isNullOrEmpty(data) || data.getSecType() == null) {
            return Contract.AssetType.UNKNOWN;
        }
        try {
            // valueOf needs the exact constant name. Any other security type, like a missing one,
            // becomes UNKNOWN.
            return Contract.AssetType.valueOf(data.getSecType());
        } catch (IllegalArgumentException e) {
            return Contract.AssetType.UNKNOWN;
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        // A second call while started does nothing, so the observer is registered only once.
        if (!started) {
            started = true;
            RiskTransporter transporter = RiskTransporter.SINGLETON.get();
            transporter.addRiskTransporterObserver(this);
            // The scenarios arrive later through onRiskScenarioDownloaded.
            transporter.downloadRiskScenarios();
        }
    }

    @Override
    public void stop() {
        if (started) {
            started = false;
            // Only the observer registration is undone. Downloaded scenarios stay in the list.
            RiskTransporter.SINGLETON.get().removeRiskTransporterObserver(this);
        }
    }

    @Override
    public void addRiskPositionObserver(RiskPositionObserverITF p_observer) {
        observers.add(p_observer);
    }

    @Override
    public void removeRiskPositionObserver(RiskPositionObserverITF p_observer) {
        observers.remove(p_observer);
    }

    @Override
    public List<RiskPositionITF> getRiskPosition(ContractID p_contractID) {
        List<RiskPositionITF> result = new ArrayList<RiskPositionITF>();
        // Collects the positions of that contract across all portfolios. The result is empty when
        // no portfolio holds it.
        for (PortfolioEntry entry : store.getPortfolioEntries().values()) {
            List<RiskPosition> positions = entry.getPortfolioNode().getPositions(p_contractID);
            if (positions != null) {
                result.addAll(positions);
            }
        }
        return result;
    }

    @Override
    public void suspendPortfolio(String p_portfolioId) {
        PortfolioEntry entry = store.getPortfolioEntries().get(p_portfolioId);
        if (entry != null) {
            entry.setActive(false);
        }
    }

    @Override
    public void resumePortfolio(String p_portfolioId) {
        PortfolioEntry entry = store.getPortfolioEntries().get(p_portfolioId);
        if (entry != null) {
            entry.setActive(true);
        }
    }

    private ContractID[] conids(String portfolioId) {
        PortfolioNode node = store.getPortfolioNode(portfolioId);
        List<ContractID> ids = new ArrayList<ContractID>();
        if (node != null) {
            for (RiskPosition position : node.getPositions()) {
                // Duplicate conids are dropped and first-seen order is kept. An unknown portfolio
                // yields an empty array.
                if (position.getConid() != null && !ids.contains(position.getConid())) {
                    ids.add(position.getConid());
                }
            }
        }
        return ids.toArray(new ContractID[0]);
    }

    /** Downloads the global risk measures of the portfolio's contracts. */
    @Override
    public void subscribeGlobalRiskMeasures(String p_portfolioId) {
        // Starting first makes this object an observer before the metrics come back.
        start();
        RiskTransporter.SINGLETON.get().downloadRiskMetrics(conids(p_portfolioId));
    }

    @Override
    public void unsubscribeGlobalRiskMeasures(String p_portfolioId) {
        RiskTransporter.SINGLETON.get().notRequiredRiskMetrics(conids(p_portfolioId));
    }

    @Override
    public void subscribeOSA(String p_portfolioId, CustomScenarioITF p_customScenario, Set<ContractID> p_contracts, boolean isMonitorIv,
            long p_lastScanTime) throws IllegalScenarioException {
        // An unknown portfolio is rejected before any timestamp or scan is changed.
        if (store.getPortfolioNode(p_portfolioId) == null) {
            throw new IllegalScenarioException("Unknown portfolio " + p_portfolioId);
        }
        resetScanTimeStamp(p_portfolioId, p_lastScanTime);
        ClientSession session = ClientSession.getInstance();
        PortfolioStore portfolio = new PortfolioStore();
        for (RiskPosition position : store.getPortfolioNode(p_portfolioId).getPositions()) {
            // A null or empty contract set selects every position of the portfolio.
            if (p_contracts == null || p_contracts.isEmpty() || p_contracts.contains(position.getConid())) {
                // Without a session, positions are added with no market data.
                MarketData data = session == null ? null : session.getMarketData(position.getConid().getConid());
                portfolio.addPosition(position, data);
                // Reads the position's risk details, so each selected position must have a
                // contract risk with parameters.
                ContractDetails underlying = position.getContractRisk().getContractParameter().getUnderlying();
                if (underlying != null) {
                    // the option under its underlying, whose price the scan asks for its price sets
                    PortfolioHierarchyTreeNode parent = portfolio.getTreeNode(underlying.getConid());
                    if (parent == null) {
                        parent = new PortfolioHierarchyTreeNode(p_portfolioId, underlying.getConid());
                        // Each underlying's tree node is created once per scan. It takes its
                        // market data from the first position found on that underlying.
                        portfolio.putTreeNode(parent, data == null ? null : data.getUnderlying());
                    }
                    PortfolioHierarchyTreeNode child = new PortfolioHierarchyTreeNode(p_portfolioId, position.getConid());
                    child.setParent(parent);
                    parent.addChild(child);
                }
            }
        }
        DynPscanManager scan = new DynPscanManager(store, store.getContractEntry(p_portfolioId), portfolio, p_lastScanTime);
        for (ContractID conid : portfolio.getConids()) {
            List<RiskPosition> held = portfolio.getPositions(conid);
            for (RiskPosition position : held == null ? new ArrayList<RiskPosition>() : held) {
                scan.addPosition(position);
            }
        }
        // The new scan is registered before the old one is shut down, and it is started only after
        // that, so the map always holds a scan for the portfolio.
        DynPscanManager old = dynamicScans.put(p_portfolioId, scan);
        if (old != null) {
            old.shutdown();
        }
        scan.start();
    }

    /** The dynamic price scans of the portfolio's scenario; null when none is subscribed. */
    public DynPscanManager getDynamicScan(String p_portfolioId) {
        return dynamicScans.get(p_portfolioId);
    }

    @Override
    public void unsubscribeOSA(String p_portfolioId) {
        // The timestamp is reset to 0 even when no scan was subscribed.
        resetScanTimeStamp(p_portfolioId, 0);
        DynPscanManager scan = dynamicScans.remove(p_portfolioId);
        if (scan != null) {
            scan.shutdown();
        }
    }

    @Override
    public void resetScanTimeStamp(String p_portfolio, long p_scanTimeStamp) {
        PortfolioEntry entry = store.getPortfolioEntries().get(p_portfolio);
        if (entry != null) {
            entry.getSettings().put("scanTimeStamp", p_scanTimeStamp);
        }
    }

    @Override
    public Double[] getBaseRefConfidence() {
        // No confidence values are kept here, so both methods return empty arrays.
        return new Double[0];
    }

    @Override
    public Double[] getConfidence(ContractID p_conId) {
        return new Double[0];
    }

    @Override
    public void setReferenceContractID(String p_portfolioId, ContractID p_conid) {
        setProperty(p_portfolioId, "referenceContract", p_conid);
    }

    @Override
    public void debug(String p_portfolioId, char p_cmd) {
        LogWriter.Info(this, "debug", p_portfolioId, p_cmd, store.getPortfolioNode(p_portfolioId));
    }

    @Override
    public void setBaseCurrency(String p_portfolioId, Currency p_baseCurrency) {
        setProperty(p_portfolioId, "baseCurrency", p_baseCurrency);
    }

    @Override
    public void setCash(String p_portfolioId, Currency p_baseCurrency, double p_availableCash) {
        setProperty(p_portfolioId, "cash", p_availableCash);
    }

    private void setProperty(String portfolioId, String key, Object value) {
        PortfolioEntry entry = store.getPortfolioEntries().get(portfolioId);
        if (entry != null) {
            // A property for an unknown portfolio is discarded.
            entry.getProperties().put(key, value);
        }
    }

    @Override
    public void requestPortfolioAnalyticsData(PortfolioAnalyticsRequest.Builder p_request) {
        IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
        if (adapter != null) {
            // The response is only logged. Nothing is returned when the directory has no adapter.
            adapter.getPortfolioAnalytics(p_request.build(), response -> LogWriter.Info(this, "portfolio analytics", response));
        }
    }

    @Override
    public void onFeatureTagsChanged() {
        store.fireUpdate();
    }

    @Override
    public void initDone() {
        LogWriter.Info(this, "risk transporter ready");
    }

    @Override
    public void initFailed(String errorMessage) {
        LogWriter.Warn(this, "risk transporter failed", errorMessage);
    }

    @Override
    public void onRiskScenarioDownloaded(List<RiskScenarioITF> downloaded) {
        // The downloaded list replaces all earlier scenarios rather than adding to them.
        scenarios.clear();
        scenarios.addAll(downloaded);
        store.fireUpdate();
    }

    public List<RiskScenarioITF> getScenarios() {
        return new ArrayList<RiskScenarioITF>(scenarios);
    }

    /** Each contract's risk node takes its measures at the scenario points; the store's listeners are told. */
    @Override
    public void onRiskMetricsDownloaded(Map<ContractID, RiskMeasureITF[]> metrics) {
        for (Map.Entry<ContractID, RiskMeasureITF[]> e : metrics.entrySet()) {
            // Measures for conids without a risk node are ignored. Known nodes are recorded as
            // updated so the next snapshot picks them up, and listeners are told once after the
            // whole batch.
            RiskNode node = store.getRiskNode(e.getKey());
            if (node != null) {
                node.setScenarioMeasures(e.getValue());
                store.getUpdatedContractRisks().put(e.getKey(), node);
            }
        }
        store.fireUpdate();
    }
}

/*
 * Keeps the JalvaTra store's state in concurrent collections: portfolios by name, the latest risk
 * node per contract, and change buffers of what was opened, updated or renamed. Producers call
 * addPortfolio, putRiskNode, addPosition and updatePosition. Readers reach the buffers through
 * getters that return the live collections, not copies. Work that must run in order goes through
 * enqueue onto one daemon thread. fireUpdate calls the registered listeners on the caller's
 * thread. The nested VarianceRelations and UnderlyingPriceSets keep per-contract price data, and
 * the latter also wakes listeners that wait for a price set.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import calvarel.ia.PriceVarianceRelation;
import calvarel.ia.TheoreticalPriceSet;

import jalvatra.api.ContractParameterITF;
import jalvatra.api.ExtendedAttributeDescriptor;

/**
 * The JalvaTra store: the portfolios and their positions, the contract risks, and what changed
 * since the last snapshot (opened, pending and unresolved positions, updated risks, renamed
 * portfolios), which {@link JalvaTraSnapshot} drains. Its static switch is a guard holder that
 * nothing sets: off, the option risk measures take their plain path.
 */
public final class FeatureFlags {
    private static boolean enabled;

    /**
     * Keyed by portfolio name; renamePortfolio does not rekey this map, only contractEntries.
     */
    private final Map<String, PortfolioEntry> portfolioEntries = new ConcurrentHashMap<String, PortfolioEntry>();
    /**
     * Keyed by portfolio name, and moved to the new name on rename.
     */
    private final Map<String, ContractEntry> contractEntries = new ConcurrentHashMap<String, ContractEntry>();
    /**
     * Portfolios added since this map was last taken, holding the same ContractEntry object as
     * contractEntries.
     */
    private final Map<String, ContractEntry> openContractEntries = new ConcurrentHashMap<String, ContractEntry>();
    /**
     * The latest risk node per contract, replaced on each put.
     */
    private final Map<ContractID, RiskNode> riskNodes = new ConcurrentHashMap<ContractID, RiskNode>();
    private final Map<ContractID, RiskNode> contractRisks = new ConcurrentHashMap<ContractID, RiskNode>();
    /**
     * Contracts first seen outside any scenario, waiting for positions to resolve against them.
     */
    private final Map<ContractID, RiskNode> pendingContractRisks = new ConcurrentHashMap<ContractID, RiskNode>();
    /**
     * Every put lands here, whether the contract is new or not.
     */
    private final Map<ContractID, RiskNode> updatedContractRisks = new ConcurrentHashMap<ContractID, RiskNode>();
    /**
     * Filled only when putRiskNode is given a non-null name.
     */
    private final Map<ContractID, String> contractNames = new ConcurrentHashMap<ContractID, String>();
    /**
     * Insertion-ordered sets, so a position opened twice is held once, by equality.
     */
    private final Set<RiskPosition> unresolvedPositions = Collections.synchronizedSet(new LinkedHashSet<RiskPosition>());
    private final Set<RiskPosition> openPositions = Collections.synchronizedSet(new LinkedHashSet<RiskPosition>());
    /**
     * A list, so a position changed twice is queued twice.
     */
    private final List<RiskPosition> pendingPositions = new CopyOnWriteArrayList<RiskPosition>();
    private final Set<String> openPortfolioNames = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final List<PortfolioNode> openPortfolios = new CopyOnWriteArrayList<PortfolioNode>();
    /**
     * Unlike the collections around them, these two sets have no locking of their own.
     */
    private final Set<String> pendingNames = new LinkedHashSet<String>();
    private final Set<String> pendingNameList = new LinkedHashSet<String>();
    /**
     * Each rename adds one entry: renaming A to B and then B to C leaves B→A and C→B, so reaching
     * the first name means walking the chain.
     */
    private final Map<String, String> renamedPortfolios = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<ExtendedAttributeDescriptor<?>, Set<RiskPosition>> openAttributePositions =
            new ConcurrentHashMap<ExtendedAttributeDescriptor<?>, Set<RiskPosition>>();
    private final Map<ExtendedAttributeDescriptor<?>, Map<ContractID, ContractParameterITF>> openContractParameters =
            new ConcurrentHashMap<ExtendedAttributeDescriptor<?>, Map<ContractID, ContractParameterITF>>();
    private final VarianceRelations varianceRelations = new VarianceRelations();
    private final UnderlyingPriceSets underlyingPriceSets = new UnderlyingPriceSets();
    private final List<Runnable> updateListeners = new CopyOnWriteArrayList<Runnable>();
    /**
     * One thread runs the queued tasks one at a time, in the order they were submitted; as a
     * daemon it does not keep the JVM alive at exit.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JalvaTra");
        t.setDaemon(true);
        return t;
    });

    public FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public Map<String, PortfolioEntry> getPortfolioEntries() {
        return portfolioEntries;
    }

    /** Adds the portfolio, opened: its name and node wait for the next snapshot. */
    public void addPortfolio(PortfolioEntry entry, RiskNavScenario scenario) {
        // A second portfolio with the same name replaces the first in every map, but
        // openPortfolios, being a list, gets its node again; the same ContractEntry object goes
        // into both entry maps, so a change through one map shows through the other.
        portfolioEntries.put(entry.getName(), entry);
        ContractEntry contractEntry = new ContractEntry(entry, scenario);
        contractEntries.put(entry.getName(), contractEntry);
        openContractEntries.put(entry.getName(), contractEntry);
        openPortfolioNames.add(entry.getName());
        openPortfolios.add(entry.getPortfolioNode());
    }

    public void renamePortfolio(String oldName, String newName) {
        // The rename is recorded even when no contract entry exists under the old name.
        renamedPortfolios.put(newName, oldName);
        ContractEntry entry = contractEntries.remove(oldName);
        if (entry != null) {
            contractEntries.put(newName, entry);
        }
    }

    public ContractEntry getContractEntry(String portfolioName) {
        // The null check is needed because ConcurrentHashMap throws NullPointerException on a null
        // key.
        return portfolioName == null ? null : contractEntries.get(portfolioName);
    }

    public Map<String, ContractEntry> getOpenContractEntries() {
        return openContractEntries;
    }

    public PortfolioNode getPortfolioNode(String portfolioName) {
        // Same null guard; a name with no portfolio also gives null.
        PortfolioEntry entry = portfolioName == null ? null : portfolioEntries.get(portfolioName);
        return entry == null ? null : entry.getPortfolioNode();
    }

    public RiskNode getRiskNode(ContractID conid) {
        // No null guard here, so a null conid throws.
        return riskNodes.get(conid);
    }

    public Map<ContractID, RiskNode> getRiskNodes() {
        return riskNodes;
    }

    /** A new or changed contract risk: pending until a position resolves against it, then updated. */
    public void putRiskNode(RiskNode node, String contractName) {
        ContractID conid = node.getContractId();
        // put returns the previous node, so one call both stores the node and tells whether the
        // contract was already known.
        boolean known = riskNodes.put(conid, node) != null;
        if (contractName != null) {
            contractNames.put(conid, contractName);
        }
        // Only a first sighting outside any scenario becomes pending; a later put for the same
        // contract leaves the older node in pendingContractRisks and refreshes only riskNodes and
        // updatedContractRisks.
        if (!known && node.getScenarioID() == null) {
            pendingContractRisks.put(conid, node);
        }
        updatedContractRisks.put(conid, node);
    }

    /** Puts the position into its portfolio's group and opens it for resolution. */
    public void addPosition(RiskPosition position) {
        PortfolioEntry entry = portfolioEntries.get(position.getOwningPortfolioName());
        // Group bookkeeping needs the owning portfolio, its group and a contract id; without any
        // of them the position is still opened below.
        if (entry != null && entry.getGroup() != null && position.getConid() != null) {
            entry.getGroup().addPosition(position.getConid(), position);
            entry.getOpenContractIds().add(position.getConid());
            // String.valueOf turns a contract with no stored name into the text "null", so the
            // real name shows only if putRiskNode stored it earlier.
            entry.getOpenContracts().put(position.getConid(), String.valueOf(contractNames.get(position.getConid())));
        }
        // A new position is opened but not queued as changed.
        updatePosition(position, true, false);
    }

    /** Opens the position for resolution, or marks it changed for the observers. */
    public void updatePosition(RiskPosition position, boolean open, boolean changed) {
        if (open) {
            openPositions.add(position);
            // A resolved position is opened without joining the set that waits for resolution.
            if (!position.isResolved()) {
                unresolvedPositions.add(position);
            }
        }
        if (changed) {
            pendingPositions.add(position);
        }
    }

    public Map<ContractID, String> getContractNames() {
        return contractNames;
    }

    public Set<RiskPosition> getUnresolvedPositions() {
        return unresolvedPositions;
    }

    public Set<RiskPosition> getOpenPositions() {
        return openPositions;
    }

    public List<RiskPosition> getPendingPositions() {
        return pendingPositions;
    }

    public Set<String> getOpenPortfolioNames() {
        return openPortfolioNames;
    }

    public List<PortfolioNode> getOpenPortfolios() {
        return openPortfolios;
    }

    public Map<ContractID, RiskNode> getContractRisks() {
        return contractRisks;
    }

    public Map<ContractID, RiskNode> getPendingContractRisks() {
        return pendingContractRisks;
    }

    public Map<ContractID, RiskNode> getUpdatedContractRisks() {
        return updatedContractRisks;
    }

    public Map<ExtendedAttributeDescriptor<?>, Set<RiskPosition>> getOpenAttributePositions() {
        return openAttributePositions;
    }

    public Map<ExtendedAttributeDescriptor<?>, Map<ContractID, ContractParameterITF>> getOpenContractParameters() {
        return openContractParameters;
    }

    /** Guarded by the store itself. */
    public Set<String> getPendingNames() {
        return pendingNames;
    }

    /** Guarded by the store itself. */
    public Set<String> getPendingNameList() {
        return pendingNameList;
    }

    /** New name to old name. */
    public Map<String, String> getRenamedPortfolios() {
        return renamedPortfolios;
    }

    public VarianceRelations getVarianceRelations() {
        return varianceRelations;
    }

    public UnderlyingPriceSets getUnderlyingPriceSets() {
        return underlyingPriceSets;
    }

    /** Runs the task on the store's own thread, after the tasks before it. */
    public void enqueue(Runnable task) {
        // After shutdown this throws RejectedExecutionException, since the executor's default
        // handler aborts.
        queue.execute(task);
    }

    public void addUpdateListener(Runnable listener) {
        updateListeners.add(listener);
    }

    public void removeUpdateListener(Runnable listener) {
        updateListeners.remove(listener);
    }

    /** Tells the listeners that risks of the store changed. */
    public void fireUpdate() {
        // The copy-on-write list is iterated over a snapshot, so a listener may remove itself
        // while firing; a listener that throws stops the ones after it.
        for (Runnable listener : updateListeners) {
            listener.run();
        }
    }

    public void shutdown() {
        // Interrupts a running task and discards the queued ones.
        queue.shutdownNow();
    }

    /** How each contract's price moves with its primary underlying's. */
    public static final class VarianceRelations {
        private final Map<ContractID, PriceVarianceRelation> relations = new ConcurrentHashMap<ContractID, PriceVarianceRelation>();

        public boolean hasRelation(ContractID conid) {
            return relations.containsKey(conid);
        }

        public PriceVarianceRelation getRelation(ContractID conid) {
            return relations.get(conid);
        }

        public void putRelation(ContractID conid, PriceVarianceRelation relation) {
            relations.put(conid, relation);
        }
    }

    /** Told when an underlying's price set arrives. */
    public interface PriceSetListener {
        void priceSetReady(TheoreticalPriceSet tps);
    }

    /** The underlyings' price sets, and who waits for which. */
    public static final class UnderlyingPriceSets {
        private final Map<ContractID, TheoreticalPriceSet> priceSets = new ConcurrentHashMap<ContractID, TheoreticalPriceSet>();
        /**
         * A plain map, touched only while holding this object's monitor.
         */
        private final Map<ContractID, List<PriceSetListener>> listeners = new HashMap<ContractID, List<PriceSetListener>>();

        public TheoreticalPriceSet getPriceSet(ContractID conid) {
            return priceSets.get(conid);
        }

        /**
         * priceSets is not checked here, so a listener added after a set arrived waits for the
         * next putPriceSet of that contract.
         */
        public synchronized void addListener(ContractID conid, PriceSetListener listener) {
            List<PriceSetListener> list = listeners.get(conid);
            if (list == null) {
                list = new ArrayList<PriceSetListener>();
                listeners.put(conid, list);
            }
            list.add(listener);
        }

        /** Stores the price set and tells, once, those who waited for it. */
        public void putPriceSet(TheoreticalPriceSet tps) {
            // The set is stored before the waiting listeners are taken, so a woken listener can
            // also find it through getPriceSet.
            priceSets.put(tps.getConid(), tps);
            List<PriceSetListener> waiting;
            synchronized (this) {
                // Removing the list under the lock hands it to exactly one put; the listeners then
                // run outside the lock, so slow ones do not hold up addListener on other threads.
                waiting = listeners.remove(tps.getConid());
            }
            if (waiting != null) {
                for (PriceSetListener listener : waiting) {
                    listener.priceSetReady(tps);
                }
            }
        }

        public Set<ContractID> getConids() {
            // A copy, so later puts do not change the caller's set.
            return new HashSet<ContractID>(priceSets.keySet());
        }
    }
}

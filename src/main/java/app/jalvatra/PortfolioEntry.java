/*
 * Holds the state of one portfolio. The group and node are fixed when the entry is built, and the
 * name can be changed later. There are three independent volatile flags and a nullable pending id.
 * Every map is handed out live through its getter, so callers fill and read these maps directly.
 * The open-contract map and id set are synchronized wrappers. The P&L, property and settings maps
 * are plain hash maps with no locking in this class, so callers that share them across threads
 * must coordinate among themselves.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A portfolio's place in the JalvaTra store: its group of positions and its node, whether it is
 * active, grouped into another or deferred, and what is pending for it (profit and loss values,
 * opened contracts, a pending request id, properties and settings).
 */
public class PortfolioEntry {
    private String name;
    private final PortfolioGroup group;
    private final PortfolioNode portfolioNode;
    /**
     * Volatile so that a flag set on one thread is seen by readers on other threads without a
     * lock. Nothing here keeps active, grouped and deferred consistent with one another.
     */
    private volatile boolean active;
    private volatile boolean grouped;
    private volatile boolean deferred;
    private Integer pendingId;
    /**
     * The three P&L maps share the position key. Total and realized P&L are exact BigDecimal
     * amounts, while day P&L is a double.
     */
    private final Map<RiskPosition, BigDecimal> pnl = new HashMap<RiskPosition, BigDecimal>();
    private final Map<RiskPosition, BigDecimal> realizedPnl = new HashMap<RiskPosition, BigDecimal>();
    private final Map<RiskPosition, Double> dayPnl = new HashMap<RiskPosition, Double>();
    /**
     * The wrapper locks only single calls. Iterating this map or its views must be done while
     * synchronized on the returned map, or a concurrent put can break the iteration.
     */
    private final Map<ContractID, String> openContracts = Collections.synchronizedMap(new HashMap<ContractID, String>());
    private final Set<ContractID> openContractIds = Collections.synchronizedSet(new HashSet<ContractID>());
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final Map<String, Object> settings = new HashMap<String, Object>();

    /**
     * Group and node are set only here and never change, so every getter returns the same objects
     * for the life of the entry.
     */
    public PortfolioEntry(String name, PortfolioGroup group, PortfolioNode portfolioNode) {
        this.name = name;
        this.group = group;
        this.portfolioNode = portfolioNode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PortfolioGroup getGroup() {
        return group;
    }

    public PortfolioNode getPortfolioNode() {
        return portfolioNode;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    public Integer getPendingId() {
        return pendingId;
    }

    public void setPendingId(Integer pendingId) {
        this.pendingId = pendingId;
    }

    public Map<RiskPosition, BigDecimal> getPnl() {
        return pnl;
    }

    public Map<RiskPosition, BigDecimal> getRealizedPnl() {
        return realizedPnl;
    }

    public Map<RiskPosition, Double> getDayPnl() {
        return dayPnl;
    }

    /** Contracts opened in the portfolio since the last snapshot, with their names. */
    public Map<ContractID, String> getOpenContracts() {
        return openContracts;
    }

    public Set<ContractID> getOpenContractIds() {
        return openContractIds;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }
}

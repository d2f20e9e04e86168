/*
 * Joins one portfolio entry to one RiskNavScenario and keeps two pieces of state: contract risks
 * by conid, and the positions that match them. applyPositions keeps only positions whose contract
 * already has a risk here, so putRiskNode must come first for a position to survive. The methods
 * that touch the risks through getRiskNode, putRiskNode and markUpdated, and those that touch the
 * positions, lock on the entry. getContractRisks hands out the live map with no lock.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalvatra.api.ContractRiskITF;
import jalvatra.api.RiskPositionITF;

/**
 * The contract risks of one portfolio's scenario, the chart settings of the scenario, and the
 * positions that use the risks.
 */
public class ContractEntry {
    private final PortfolioEntry portfolioEntry;
    private final RiskNavScenario riskNav;
    private final Map<ContractID, ContractRiskITF> contractRisks = new HashMap<ContractID, ContractRiskITF>();
    private final List<RiskPositionITF> positions = new ArrayList<RiskPositionITF>();

    public ContractEntry(PortfolioEntry portfolioEntry, RiskNavScenario riskNav) {
        this.portfolioEntry = portfolioEntry;
        this.riskNav = riskNav;
    }

    public PortfolioEntry getPortfolioEntry() {
        return portfolioEntry;
    }

    /**
     * Returns the same object as getPortfolioEntry.
     */
    public PortfolioEntry getPortfolioData() {
        return portfolioEntry;
    }

    public RiskNavScenario getRiskNav() {
        return riskNav;
    }

    public Map<ContractID, ContractRiskITF> getContractRisks() {
        return contractRisks;
    }

    public synchronized RiskNode getRiskNode(ContractID conid) {
        // Casts to RiskNode, so values written through putRiskNode come back typed. An unknown
        // conid gives null.
        return (RiskNode) contractRisks.get(conid);
    }

    public synchronized void putRiskNode(RiskNode node) {
        // Keyed by the node's own contract id, so putting a second node for the same contract
        // replaces the first.
        contractRisks.put(node.getContractId(), node);
    }

    /** Marks the contract's risk changed, for the next snapshot. */
    public synchronized void markUpdated(ContractID conid) {
        // The nested synchronized call is allowed because Java monitors are reentrant. An unknown
        // conid is ignored.
        RiskNode node = getRiskNode(conid);
        if (node != null) {
            node.setChanged(true);
        }
    }

    /** Keeps the given positions whose contracts have a risk in the scenario. */
    public synchronized void applyPositions(List<RiskPositionITF> positionList) {
        // Replaces the list instead of merging. Positions that are not RiskPosition instances, or
        // whose conid has no risk here, are dropped.
        positions.clear();
        for (RiskPositionITF position : positionList) {
            if (position instanceof RiskPosition && contractRisks.containsKey(((RiskPosition) position).getConid())) {
                positions.add(position);
            }
        }
    }

    public synchronized List<RiskPositionITF> getPositions() {
        // Returns a copy, so callers can iterate without holding the entry's lock while it
        // changes.
        return new ArrayList<RiskPositionITF>(positions);
    }
}

/*
 * Indexes a scenario's positions, market data and hierarchy tree nodes by contract id, with every
 * method synchronized on the store. Positions and tree nodes both may bring market data. A
 * position's non-null data always overwrites what is stored. A tree node's data fills in only
 * where none is stored yet. getConids reports contracts that have positions or market data.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jclient.MarketData;

import sollerex.PortfolioHierarchyTreeNode;

/**
 * The positions of a scenario's portfolio by contract, with the contracts' market data and their
 * place in the underlying hierarchy.
 */
public class PortfolioStore {
    private final Map<ContractID, List<RiskPosition>> positions = new HashMap<ContractID, List<RiskPosition>>();
    private final Map<ContractID, MarketData> marketData = new HashMap<ContractID, MarketData>();
    private final Map<ContractID, PortfolioHierarchyTreeNode> treeNodes = new HashMap<ContractID, PortfolioHierarchyTreeNode>();

    /**
     * A position with no contract risk has a null conid and is stored under the null key.
     */
    public synchronized void addPosition(RiskPosition position, MarketData data) {
        ContractID conid = position.getConid();
        List<RiskPosition> list = positions.get(conid);
        if (list == null) {
            list = new ArrayList<RiskPosition>();
            positions.put(conid, list);
        }
        list.add(position);
        // Null data leaves any earlier data in place. Non-null data replaces it, even if a tree
        // node supplied it.
        if (data != null) {
            marketData.put(conid, data);
        }
    }

    /** The node of a contract in the hierarchy, with its market data where the portfolio holds none of it. */
    public synchronized void putTreeNode(PortfolioHierarchyTreeNode node, MarketData data) {
        // Replaces any earlier node for the same contract.
        treeNodes.put(node.getConid(), node);
        if (data != null) {
            // For example, a contract added first through addPosition keeps the position's data
            // here. If the tree node comes first, a later addPosition with data overwrites this.
            marketData.putIfAbsent(node.getConid(), data);
        }
    }

    public synchronized Set<ContractID> getConids() {
        // Contracts with positions come first, then those that have only market data, with
        // duplicates dropped. A contract with only a tree node is not listed.
        Set<ContractID> conids = new LinkedHashSet<ContractID>(positions.keySet());
        conids.addAll(marketData.keySet());
        return conids;
    }

    /** Null when the portfolio holds no position in the contract. */
    public synchronized List<RiskPosition> getPositions(ContractID conid) {
        List<RiskPosition> list = positions.get(conid);
        return list == null ? null : new ArrayList<RiskPosition>(list);
    }

    public synchronized MarketData getMarketData(ContractID conid) {
        return marketData.get(conid);
    }

    public synchronized PortfolioHierarchyTreeNode getTreeNode(ContractID conid) {
        return treeNodes.get(conid);
    }
}

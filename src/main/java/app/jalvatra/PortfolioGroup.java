/*
 * Keeps a portfolio's positions in per-contract lists guarded by the object's own lock, together
 * with the PortfolioIf the group was made for.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calvarel.ia.PortfolioIf;

/** The positions of one portfolio of the program, by contract. */
public class PortfolioGroup {
    private final PortfolioIf portfolio;
    private final Map<ContractID, List<RiskPosition>> positions = new HashMap<ContractID, List<RiskPosition>>();

    public PortfolioGroup(PortfolioIf portfolio) {
        this.portfolio = portfolio;
    }

    public PortfolioIf getPortfolio() {
        return portfolio;
    }

    /**
     * Lists grow in insertion order. Adding the same position twice lists it twice, and a null
     * conid becomes a key of its own.
     */
    public synchronized void addPosition(ContractID conid, RiskPosition position) {
        List<RiskPosition> list = positions.get(conid);
        if (list == null) {
            list = new ArrayList<RiskPosition>();
            positions.put(conid, list);
        }
        list.add(position);
    }

    /** Null when the portfolio holds no position in the contract. */
    public synchronized List<RiskPosition> getPositionsByContract(ContractID conid) {
        List<RiskPosition> list = positions.get(conid);
        // Returns a copy, so the caller can iterate or change it without holding this lock or
        // affecting the group.
        return list == null ? null : new ArrayList<RiskPosition>(list);
    }

    /**
     * The result is never null, only empty. Contracts appear in hash-map order, so that order is
     * not stable between calls after changes.
     */
    public synchronized List<RiskPosition> getAllPositions() {
        List<RiskPosition> all = new ArrayList<RiskPosition>();
        for (List<RiskPosition> list : positions.values()) {
            all.addAll(list);
        }
        return all;
    }
}

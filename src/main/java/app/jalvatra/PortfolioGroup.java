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
    private final Map<ContractID, List<Position2>> positions = new HashMap<ContractID, List<Position2>>();

    public PortfolioGroup(PortfolioIf portfolio) {
        this.portfolio = portfolio;
    }

    public PortfolioIf getPortfolio() {
        return portfolio;
    }

    public synchronized void addPosition(ContractID conid, Position2 position) {
        List<Position2> list = positions.get(conid);
        if (list == null) {
            list = new ArrayList<Position2>();
            positions.put(conid, list);
        }
        list.add(position);
    }

    /** Null when the portfolio holds no position in the contract. */
    public synchronized List<Position2> getPositionsByContract(ContractID conid) {
        List<Position2> list = positions.get(conid);
        return list == null ? null : new ArrayList<Position2>(list);
    }

    public synchronized List<Position2> getAllPositions() {
        List<Position2> all = new ArrayList<Position2>();
        for (List<Position2> list : positions.values()) {
            all.addAll(list);
        }
        return all;
    }
}

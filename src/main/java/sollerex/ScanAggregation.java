/*
 * Keeps one price axis for an aggregation and records, per contract, the axis its node was last
 * aggregated on. updateAxes bounds a newly merged scan and optionally makes it symmetric, then
 * stores it as the aggregation's axis and as the axis of every affected node, so they all share
 * the same object. Every read and write locks the ScanAggregation class monitor: the static
 * synchronized methods do so implicitly and getNodeAxis does it explicitly, so one lock serialises
 * access across all instances. ScanPriceSource reads a contract's value (PS) scan from its
 * theoretical price set.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSetIf;

/**
 * The underlying price axis of an aggregation over price scans, and the axis that each node of its
 * hierarchy was last aggregated on.
 */
@DontObfuscate
public class ScanAggregation {
    private PriceScan priceAxis = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
    /**
     * Keyed by node contract id; a node never passed to updateAxes has no entry, so getNodeAxis
     * returns null for it.
     */
    private final Map<ContractID, PriceScan> nodeAxes = new HashMap<>();

    static synchronized PriceScan getPriceAxis(final ScanAggregation aggregation) {
        return aggregation.priceAxis;
    }

    /**
     * Takes the merged axis for the aggregation and its affected nodes: within the current bounds
     * when they are enforced, and mirrored around the current price when symmetric.
     */
    static synchronized void updateAxes(final ScanAggregation aggregation, final List<PortfolioHierarchyTreeNode> affectedNodes,
            final PriceScan merged, final Currency baseCurrency, final boolean enforceBounds, final boolean symmetric) {
        // Bounds by the current axis's min and max, and is skipped while the current axis is empty
        // because there is nothing to bound by.
        if (enforceBounds && !aggregation.priceAxis.isEmpty()) {
            merged.trim(aggregation.priceAxis.getMinX(), aggregation.priceAxis.getMaxX());
        }
        if (symmetric && !merged.isEmpty()) {
            final double mid = merged.getMidX();
            // Takes the shorter side so both halves fit inside the scan: with a mid of 100, a min
            // of 80 and a max of 130, half is 20 and the axis becomes 80..120.
            final double half = Math.min(mid - merged.getMinX(), merged.getMaxX() - mid);
            merged.trim(mid - half, mid + half);
        }
        aggregation.priceAxis = merged;
        // Every affected node is mapped to the same merged instance as the aggregation's axis.
        for (final PortfolioHierarchyTreeNode node : affectedNodes) {
            aggregation.nodeAxes.put(node.getConid(), merged);
        }
    }

    public PriceScan getNodeAxis(final ContractID conid) {
        // Locks the class rather than this instance, so it waits on the same monitor as the static
        // updater.
        synchronized (ScanAggregation.class) {
            return nodeAxes.get(conid);
        }
    }

    @DontObfuscate
    public abstract static class ScanPriceSource implements PricescanTools.PriceScanSourceIf {
       @Override
       public PriceScan getValueScan(ContractID id) {
          TheoreticalPriceSetIf tps = this.getTPS(id);
          // Returns null when no TPS exists for the contract instead of failing.
          PriceScanIf ps = tps == null ? null : tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
          return (PriceScan)ps;
       }
    }
}

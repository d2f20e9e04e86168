/*
 * Static helpers for price scan aggregation. One group turns NaN and infinities into NaN or null,
 * and another reads the requested grid and range. The rest do scan arithmetic:
 * prepareUnderlyingPriceAxisWithStrikes builds a zero-valued axis, sum adds scans pointwise over
 * the first one's x values, and aggFopNodeListInPercentageDomain folds the per-future groups
 * through sum, starting from an empty scan. The class holds no state and cannot be instantiated.
 */
package sollerex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.ib.jolt.ref.interest.Currency;

import calvarel.ia.PriceScanIf;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import calvarel.ia.PriceScan;
import calvarel.ia.TheoreticalPriceSetIf;

import zentalix.PscanTransporterITF;

/** Checks of the values that price scan requests and aggregations work with. */
@DontObfuscate
public class PricescanTools {

    private PricescanTools() {
    }

    /** The value itself when it is a finite number, NaN otherwise. */
    public static double validate(double value) {
        return isValidRaw(value) ? value : Double.NaN;
    }

    /**
     * The primitive check behind validate, isValid and getRequestedRange.
     */
    public static boolean isValidRaw(double value) {
        // NaN and both infinities fail, so 1.0/0 is rejected, while zero and negative numbers
        // pass.
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isValid(Double value) {
        // A null box fails before it is unboxed, so no NullPointerException arises here.
        return value != null && isValidRaw(value.doubleValue());
    }

    public static boolean isNonNegativeNonZeroValid(Double value) {
        // Zero fails as well as negatives, and the null check in isValid runs before the unboxing
        // for the comparison.
        return isValid(value) && value.doubleValue() > 0;
    }

    /** The price grid that the scenario's range asks for, or null for the server's default grid. */
    public static double[] getPredefinedPriceGrid(TPSManagerIf<?> tpsManager) {
        // A null manager and a null spec both yield null, which leaves the choice of grid to the
        // server.
        PscanTransporterITF.DomainRangeSpec spec = tpsManager == null ? null : tpsManager.getDomainRangeSpec();
        return spec == null ? null : spec.getPriceGrid();
    }

    /** The half range of underlying price change that the request asks for, or null for the server's default. */
    public static Double getRequestedRange(AggregatedPricescanRequestIf request) {
        Double range = request.getExpectedDomainRangeChange();
        // Ranges that are NaN or infinite map to null, so only finite values are returned; the
        // request itself must not be null.
        return range != null && isValidRaw(range.doubleValue()) ? range : null;
    }

    /** Whether a contract expiring at expiration has expired by the base date. */
    public static boolean isExpired(Expiry baseDate, Expiry expiration) {
        // A missing date on either side counts as not expired.
        return baseDate != null && expiration != null && expiration.before(baseDate);
    }

    /**
     * The common axis of the nodes' scans, as changes relative to each scan's mid price (0 is the
     * current price), with zero values: the predefined grid (ratios to the price) when given, else
     * every point of the nodes' scans. Empty when no node has a scan.
     */
    public static <T extends PositionIf> PriceScan prepareUnderlyingPriceAxisWithStrikes(final ContractSourceIf contractSource,
            final PricescanAggregation.PriceSource priceSource, final PositionHierarchy<T> hierarchy,
            final List<PortfolioHierarchyTreeNode> nodes, final double[] predefinedGrid) {
        // The sorted set merges equal x values from several scans into one axis point.
        final TreeSet<Double> xs = new TreeSet<>();
        if (predefinedGrid != null) {
            for (final double ratio : predefinedGrid) {
                // Grid entries are price ratios, so subtracting 1 turns 1.1 into a change of 0.1
                // and 1.0 into 0, matching the relative x values of the other branch.
                xs.add(ratio - 1.);
            }
        } else {
            for (final PortfolioHierarchyTreeNode node : nodes) {
                final PriceScan scan = priceSource.getPriceScan(node.getConid());
                if (scan != null && !scan.isEmpty()) {
                    // The scan is cloned so that rescaling its x values leaves the price source's
                    // scan unchanged.
                    final PriceScan relative = scan.clone();
                    relative.scaleXMid();
                    relative.forEach(p -> xs.add(p.x));
                }
            }
        }
        final PriceScan axis = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        // Points are added from largest to smallest x, so the changes {-0.1, 0, 0.1} go in as 0.1,
        // 0, -0.1.
        for (final double x : xs.descendingSet()) {
            axis.addPricePoint(x, 0.);
        }
        return axis;
    }

    /** The pointwise sum over the first scan's axis, the second evaluated there; either alone when the other is empty. */
    public static PriceScan sum(final PriceScan a, final PriceScan b) {
        // a itself is returned here, not a copy, and null comes back when both scans are null.
        if (b == null || b.isEmpty()) {
            return a;
        }
        if (a == null || a.isEmpty()) {
            // b is cloned, so the caller's b is never handed back from this branch.
            return b.clone();
        }
        final PriceScan result = new PriceScan(a.getType());
        for (int i = 0; i < a.size(); i++) {
            final double x = a.getPoint(i).getX();
            // b is only evaluated at a's x values, so b's points between them are dropped; a with
            // y=2 at x=0 and b worth 3 there give 5.
            result.addPricePoint(x, a.getPoint(i).getY() + PriceScan.eval(b, x));
        }
        return result;
    }

    /** The options on futures, grouped by their future, each group built in the percentage domain, summed. */
    public static PriceScan aggFopNodeListInPercentageDomain(final List<PortfolioHierarchyTreeNode> fopNodes, final Currency currency,
            final PriceScanBuilder builder, final PricescanAggregation.PriceSource priceSource) {
        // Options with the same parent share one list, and insertion order keeps the groups in the
        // order their first option appears.
        final Map<PortfolioHierarchyTreeNode, List<PortfolioHierarchyTreeNode>> byFuture = new LinkedHashMap<>();
        for (final PortfolioHierarchyTreeNode fop : fopNodes) {
            byFuture.computeIfAbsent(fop.getParent(), k -> new ArrayList<>()).add(fop);
        }
        // Because the start scan is empty, the first sum returns the first group's scan as a
        // clone.
        PriceScan result = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        for (final List<PortfolioHierarchyTreeNode> group : byFuture.values()) {
            // Later groups are evaluated on the accumulated axis, so the total keeps the x values
            // of the first non-empty group.
            result = sum(result, builder.build(group, currency));
        }
        return result;
    }

    /** A zero valued copy of the axis, for the affected nodes to be aggregated onto. */
    public static PriceScan getMergedUnderlyingPriceAxis(final PriceScan axis, final List<PortfolioHierarchyTreeNode> affectedNodes) {
        // A null axis gives an empty scan of the default type; affectedNodes is not read.
        final PriceScan merged = new PriceScan(axis == null ? PriceScanIf.PriceScanType.PS_TYPE_PS : axis.getType());
        if (axis != null) {
            axis.forEach(p -> merged.addPricePoint(p.x, 0.));
        }
        return merged;
    }

    /** Gives the price set and the scans of a contract. */
    public interface PriceScanSourceIf {
        TheoreticalPriceSetIf getTPS(ContractID id);

        PriceScan getValueScan(ContractID id);

        PriceScan getPriceScan(ContractID id);
    }
}

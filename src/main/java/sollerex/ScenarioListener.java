/*
 * Builds a node group's aggregated scan in the percentage domain. It starts from an underlying
 * price axis that PricescanTools prepares from the hierarchy, the nodes' strikes and the
 * predefined grid. For each node, it adds the node's scan, re-expressed around its own mid, into
 * each point of that axis.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;

import java.awt.geom.Point2D;
import java.util.List;

import calvarel.ia.PriceScan;

/**
 * Builds the aggregated scan of a group of nodes of an aggregation in the percentage domain: each
 * contract's scan relative to its own underlying's mid price, times its size, multiplier and
 * conversion rate.
 */
class ScenarioListener implements PriceScanBuilder {
    private final PricescanAggregation<?> aggregation;

    ScenarioListener(final PricescanAggregation<?> aggregation) {
        this.aggregation = aggregation;
    }

    @Override
    public PriceScan build(final List<PortfolioHierarchyTreeNode> affectedNodes, final Currency currency) {
        final PositionHierarchy<?> hierarchy = aggregation.m_hierarchy;
        final PricescanAggregation.PriceSource source = aggregation.getPriceSource();
        final PriceScan pscan = PricescanTools.prepareUnderlyingPriceAxisWithStrikes(hierarchy.getContractSource(), source, hierarchy,
                affectedNodes, PricescanTools.getPredefinedPriceGrid(aggregation.getTpsManager()));
        for (final PortfolioHierarchyTreeNode node : affectedNodes) {
            final ContractID conid = node.getConid();
            final PriceScan scan = source.getPriceScan(conid);
            // The aggregated size times the multiplier; a flat position gives zero and is skipped,
            // like a missing or empty scan.
            final double factor = hierarchy.getAggregatedPositionSize(conid) * hierarchy.getMultiplier(conid);
            if (scan == null || scan.isEmpty() || factor == 0.) {
                continue;
            }
            final double fx = aggregation.getTpsManager().getConversionRate(conid, currency);
            // The scan is scaled on a clone, so the source's own scan keeps its x axis.
            final PriceScan relative = scan.clone();
            relative.scaleXMid();
            for (int i = 0; i < pscan.size(); i++) {
                final Point2D point = pscan.getPoint(i);
                // Each node's contribution is evaluated at the axis point's x and added to the y
                // accumulated from earlier nodes.
                point.setLocation(point.getX(), point.getY() + PriceScan.eval(relative, point.getX()) * factor * fx);
            }
        }
        return pscan;
    }
}

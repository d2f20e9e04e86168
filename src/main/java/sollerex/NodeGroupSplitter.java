/*
 * Sorts the children of one hierarchy node into groups once, in the constructor, by the asset type
 * the contract source reports: each future goes to the future group with all of its own children
 * taken as FOPs, option-like contracts go to the option group, and everything else to the other
 * group. Every node is checked before it is added, and a priced node lacking a price scan aborts
 * the whole split with AggregationException. The getters return the internal lists themselves, so
 * changes by callers alter the groups.
 */
package sollerex;

import com.ib.jolt.ref.contract.Contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the branch under an underlying's node into the groups that are aggregated differently:
 * options on the underlying, futures, options on those futures (FOPs), and the other contracts
 * (the underlying's own position among them when asked for).
 */
class NodeGroupSplitter<T extends PositionIf> {
    private final List<PortfolioHierarchyTreeNode> optionNodes = new ArrayList<>();
    private final List<PortfolioHierarchyTreeNode> futureNodes = new ArrayList<>();
    private final List<PortfolioHierarchyTreeNode> fopNodes = new ArrayList<>();
    private final List<PortfolioHierarchyTreeNode> otherNodes = new ArrayList<>();

    NodeGroupSplitter(final PricescanAggregation.PriceSource priceSource, final PositionHierarchy<T> hierarchy,
            final PortfolioHierarchyTreeNode node, final boolean withOwnPosition) throws AggregationException {
        final ContractSourceIf contracts = hierarchy.getContractSource();
        // A zero aggregated size keeps the node's own position out, so an underlying held only
        // through its derivatives adds nothing to the other group.
        if (withOwnPosition && !node.isNoPrice() && hierarchy.getAggregatedPositionSize(node.getConid()) != 0) {
            otherNodes.add(checked(priceSource, node));
        }
        for (final PortfolioHierarchyTreeNode child : node.getChildren()) {
            // A null contract source or missing parameters give a null type, which sends the child
            // to the other group.
            final Contract.AssetType type = assetType(contracts, child);
            if (type == Contract.AssetType.FUT) {
                futureNodes.add(checked(priceSource, child));
                // FOP children are taken by their place under a future, with no look-up of their
                // own asset type.
                for (final PortfolioHierarchyTreeNode fop : child.getChildren()) {
                    fopNodes.add(checked(priceSource, fop));
                }
            } else if (type != null && type.isLikeOption()) {
                optionNodes.add(checked(priceSource, child));
            } else {
                otherNodes.add(checked(priceSource, child));
            }
        }
    }

    private static Contract.AssetType assetType(final ContractSourceIf contracts, final PortfolioHierarchyTreeNode node) {
        final ContractParameterIf cp = contracts == null ? null : contracts.getContractParam(node.getConid());
        return cp == null ? null : cp.getAssetType();
    }

    private static PortfolioHierarchyTreeNode checked(final PricescanAggregation.PriceSource priceSource, final PortfolioHierarchyTreeNode node)
            throws AggregationException {
        // Nodes flagged as having no price skip the check and are added as they are.
        if (!node.isNoPrice() && priceSource.getPriceScan(node.getConid()) == null) {
            throw new AggregationException("Missing price scan for " + node.getConid());
        }
        return node;
    }

    List<PortfolioHierarchyTreeNode> getOptionNodes() {
        return optionNodes;
    }

    boolean hasFutureNodes() {
        return !futureNodes.isEmpty();
    }

    List<PortfolioHierarchyTreeNode> getFutureNodes() {
        return futureNodes;
    }

    boolean hasFopNodes() {
        return !fopNodes.isEmpty();
    }

    List<PortfolioHierarchyTreeNode> getFopNodes() {
        return fopNodes;
    }

    List<PortfolioHierarchyTreeNode> getOtherNodes() {
        return otherNodes;
    }
}

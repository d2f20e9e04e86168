/*
 * Price source that reads theoretical price sets from the aggregation's environment for its
 * scenario. From them it derives the underlying mid price and scans of the configured type. Value
 * scans and price scans resolve to the same object here.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;
import calvarel.ia.TheoreticalPriceSetIf;

class TPSPriceSource implements PricescanAggregation.PriceSource {

        private final PriceScanIf.PriceScanType scanType;
        private final TPSAggregation aggregation;

        TPSPriceSource(final TPSAggregation aggregation, final PriceScanIf.PriceScanType scanType) {
            this.aggregation = aggregation;
            this.scanType = scanType;
        }

        @Override
        public double getUnderlyingPscanPrice(final ContractID id) {
            final TheoreticalPriceSetIf tps = getTPS(id);
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // When static strings are unset and no price set exists, Double.MAX_VALUE is returned
            // instead of a mid price, so callers cannot read it as a real quote.
            return strings != null || tps != null ? tps.getUnderlyingMidPrice() : Double.MAX_VALUE;
        }

        @Override
        public TheoreticalPriceSetIf getTPS(final ContractID id) {
            return PscanEnvironment.getTPS(TPSAggregation.getEnvironment(aggregation), TPSAggregation.getScenario(aggregation), id);
        }

        @Override
        public PriceScan getValueScan(final ContractID id) {
            return getPriceScan(id);
        }

        @Override
        public PriceScan getPriceScan(final ContractID id) {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            final TheoreticalPriceSetIf tps = getTPS(id);
            PriceScan scan = strings == null && tps == null ? null : (PriceScan) tps.getPriceScan(scanType);
            // A null price set returns null here, whatever the branch above produced.
            if (tps == null) {
                return null;
            }
            // If the interface call gave no scan and static strings are unset, the scan is taken
            // from the concrete TheoreticalPriceSet. The cast requires the handle to be of that
            // class.
            if (strings == null && scan == null) {
                scan = ((TheoreticalPriceSet) tps).getPriceScanImpl();
            }
            return scan;
        }
    }

/*
 * Supplies theoretical price sets and price scans for contracts from a DynamicAggregator. Each
 * lookup asks the aggregator's TPS manager for the contract's handle within the aggregator's
 * portfolio. getPriceScan then pulls the configured scan type from that handle.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSetIf;

class ScanPriceSourceImpl extends ScanAggregation.ScanPriceSource {

        final PriceScanIf.PriceScanType scanType;
        final DynamicAggregator aggregator;

        ScanPriceSourceImpl(final DynamicAggregator aggregator, final PriceScanIf.PriceScanType scanType) {
            this.aggregator = aggregator;
            this.scanType = scanType;
        }

        @Override
        public TheoreticalPriceSetIf getTPS(final ContractID conid) {
            return DynamicAggregator.getTpsManager(aggregator).getPriceScanHandle(conid, DynamicAggregator.getPortfolioId(aggregator), true);
        }

        @Override
        public PriceScan getPriceScan(final ContractID conid) {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            final TheoreticalPriceSetIf tps = getTPS(conid);
                // With no static strings set and no price set found, the scan is null; otherwise
                // the price set's scan is cast to the concrete PriceScan class.
                final PriceScanIf scan = strings == null && tps == null ? null : tps.getPriceScan(scanType);
                return (PriceScan) scan;
        }

    }

/*
 * Builds a merged underlying price axis for a group of tree nodes. It combines the aggregation's
 * current axis with the affected nodes through PricescanTools. It then pushes the result back into
 * the aggregation's axes with the stored base currency, bounds and symmetry options, and returns
 * it. When no static strings are set, the first mid-x seen is kept in the shared holder and the
 * scan is rescaled about its mid.
 */
package sollerex;

import com.ib.jolt.ref.interest.Currency;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import calvarel.ia.PriceScan;

class PriceAxisMerger implements PriceScanBuilder {

        private final ScanAggregation aggregation;
        private final boolean enforceBounds;
        private final Currency baseCurrency;
        private final boolean symmetric;
        /**
         * Raw reference shared with the caller; it holds a Double once set and is only written
         * while still null.
         */
        private final AtomicReference midXHolder;

        PriceAxisMerger(final ScanAggregation aggregation, final Currency baseCurrency, final boolean enforceBounds, final boolean symmetric, final AtomicReference midXHolder) {
            this.aggregation = aggregation;
            this.enforceBounds = enforceBounds;
            this.baseCurrency = baseCurrency;
            this.symmetric = symmetric;
            this.midXHolder = midXHolder;
        }

        @Override
        public PriceScan build(final List<PortfolioHierarchyTreeNode> affectedNodes, final Currency currency) {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            final PriceScan merged = PricescanTools.getMergedUnderlyingPriceAxis(ScanAggregation.getPriceAxis(aggregation), affectedNodes);
            ScanAggregation.updateAxes(aggregation, affectedNodes, merged, baseCurrency, enforceBounds, symmetric);
            // Mid-x is read before scaleXMid runs, so the holder records the value of the unscaled
            // merged axis.
            final double midX = merged.getMidX();
            if (strings==null) {
                if (midXHolder.get() == null) {
                    midXHolder.set(Double.valueOf(midX));
                }
                merged.scaleXMid();
            }
            return merged;
        }
    }

/*
 * Bundles a request, a portfolio id, a grid spec and a contract source, and hands them out through
 * static accessors that take the aggregator. The nested TPSContext answers TPSManagerIf queries
 * over Position objects from that bundle: conversion rates and base currency come from the
 * request, every contract maps to the one portfolio scenario, and position values are computed
 * from the position itself. Several answers branch on
 * PortfolioHierarchyTreeNode.getStaticStrings(), read afresh on every call, so the same context
 * can answer differently once those strings change.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import zentalix.PscanTransporterITF;

/**
 * Aggregates the dynamic (live) price sets of a request's positions in one portfolio: the request,
 * the portfolio's id, the price range asked for, and where the price sets are read.
 */
@DontObfuscate
public class DynamicAggregator {
    /**
     * All four fields are fixed at construction; TPSContext reads them only through the static
     * accessors below.
     */
    private final AggregatedPricescanRequestIf request;
    private final String portfolioId;
    private final PscanTransporterITF.DomainRangeSpec domainRangeSpec;
    private final ContractSourceIf tpsManager;

    /**
     * No argument is checked; null values are stored as given and surface only when a query reads
     * them.
     */
    public DynamicAggregator(AggregatedPricescanRequestIf request, String portfolioId,
            PscanTransporterITF.DomainRangeSpec domainRangeSpec, ContractSourceIf tpsManager) {
        this.request = request;
        this.portfolioId = portfolioId;
        this.domainRangeSpec = domainRangeSpec;
        this.tpsManager = tpsManager;
    }

    static AggregatedPricescanRequestIf getRequest(DynamicAggregator aggregator) {
        return aggregator.request;
    }

    static String getPortfolioId(DynamicAggregator aggregator) {
        return aggregator.portfolioId;
    }

    static PscanTransporterITF.DomainRangeSpec getDomainRangeSpec(DynamicAggregator aggregator) {
        return aggregator.domainRangeSpec;
    }

    static ContractSourceIf getTpsManager(DynamicAggregator aggregator) {
        return aggregator.tpsManager;
    }

    /**
     * Holds nothing but its aggregator, and isDynamic always answers true. The single-argument
     * constructor is private, so code outside DynamicAggregator must use the one taking a
     * ScanPriceSourceImpl.
     */
    @DontObfuscate
    static class TPSContext implements TPSManagerIf<Position> {

        final DynamicAggregator aggregator;

        private TPSContext(final DynamicAggregator aggregator) {
            this.aggregator = aggregator;
        }

        @Override
        public boolean isDynamic() {
            return true;
        }

        /**
         * Returns NaN when the request has no parameters for the contract. With static strings
         * unset, a null target also gives NaN, and the contract's own currency becomes the source.
         * Otherwise source and target match, giving 1.0.
         */
        @Override
        public double getConversionRate(final ContractID conid, final Currency currency) {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // Looked up through the request rather than through the contract source given at
            // construction.
            final ContractParameterIf dummyParam = DynamicAggregator.getRequest(aggregator).getContractParam(conid);
            if (dummyParam == null) {
                return Double.NaN;
            } else {
                Currency srcCurr = currency;
                if (strings == null) {
                    if (currency == null) {
                        return Double.NaN;
                    }
                    srcCurr = dummyParam.getCurrency();
                }
                // Source rate over target rate. For example, rates of 1.1 and 0.9 give about
                // 1.222.
                return currency.equals(srcCurr) ? 1.0 : getConversionRate(srcCurr)/getConversionRate(currency);
            }
        }

        @Override
        public double getConversionRate(final Currency currency) {
            // Delegates to the request; the two-argument overload divides two of these results.
            return DynamicAggregator.getRequest(aggregator).getConversionRate(currency);
        }

        @Override
        public Currency getBaseCurrency() {
            return DynamicAggregator.getRequest(aggregator).getBaseCurrency();
        }

        /**
         * Every contract maps to one scenario, the portfolio id, which is also returned as the
         * portfolio name.
         */
        @Override
        public String getScenarioForConid(final ContractID conid) {
            return DynamicAggregator.getPortfolioId(aggregator);
        }

        @Override
        public String getPortfolioName() {
            return DynamicAggregator.getPortfolioId(aggregator);
        }

        @Override
        public ContractID getReferenceContractID() {
            // With static strings set, the request's reference contract is returned even for a
            // request that isn't beta weighted.
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // INVALID_CONID signals no beta weighting when the static strings are unset.
            return strings != null || DynamicAggregator.getRequest(aggregator).isBetaWeighted() ? DynamicAggregator.getRequest(aggregator).getReferenceContractId() : ContractID.INVALID_CONID;
        }

        @Override
        @Deprecated
        public Double getPositionValue(final Position position) {
            // Boxes positionValue's primitive result, so a missing value arrives as a boxed NaN,
            // never as null.
            return Double.valueOf(positionValue(position));
        }

        @Override
        public double positionValue(final Position position) {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // NaN comes only from the pairing of unset static strings and a null position;
            // otherwise the position's own value is returned.
            return strings == null && position == null ? Double.NaN : position.getValue();
        }

        @Override
        @Deprecated
        public Double getPositionModelValue(final Position position) {
            // Same boxing as getPositionValue, over positionModelValue.
            return Double.valueOf(positionModelValue(position));
        }

        @Override
        public double positionModelValue(final Position position) {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // Model value is price times multiplier times size, so 2.5 × 100 × 4 gives 1000. With
            // static strings unset, a null position gives NaN.
            return strings == null && position == null ? Double.NaN : position.getModelPrice() * position.getMultiplier() * position.getPositionSizeDouble();
        }

        @Override
        public double getPositionCost(final Position position) {
            // Cost is never available in this context, so callers always get NaN.
            return Double.NaN;
        }

        @Override
        public PscanTransporterITF.DomainRangeSpec getDomainRangeSpec() {
            // Returns the spec given at construction, the same object for every query.
            return DynamicAggregator.getDomainRangeSpec(aggregator);
        }

        // access constructor for the enclosing aggregator
        TPSContext(final DynamicAggregator aggregator, final ScanPriceSourceImpl marker) {
            // The marker argument is never read; its type only tells this constructor apart from
            // the private one.
            this(aggregator);
        }
    }
}

package sollerex;

import com.ib.jolt.util.DontObfuscate;

import zentalix.PscanTransporterITF;

/**
 * Aggregates the dynamic (live) price sets of a request's positions in one portfolio: the request,
 * the portfolio's id, the price range asked for, and where the price sets are read.
 */
@DontObfuscate
public class DynamicAggregator {
    private final AggregatedPricescanRequestIf request;
    private final String portfolioId;
    private final PscanTransporterITF.DomainRangeSpec domainRangeSpec;
    private final ContractSourceIf tpsManager;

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
}

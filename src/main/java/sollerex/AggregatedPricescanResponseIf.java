/*
 * Receives the end of one aggregation request: onAggregatedPricescanReady delivers the result once
 * the request is done, and onRequestCanceled reports a request that had no positions or failed
 * during aggregation. The nested result gives the aggregated value scan, the greek scans by type,
 * per-contract value and greek price sets, the marked market value, and the rejected and excluded
 * positions with their reasons.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.Map;
import java.util.Set;

import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSet;
import calvarel.ia.TheoreticalPriceSetIf;

import zentalix.DynPsSubscription;

/** Told the result of a price scan aggregation request, or that it was canceled. */
@DontObfuscate
public interface AggregatedPricescanResponseIf {

    void onAggregatedPricescanReady(AggregatedPricescanRequestIf request, AggregatedPriceScanIf scan);

    void onRequestCanceled(AggregatedPricescanRequestIf request);

    /** The aggregated value and greek curves of a request, with the positions left out and why. */
    @DontObfuscate
    interface AggregatedPriceScanIf {

        TheoreticalPriceSet.UnderDomainType getUnderlyingDomainType();

        PriceScanIf getValueScan();

        PriceScanIf getScan(final PriceScanIf.PriceScanType type);

        double getMarkedMarketValue();

        Map<ContractID, String> getRejectedPricescans();

        TheoreticalPriceSetIf getValuePricescanForContract(final ContractID conid);

        TheoreticalPriceSetIf getGreeksPricescanForContract(final ContractID conid);

        ContractID getReferenceContractId();

        boolean isBetaWeighted();

        void dumpDebugMsg();

        Map<ContractID, String> getExcludedPositions();

        double getCommonGreeksMultiplier();

        Set<DynPsSubscription> debugDynPsSubscriptions();
    }
}

package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;
import calvarel.ia.TheoreticalPriceSetIf;

import zentalix.DynPsSubscription;

/**
 *
 * Result of an aggregated price scan request
 *
 */
@DontObfuscate
class AggregatedPricescanTask$AggregatedPriceScan implements AggregatedPricescanResponseIf$AggregatedPriceScanIf {

    /**
     * The maps are held as given. Only the rejected and excluded maps are wrapped read-only by
     * their getters, while the price-set getters return entries directly.
     */
    private final Map<ContractID, String> rejectedPricescans;
    private final TheoreticalPriceSet underlyingTps;
    private final Map<PriceScanIf.PriceScanType, PriceScan> priceScans;
    private final Map<ContractID, TheoreticalPriceSet> valueTps;
    private final Map<ContractID, TheoreticalPriceSet> greeksTps;
    private final String description;
    private final ContractID contractId;
    private final ContractID referenceContractId;
    private final double commonGreeksMultiplier;
    private final Set<DynPsSubscription> debugSubscriptions;
    private final Map<ContractID, String> excludedPositions;

    /**
     * The argument order differs from the field order. excludedPositions comes before
     * referenceContractId, description and contractId, and callers must pass them in this order.
     */
    public AggregatedPricescanTask$AggregatedPriceScan(final Map<ContractID, String> rejectedPricescans, final TheoreticalPriceSet underlyingTps, final Map<PriceScanIf.PriceScanType, PriceScan> priceScans, final Map<ContractID, TheoreticalPriceSet> valueTps, final Map<ContractID, TheoreticalPriceSet> greeksTps,
            final Map<ContractID, String> excludedPositions, final ContractID referenceContractId, final String description, final ContractID contractId, final double commonGreeksMultiplier, final Set<DynPsSubscription> debugSubscriptions) {
        super();
        this.rejectedPricescans = rejectedPricescans;
        this.underlyingTps = underlyingTps;
        this.priceScans = priceScans;
        this.valueTps = valueTps;
        this.greeksTps = greeksTps;
        this.referenceContractId = referenceContractId;
        this.description = description;
        this.contractId = contractId;
        this.excludedPositions = excludedPositions;
        this.commonGreeksMultiplier = commonGreeksMultiplier;
        this.debugSubscriptions = debugSubscriptions;
    }

    @Override
    public TheoreticalPriceSet.UnderDomainType getUnderlyingDomainType() {
        final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
        // Null when there is no underlying price set and the static strings are unset.
        return strings == null && underlyingTps == null ? null : underlyingTps.undDomainType();
    }

    @Override
    public PriceScanIf getValueScan() {
        final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
        // The value scan is the PS_TYPE_PS scan of the underlying set, not an entry of priceScans.
        return strings == null && underlyingTps == null ? null : underlyingTps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
    }

    @Override
    public PriceScanIf getScan(final PriceScanIf.PriceScanType type) {
        // PS_TYPE_PS always comes from the underlying set. Delta, vega, gamma and theta come from
        // priceScans, which may have no entry, and other types give null.
        if (type == PriceScanIf.PriceScanType.PS_TYPE_PS) {
            return getValueScan();
        }
        switch (type) {
        case PS_TYPE_PS:
        case PS_TYPE_DELTA:
        case PS_TYPE_VEGA:
        case PS_TYPE_GAMMA:
        case PS_TYPE_THETA:
            return priceScans.get(type);
        default:
            break;
        }
        return null;
    }

    @Override
    public double getMarkedMarketValue() {
        final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
        // NaN rather than zero marks a missing underlying price set, so any sum that includes it
        // stays NaN.
        return strings == null && underlyingTps == null ? Double.NaN : underlyingTps.getMarkedMarketValue();
    }

    @Override
    public Map<ContractID, String> getRejectedPricescans() {
        return Collections.unmodifiableMap(rejectedPricescans);
    }

    @Override
    public TheoreticalPriceSetIf getValuePricescanForContract(final ContractID conid) {
        // Null when the contract has no value price set.
        return valueTps.get(conid);
    }

    @Override
    public TheoreticalPriceSetIf getGreeksPricescanForContract(final ContractID conid) {
        return greeksTps.get(conid);
    }

    @Override
    public ContractID getReferenceContractId() {
        return referenceContractId;
    }

    @Override
    public boolean isBetaWeighted() {
        // Beta weighting is implied solely by having a reference contract.
        return referenceContractId != null;
    }

    @Override
    public void dumpDebugMsg() {
        // The last argument to the dump is null, so the debug subscriptions are not included.
        PricescanAggregation2.dumpDebugRequest(description, contractId, referenceContractId, underlyingTps, priceScans, valueTps, greeksTps, rejectedPricescans, excludedPositions, null);
    }

    @Override
    public Map<ContractID, String> getExcludedPositions() {
        return Collections.unmodifiableMap(excludedPositions);
    }

    @Override
    public double getCommonGreeksMultiplier() {
        return commonGreeksMultiplier;
    }

    @Override
    public Set<DynPsSubscription> debugDynPsSubscriptions() {
        // Returned as stored, not wrapped, unlike the rejected and excluded maps.
        return debugSubscriptions;
    }
 }

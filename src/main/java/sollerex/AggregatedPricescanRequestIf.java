/*
 * Supplies everything an aggregation reads from its caller: positions, per-contract parameters,
 * prices, volatilities, interest and conversion rates, base date and currency, the price grid, and
 * the weighting and greek options. Lookups that return boxed values may give null, and
 * getInterestRate hands its result back through a Holder instead of returning it.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRate;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Holder;

import java.util.List;

import calvarel.ia.PriceVarianceRelation;

/**
 * What a price scan aggregation is asked for: the positions, their contracts and prices, and the
 * range, greeks and weighting of the curves.
 */
@DontObfuscate
public interface AggregatedPricescanRequestIf {

    /**
     * Read only when useOptExModelYield is true and only for option-like positions, with the
     * underlying conid and the option's expiry; an invalid value excludes the position.
     */
    double getOptExModelYield(ContractID conid, Expiry underlyingCodeExpiry);

    /** Whether options need a valid model yield of their underlying (getOptExModelYield) to be aggregated. */
    default boolean useOptExModelYield() {
        return false;
    }

    boolean isPriceInvalidCategory(ContractID pos);

    ContractID getSelectedUnderlyingConid();

    PriceVarianceRelation getPrimaryInfo(ContractID conid);

    Double getPrice(ContractID conid);

    List<BasicPositionIf> getPositions();

    void getInterestRate(Currency identifier, Holder<InterestRate> resultHolder);

    Double getImpliedVolatility(ContractID conid);

    double getConversionRate(Currency currencyInstrum);

    ContractParameterIf getContractParam(ContractID conid);

    Expiry getBaseDate();

    Currency getBaseCurrency();

    String getDebugStringForContract(ContractID conid);

    Double getExpectedDomainRangeChange();

    boolean isContractMultiplierExcludedInGreekAggregations();

    double getCommonGreekMultiplier();

    Integer getHalfGridCount();

    double[] getExpectedHalfDomainRange();

    boolean isVolatilityVariaitionRequested();

    ContractID getReferenceContractId();

    boolean isBetaWeighted();

    boolean isModelIvUsedInGreekCalculations();
}

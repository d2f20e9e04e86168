/*
 * Gives an aggregation its portfolio, base currency, reference contract, domain range and
 * per-position valuations, typed by the position class it manages.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import zentalix.PscanTransporterITF;

/** The portfolio and currency context in which an aggregation reads its price sets. */
@DontObfuscate
public interface TPSManagerIf<T extends PositionIf> {

    boolean isDynamic();

    /**
     * ScenarioListener multiplies each contract's scan values by this rate to express them in the
     * given currency.
     */
    double getConversionRate(ContractID conid, Currency currency);

    double getConversionRate(Currency currency);

    Currency getBaseCurrency();

    String getScenarioForConid(ContractID conid);

    String getPortfolioName();

    ContractID getReferenceContractID();

    /**
     * Each deprecated boxed getter has a primitive counterpart declared right after it.
     */
    @Deprecated
    Double getPositionValue(T position);

    double positionValue(T position);

    @Deprecated
    Double getPositionModelValue(T position);

    double positionModelValue(T position);

    double getPositionCost(T position);

    /**
     * ScanAggregator reads the percentage grid, expected range and half grid count from this
     * specification.
     */
    PscanTransporterITF.DomainRangeSpec getDomainRangeSpec();
}

/*
 * Carries one scenario's settings. The scalar settings are volatile fields read and written
 * without a lock. The per-contract underlying prices and the per-underlying-and-expiry
 * volatilities live in maps guarded by the object's lock. Both lookups return ScenarioScalar.NULL
 * rather than null, so callers can read a value without a null check.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

import java.util.HashMap;
import java.util.Map;

import jalvatra.api.ScenarioScalar;

import zentalix.DynPsConstants;

/**
 * The settings of one scenario of the risk navigator that its dynamic price scans follow: the
 * scenario id, the model date, the volatility scenario, a custom price change range, and the
 * underlying prices and option volatilities that the user set.
 */
public class RiskNavScenario {
    private final String scenarioId;
    private volatile Expiry modelDate;
    /**
     * Starts as Relative until set.
     */
    private volatile DynPsConstants.VolatilityScenario volatilityScenario = DynPsConstants.VolatilityScenario.Relative;
    private volatile Double customPriceChangeRange;
    private volatile boolean withOptionPrice;
    /**
     * Guarded by this object's lock, like the volatility map.
     */
    private final Map<ContractID, ScenarioScalar> underlyingPrices = new HashMap<ContractID, ScenarioScalar>();
    private final Map<String, ScenarioScalar> optionVolatilities = new HashMap<String, ScenarioScalar>();

    public RiskNavScenario(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    /** Null for today. */
    public Expiry getModelDate() {
        return modelDate;
    }

    public void setModelDate(Expiry modelDate) {
        this.modelDate = modelDate;
    }

    public DynPsConstants.VolatilityScenario getVolatilityScenario() {
        return volatilityScenario;
    }

    public void setVolatilityScenario(DynPsConstants.VolatilityScenario volatilityScenario) {
        this.volatilityScenario = volatilityScenario;
    }

    /** Null when the scans take the server's range. */
    public Double getCustomPriceChangeRange() {
        return customPriceChangeRange;
    }

    public void setCustomPriceChangeRange(Double customPriceChangeRange) {
        this.customPriceChangeRange = customPriceChangeRange;
    }

    public boolean withOptionPrice() {
        return withOptionPrice;
    }

    public void setWithOptionPrice(boolean withOptionPrice) {
        this.withOptionPrice = withOptionPrice;
    }

    /** The underlying price that the scenario sets for the contract; NULL when it sets none. */
    public synchronized ScenarioScalar getUnderlyingPriceForConid(ContractID conid) {
        ScenarioScalar scalar = underlyingPrices.get(conid);
        // Storing null for a contract reads back as NULL too, so it acts the same as never setting
        // a price.
        return scalar == null ? ScenarioScalar.NULL : scalar;
    }

    public synchronized void setUnderlyingPrice(ContractID conid, ScenarioScalar price) {
        underlyingPrices.put(conid, price);
    }

    /** The option volatility that the scenario sets for the underlying's options of the expiry; NULL when it sets none. */
    public synchronized ScenarioScalar getOptionVolatilityForExpiry(ContractID underlying, Expiry expiry) {
        // The key is the text of the underlying and expiry joined by a slash, so a setter and a
        // getter meet only when both produce the same toString output. A null expiry gives a key
        // ending in null.
        ScenarioScalar scalar = optionVolatilities.get(underlying + "/" + expiry);
        return scalar == null ? ScenarioScalar.NULL : scalar;
    }

    public synchronized void setOptionVolatility(ContractID underlying, Expiry expiry, ScenarioScalar volatility) {
        optionVolatilities.put(underlying + "/" + expiry, volatility);
    }
}

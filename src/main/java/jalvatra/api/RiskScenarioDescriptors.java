/*
 * Re-exports the price, volatility and interest-rate descriptors of
 * ScenarioRiskMeasureDescriptors, so both classes refer to the same descriptor objects.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** The attributes of a risk scenario: how it moves the price, the volatility and the interest rate. */
@DontObfuscate
public class RiskScenarioDescriptors {
    public static final ExtendedAttributeDescriptor<Double> PRICE = ScenarioRiskMeasureDescriptors.PRICE;
    public static final ExtendedAttributeDescriptor<Double> VOLATILITY = ScenarioRiskMeasureDescriptors.VOLATILITY;
    public static final ExtendedAttributeDescriptor<Double> INTEREST_RATE = ScenarioRiskMeasureDescriptors.INTEREST_RATE;

    /**
     * The default scenario uses all three descriptors, in the order price, volatility, interest
     * rate.
     */
    public static final ExtendedAttributeDescriptor<?>[] DEFAULT_SCENARIO_EAD = {
            PRICE,
            VOLATILITY,
            INTEREST_RATE
    };
}

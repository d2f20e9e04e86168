/*
 * Declares a fixed catalogue of typed attribute descriptors for risk measures, two HashMap
 * subtypes used as value types, and six default descriptor arrays grouped by instrument kind. Each
 * descriptor is built from a name string and the Java class its values must have. All descriptors
 * are created once during class initialization, so every array holds the same descriptor instances
 * as the fields. Eight descriptors appear in every default array: BETA, EXPOSURE, DELTA,
 * CLS_PRICE_SCAN, DYN_PRICE_SCAN, CLOSE_PRICE, MONETARY_MARKET_VALUE and ECONOMIC_VALUE_RULE.
 */
package jalvatra.api;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.util.HashMap;
import java.util.Map;

import calvarel.ia.TheoreticalPriceSet;

/**
 * Defines standard descriptors used in JalvaTra to identify the canonical attributes.
 */
@DontObfuscate
public class RiskMeasureDescriptors {
    /**
     * The two price-scan descriptors share the TheoreticalPriceSet value type and differ only in
     * their name string.
     */
    public static final ExtendedAttributeDescriptor<TheoreticalPriceSet> CLS_PRICE_SCAN =
            new ExtendedAttributeDescriptor<TheoreticalPriceSet>("CLS_PRICE_SCAN", TheoreticalPriceSet.class);
    public static final ExtendedAttributeDescriptor<TheoreticalPriceSet> DYN_PRICE_SCAN =
            new ExtendedAttributeDescriptor<TheoreticalPriceSet>("DYN_PRICE_SCAN", TheoreticalPriceSet.class);
    /**
     * Each descriptor gives its value type twice, once as the generic parameter and once as the
     * Class argument, so keep the two identical when adding one. AVG_VOLUME is the only
     * Integer-typed descriptor here, and it appears only in DEFAULT_STK_EAD.
     */
    public static final ExtendedAttributeDescriptor<Double> CLOSE_PRICE = new ExtendedAttributeDescriptor<Double>("CLOSE_PRICE", Double.class);
    public static final ExtendedAttributeDescriptor<Integer> AVG_VOLUME = new ExtendedAttributeDescriptor<Integer>("AVG_VOLUME", Integer.class);
    public static final ExtendedAttributeDescriptor<Double> EXPOSURE = new ExtendedAttributeDescriptor<Double>("EXPOSURE", Double.class);
    public static final ExtendedAttributeDescriptor<Double> DELTA = new ExtendedAttributeDescriptor<Double>("DELTA", Double.class);
    public static final ExtendedAttributeDescriptor<Double> GAMMA = new ExtendedAttributeDescriptor<Double>("GAMMA", Double.class);
    public static final ExtendedAttributeDescriptor<Double> VEGA = new ExtendedAttributeDescriptor<Double>("VEGA", Double.class);
    public static final ExtendedAttributeDescriptor<Double> THETA = new ExtendedAttributeDescriptor<Double>("THETA", Double.class);
    public static final ExtendedAttributeDescriptor<Double> RHO = new ExtendedAttributeDescriptor<Double>("RHO", Double.class);
    public static final ExtendedAttributeDescriptor<Double> FUGIT = new ExtendedAttributeDescriptor<Double>("FUGIT", Double.class);
    /**
     * Appears only in DEFAULT_OPT_EAD.
     */
    public static final ExtendedAttributeDescriptor<Double> DELTA_TO_DIRECTUNDER = new ExtendedAttributeDescriptor<Double>("DELTA_TO_DIRECTUNDER", Double.class);
    public static final ExtendedAttributeDescriptor<Double> HISTORICAL_VOLATILITY = new ExtendedAttributeDescriptor<Double>("HISTORICAL_VOLATILITY", Double.class);
    /**
     * These two are separate descriptors from HISTORICAL_VOLATILITY. The futures set carries only
     * these two, while the bond set carries only HISTORICAL_VOLATILITY.
     */
    public static final ExtendedAttributeDescriptor<Double> TWS_HISTORICAL_VOLATILITY =
            new ExtendedAttributeDescriptor<Double>("TWS_HISTORICAL_VOLATILITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> TWS_CLOSE_HISTORICAL_VOLATILITY =
            new ExtendedAttributeDescriptor<Double>("TWS_CLOSE_HISTORICAL_VOLATILITY", Double.class);
    /**
     * IMPLIED_VOLATILITY, IMPLIED_VOLATILITY2 and CLOSE_MODEL_VOLATILITY appear only in the option
     * set. OPTION_IMPLIED_VOLATILITY and OPTION_CLOSE_VOLATILITY appear only in the stock,
     * equity-index and CFD sets. CLOSE_IMPLIED_VOLATILITY appears in those three and in the option
     * set.
     */
    public static final ExtendedAttributeDescriptor<Double> IMPLIED_VOLATILITY = new ExtendedAttributeDescriptor<Double>("IMPLIED_VOLATILITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> CLOSE_IMPLIED_VOLATILITY = new ExtendedAttributeDescriptor<Double>("CLOSE_IMPLIED_VOLATILITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> CLOSE_MODEL_VOLATILITY = new ExtendedAttributeDescriptor<Double>("CLOSE_MODEL_VOLATILITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> OPTION_IMPLIED_VOLATILITY = new ExtendedAttributeDescriptor<Double>("OPTION_IMPLIED_VOLATILITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> OPTION_CLOSE_VOLATILITY = new ExtendedAttributeDescriptor<Double>("OPTION_CLOSE_VOLATILITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> LEVERAGE_RETURN_FACTOR = new ExtendedAttributeDescriptor<Double>("LEVERAGE_RETURN_FACTOR", Double.class);
    /**
     * Holds an Expiry, not a Double, and appears only in the futures and option sets.
     */
    public static final ExtendedAttributeDescriptor<Expiry> BASE_DATE = new ExtendedAttributeDescriptor<Expiry>("BASE_DATE", Expiry.class);
    /**
     * One BETA value is a whole map of Double values keyed by ContractID, not a single Double.
     */
    public static final ExtendedAttributeDescriptor<BetaMap> BETA = new ExtendedAttributeDescriptor<BetaMap>("BETA", BetaMap.class);
    public static final ExtendedAttributeDescriptor<Double> MODEL_VALUE = new ExtendedAttributeDescriptor<Double>("MODEL_VALUE", Double.class);
    public static final ExtendedAttributeDescriptor<Double> IMPLIED_VOLATILITY2 = new ExtendedAttributeDescriptor<Double>("IMPLIED_VOLATILITY2", Double.class);
    public static final ExtendedAttributeDescriptor<Double> TIME_TO_MATURITY = new ExtendedAttributeDescriptor<Double>("TIME_TO_MATURITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> TIME_VALUE = new ExtendedAttributeDescriptor<Double>("TIME_VALUE", Double.class);
    public static final ExtendedAttributeDescriptor<Double> INTRINSIC_VALUE = new ExtendedAttributeDescriptor<Double>("INTRINSIC_VALUE", Double.class);
    /**
     * Holds a ComboPriceMap. It is in the stock, CFD, futures and option sets but not in the
     * equity-index or bond sets.
     */
    public static final ExtendedAttributeDescriptor<ComboPriceMap> PARENT_COMBO_PRICE = new ExtendedAttributeDescriptor<ComboPriceMap>("PARENT_COMBO_PRICE", ComboPriceMap.class);

    /**
     * DURATION through ACCRUED_INTEREST appear only in DEFAULT_BOND_EAD.
     */
    public static final ExtendedAttributeDescriptor<Double> DURATION = new ExtendedAttributeDescriptor<Double>("DURATION", Double.class);
    public static final ExtendedAttributeDescriptor<Double> CONVEXITY = new ExtendedAttributeDescriptor<Double>("CONVEXITY", Double.class);
    public static final ExtendedAttributeDescriptor<Double> DV01 = new ExtendedAttributeDescriptor<Double>("DV01", Double.class);
    public static final ExtendedAttributeDescriptor<Double> YR10_HEDGE_RATIO = new ExtendedAttributeDescriptor<Double>("YR10_HEDGE_RATIO", Double.class);
    public static final ExtendedAttributeDescriptor<Double> ACCRUED_INTEREST = new ExtendedAttributeDescriptor<Double>("ACCRUED_INTEREST", Double.class);

    public static final ExtendedAttributeDescriptor<Double> MONETARY_MARKET_VALUE = new ExtendedAttributeDescriptor<Double>("MONETARY_MARKET_VALUE", Double.class);

    /**
     * Typed as Object, so a value of any class fits, and readers get an Object they must cast or
     * test with instanceof. It is the only descriptor without a concrete value type.
     */
    public static final ExtendedAttributeDescriptor<Object> ECONOMIC_VALUE_RULE = new ExtendedAttributeDescriptor<Object>("ECONOMIC_VALUE_RULE", Object.class);

    /**
     * The arrays must stay below the descriptor fields. Static fields initialize in textual order,
     * so an array placed above them would capture null entries. This set has 17 entries.
     */
    public static final ExtendedAttributeDescriptor<?> [] DEFAULT_STK_EAD = {
            BETA,
            EXPOSURE,
            DELTA,
            HISTORICAL_VOLATILITY,
            TWS_HISTORICAL_VOLATILITY,
            TWS_CLOSE_HISTORICAL_VOLATILITY,
            LEVERAGE_RETURN_FACTOR,
            CLS_PRICE_SCAN,
            DYN_PRICE_SCAN,
            CLOSE_PRICE,
            MONETARY_MARKET_VALUE,
            OPTION_IMPLIED_VOLATILITY,
            OPTION_CLOSE_VOLATILITY,
            CLOSE_IMPLIED_VOLATILITY,
            AVG_VOLUME,
            PARENT_COMBO_PRICE,
            ECONOMIC_VALUE_RULE

    };

    /**
     * DEFAULT_STK_EAD without AVG_VOLUME and PARENT_COMBO_PRICE, giving 15 entries.
     */
    public static final ExtendedAttributeDescriptor<?> [] DEFAULT_EQUITY_IND_EAD = {
            BETA,
            EXPOSURE,
            DELTA,
            HISTORICAL_VOLATILITY,
            TWS_HISTORICAL_VOLATILITY,
            TWS_CLOSE_HISTORICAL_VOLATILITY,
            LEVERAGE_RETURN_FACTOR,
            CLS_PRICE_SCAN,
            DYN_PRICE_SCAN,
            CLOSE_PRICE,
            MONETARY_MARKET_VALUE,
            OPTION_IMPLIED_VOLATILITY,
            OPTION_CLOSE_VOLATILITY,
            CLOSE_IMPLIED_VOLATILITY,
            ECONOMIC_VALUE_RULE

    };

    /**
     * DEFAULT_STK_EAD without AVG_VOLUME only, keeping PARENT_COMBO_PRICE, giving 16 entries.
     */
    public static final ExtendedAttributeDescriptor<?> [] DEFAULT_CFD_EAD = {
            BETA,
            EXPOSURE,
            DELTA,
            HISTORICAL_VOLATILITY,
            TWS_HISTORICAL_VOLATILITY,
            TWS_CLOSE_HISTORICAL_VOLATILITY,
            LEVERAGE_RETURN_FACTOR,
            CLS_PRICE_SCAN,
            DYN_PRICE_SCAN,
            CLOSE_PRICE,
            MONETARY_MARKET_VALUE,
            OPTION_IMPLIED_VOLATILITY,
            OPTION_CLOSE_VOLATILITY,
            CLOSE_IMPLIED_VOLATILITY,
            PARENT_COMBO_PRICE,
            ECONOMIC_VALUE_RULE

    };

    /**
     * 17 entries. It adds GAMMA, THETA, RHO, FUGIT, BASE_DATE and TIME_TO_MATURITY to the eight
     * shared descriptors. It has no VEGA, HISTORICAL_VOLATILITY, LEVERAGE_RETURN_FACTOR or
     * option-volatility descriptors.
     */
    public static final ExtendedAttributeDescriptor<?> [] DEFAULT_FUT_EAD = {
            BETA,
            EXPOSURE,
            DELTA,
            GAMMA,
            THETA,
            RHO,
            FUGIT,
            BASE_DATE,
            CLS_PRICE_SCAN,
            DYN_PRICE_SCAN,
            CLOSE_PRICE,
            MONETARY_MARKET_VALUE,
            TWS_HISTORICAL_VOLATILITY,
            TWS_CLOSE_HISTORICAL_VOLATILITY,
            PARENT_COMBO_PRICE,
            TIME_TO_MATURITY,
            ECONOMIC_VALUE_RULE

    };

    /**
     * The largest set, with 24 entries. It is the only set with VEGA, DELTA_TO_DIRECTUNDER,
     * MODEL_VALUE, IMPLIED_VOLATILITY, IMPLIED_VOLATILITY2, CLOSE_MODEL_VOLATILITY, TIME_VALUE and
     * INTRINSIC_VALUE. It has no historical-volatility descriptor.
     */
    public static final ExtendedAttributeDescriptor<?> [] DEFAULT_OPT_EAD = {
            BETA,
            EXPOSURE,
            DELTA,
            DELTA_TO_DIRECTUNDER,
            GAMMA,
            VEGA,
            THETA,
            RHO,
            FUGIT,
            MODEL_VALUE,
            IMPLIED_VOLATILITY,
            CLOSE_IMPLIED_VOLATILITY,
            CLOSE_MODEL_VOLATILITY,
            BASE_DATE,
            CLS_PRICE_SCAN,
            DYN_PRICE_SCAN,
            CLOSE_PRICE,
            MONETARY_MARKET_VALUE,
            TIME_VALUE,
            INTRINSIC_VALUE,
            PARENT_COMBO_PRICE,
            TIME_TO_MATURITY,
            ECONOMIC_VALUE_RULE,
            IMPLIED_VOLATILITY2

    };

    /**
     * 15 entries in an order unlike the other sets, with the bond-only descriptors right after
     * BETA. It has no PARENT_COMBO_PRICE and no TWS volatility descriptors.
     */
    public static final ExtendedAttributeDescriptor<?>[] DEFAULT_BOND_EAD = {
            BETA,
            DURATION,
            CONVEXITY,
            DV01,
            YR10_HEDGE_RATIO,
            CLS_PRICE_SCAN,
            DYN_PRICE_SCAN,
            CLOSE_PRICE,
            ACCRUED_INTEREST,
            MONETARY_MARKET_VALUE,
            EXPOSURE,
            DELTA,
            HISTORICAL_VOLATILITY,
            LEVERAGE_RETURN_FACTOR,
            ECONOMIC_VALUE_RULE
    };

    /**
     * Maps each parent combo to its price.
     */
    @DontObfuscate
    public static class ComboPriceMap extends HashMap<String, Double> {
        /**
         * Starts empty; entries are added through the inherited HashMap methods.
         */
        public ComboPriceMap() {
        }

        /**
         * Copies every mapping of priceMap at construction, so later puts or removes on either map
         * do not affect the other. A null priceMap makes the HashMap constructor throw
         * NullPointerException.
         */
        public ComboPriceMap(Map<String, Double> priceMap) {
            super(priceMap);
        }
    }

    /** Maps each benchmark contract to the beta of the measured contract against it. */
    @DontObfuscate
    public static class BetaMap extends HashMap<ContractID, Double> {
    }

}

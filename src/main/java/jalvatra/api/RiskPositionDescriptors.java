/*
 * Holds string constants for position status and clearing-brokerage labels, typed attribute
 * descriptors for position P&L, cash, cost and bookkeeping values, and two default descriptor
 * arrays. Most P&L descriptors and both cash descriptors hold BigDecimal. PNL_DAY, the conversion
 * rate, both average costs and WEIGHT hold Double. The arrays reference the descriptor fields,
 * which are initialized first because they appear earlier in the class.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;

@DontObfuscate 
public class RiskPositionDescriptors {

    /**
     * These are compile-time constants, so their values are copied into code that uses them, and
     * changing one takes effect there only after that code is rebuilt. Nothing here ties them to
     * POSITION_STATUS, which accepts any String.
     */
    public static final String POSITION_OPENED = "OPENED"; 
    public static final String POSITION_CLOSED = "CLOSED";
    public static final String POSITION_EMPTY = "EMPTY";
    /**
     * The labels mix case and contain spaces, so String.equals comparisons must match them
     * exactly. CLEARING_BROKERAGE is String-typed and does not restrict its values to these
     * labels.
     */
    public static final String DEFAULT_CLEARING_BROKERAGE = "IB";
    public static final String AWAY_CLEARING_BROKERAGE = "away";
    public static final String PENDING_CLEARING_BROKERAGE = "in transit";
    public static final String IB_AND_AWAY_CLEARING_BROKERAGES = "IB and Away";
    public static final String TRADES_EXECUTED_CLEARING_BROKERAGE = "trades exec";

    /**
     * PNL is BigDecimal but PNL_DAY is Double, so code combining the two must convert one of them
     * first.
     */
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL = new ExtendedAttributeDescriptor<BigDecimal>("PNL", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<Double> PNL_DAY = new ExtendedAttributeDescriptor<Double>("PNL_DAY", Double.class);

    /**
     * Realized P&L has five variants: plain, MTD and YTD, with the last two also in a _BASE form.
     * Only the plain one is in DEFAULT_OSA_RISK_POSITION_EAD.
     */
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_REALIZED = new ExtendedAttributeDescriptor<BigDecimal>("PNL_REALIZED", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_REALIZED_MTD = new ExtendedAttributeDescriptor<BigDecimal>("PNL_REALIZED_MTD", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_REALIZED_YTD = new ExtendedAttributeDescriptor<BigDecimal>("PNL_REALIZED_YTD", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_REALIZED_MTD_BASE = new ExtendedAttributeDescriptor<BigDecimal>("PNL_REALIZED_MTD_BASE", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_REALIZED_YTD_BASE = new ExtendedAttributeDescriptor<BigDecimal>("PNL_REALIZED_YTD_BASE", BigDecimal.class);

    /**
     * The four PNL_MTM descriptors appear only in DEFAULT_RISK_POSITION_EAD.
     */
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_MTM_MTD = new ExtendedAttributeDescriptor<BigDecimal>("PNL_MTM_MTD", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_MTM_YTD = new ExtendedAttributeDescriptor<BigDecimal>("PNL_MTM_YTD", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_MTM_MTD_BASE = new ExtendedAttributeDescriptor<BigDecimal>("PNL_MTM_MTD_BASE", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> PNL_MTM_YTD_BASE = new ExtendedAttributeDescriptor<BigDecimal>("PNL_MTM_YTD_BASE", BigDecimal.class);

    public static final ExtendedAttributeDescriptor<String> POSITION_STATUS = new ExtendedAttributeDescriptor<String>("POSITION_STATUS", String.class);
    public static final ExtendedAttributeDescriptor<Double> CURRENCY_CONVERSION_RATE = new ExtendedAttributeDescriptor<Double>("CURRENCY_CONVERSION_RATE", Double.class);
    public static final ExtendedAttributeDescriptor<String> CLEARING_BROKERAGE = new ExtendedAttributeDescriptor<String>("CLEARING_BROKERAGE", String.class);
    public static final ExtendedAttributeDescriptor<String> TRADER = new ExtendedAttributeDescriptor<String>("TRADER", String.class);
    public static final ExtendedAttributeDescriptor<String> MODELTAG = new ExtendedAttributeDescriptor<String>("MODELTAG", String.class);

    /**
     * REALIZED_CASH and UNREALIZED_CASH appear only in DEFAULT_OSA_RISK_POSITION_EAD.
     */
    public static final ExtendedAttributeDescriptor<BigDecimal> REALIZED_CASH = new ExtendedAttributeDescriptor<BigDecimal>("REALIZED_CASH", BigDecimal.class);
    public static final ExtendedAttributeDescriptor<BigDecimal> UNREALIZED_CASH = new ExtendedAttributeDescriptor<BigDecimal>("UNREALIZED_CASH", BigDecimal.class);

    public static final ExtendedAttributeDescriptor<Double> AVERAGE_COST = new ExtendedAttributeDescriptor<Double>("AVERAGE_COST", Double.class);

    /**
     * Appears in both default sets, unlike the realized and MTM variants.
     */
    public static final ExtendedAttributeDescriptor<Double> PARENT_COMBO_POSITION_AVERAGE_COST = new ExtendedAttributeDescriptor<Double>(
            "PARENT_COMBO_POSITION_AVERAGE_COST", Double.class);

    public static final ExtendedAttributeDescriptor<Double> WEIGHT = new ExtendedAttributeDescriptor<Double>("WEIGHT", Double.class);

    /**
     * 19 entries. The comma after the last element is legal in an array initializer and adds no
     * null entry.
     */
    public static final ExtendedAttributeDescriptor<?>[] DEFAULT_RISK_POSITION_EAD = {
            POSITION_STATUS,
            PNL,
            PNL_DAY,
            PNL_REALIZED,
            CURRENCY_CONVERSION_RATE,
            CLEARING_BROKERAGE,
            TRADER,
            MODELTAG,
            AVERAGE_COST,
            WEIGHT,
            PNL_REALIZED_MTD,
            PNL_REALIZED_MTD_BASE,
            PNL_REALIZED_YTD,
            PNL_REALIZED_YTD_BASE,
            PNL_MTM_MTD,
            PNL_MTM_MTD_BASE,
            PNL_MTM_YTD,
            PNL_MTM_YTD_BASE,
            PARENT_COMBO_POSITION_AVERAGE_COST,

    };

    /**
     * 13 entries: the 11 shared with DEFAULT_RISK_POSITION_EAD plus REALIZED_CASH and
     * UNREALIZED_CASH, with none of the MTD or YTD descriptors.
     */
    public static final ExtendedAttributeDescriptor<?>[] DEFAULT_OSA_RISK_POSITION_EAD = {
            POSITION_STATUS,
            PNL,
            PNL_DAY,
            PNL_REALIZED,
            CURRENCY_CONVERSION_RATE,
            CLEARING_BROKERAGE,
            TRADER,
            REALIZED_CASH,
            UNREALIZED_CASH,
            MODELTAG,
            AVERAGE_COST,
            WEIGHT,
            PARENT_COMBO_POSITION_AVERAGE_COST

    };

}

/*
 * Holds one contract's mark value plus a fixed set of extended attributes, such as greeks,
 * volatilities, exposure and bond measures, chosen by asset kind. create picks the attribute set
 * from the asset type and seeds default values. copyScaledFrom then builds a position-sized copy
 * by multiplying the value and most numeric attributes by a quantity, leaving the members of
 * UNSCALED_ATTRIBUTES as they are. scaleExposure, applyAsxQuote and addBetaEntry change attributes
 * in place, and describe renders a compact text dump; attribute storage and index or descriptor
 * lookup come from the base class.
 */
package app.jalvatra;

import com.ib.jolt.math.Doubles;
import com.ib.jolt.ref.asx.AbstractASXQuoteValueConverter;
import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MarkPriceType;
import com.ib.jolt.ref.time.Expiry;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jutils.AppUtils;

import jalvatra.api.EADSeqSet;
import jalvatra.api.EADSeqSetUnmodifiable;
import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.RiskMeasureDescriptors;
import jalvatra.api.RiskMeasureDescriptors.BetaMap;
import jalvatra.api.RiskMeasureITF;
import jalvatra.api.RiskMeasureValue;
import jalvatra.api.RiskScenarioDescriptors;
import jalvatra.refimpl.ExtAttrSeqMapImplBase;

public class RiskMeasure extends ExtAttrSeqMapImplBase implements RiskMeasureITF {

    /**
     * Unmodifiable default descriptor sets, one per asset kind; create passes one of these to the
     * constructor, and getSupportedAttributes casts the stored set back to this type.
     */
    public static final EADSeqSetUnmodifiable STOCK_SET = new EADSeqSetUnmodifiable(RiskMeasureDescriptors.DEFAULT_STK_EAD);
    public static final EADSeqSetUnmodifiable FUTURE_SET = new EADSeqSetUnmodifiable(RiskMeasureDescriptors.DEFAULT_FUT_EAD);
    public static final EADSeqSetUnmodifiable OPTION_SET = new EADSeqSetUnmodifiable(RiskMeasureDescriptors.DEFAULT_OPT_EAD);
    public static final EADSeqSetUnmodifiable EQUITY_INDEX_SET = new EADSeqSetUnmodifiable(RiskMeasureDescriptors.DEFAULT_EQUITY_IND_EAD);
    public static final EADSeqSetUnmodifiable BOND_SET = new EADSeqSetUnmodifiable(RiskMeasureDescriptors.DEFAULT_BOND_EAD);
    public static final EADSeqSetUnmodifiable CFD_SET = new EADSeqSetUnmodifiable(RiskMeasureDescriptors.DEFAULT_CFD_EAD);

    /**
     * copyScaledFrom copies these attributes unchanged instead of multiplying them by the
     * quantity; membership is a HashSet lookup, so descriptor equals and hashCode decide it.
     */
    public static final Set<ExtendedAttributeDescriptor<?>> UNSCALED_ATTRIBUTES =
            Collections.unmodifiableSet(new HashSet<ExtendedAttributeDescriptor<?>>(
                    Arrays.asList(new ExtendedAttributeDescriptor<?>[] {
                            RiskMeasureDescriptors.FUGIT,
                            RiskScenarioDescriptors.VOLATILITY,
                            RiskScenarioDescriptors.INTEREST_RATE,
                            RiskScenarioDescriptors.PRICE,
                            RiskMeasureDescriptors.DURATION,
                            RiskMeasureDescriptors.CONVEXITY,
                            RiskMeasureDescriptors.LEVERAGE_RETURN_FACTOR,
                            RiskMeasureDescriptors.ACCRUED_INTEREST,
                            RiskMeasureDescriptors.TIME_TO_MATURITY
                    })));

    /**
     * Never null: it starts as INVALID_VALUE and setValue maps null to INVALID_VALUE, so callers
     * can dereference it without a check.
     */
    private RiskMeasureValue value = RiskMeasureValue.INVALID_VALUE;

    /**
     * Returns the same field as getValue.
     */
    public RiskMeasureValue getRawValue() {

        return value;
    }

    public void setValue(RiskMeasureValue val) {

        value = (val != null ? val : RiskMeasureValue.INVALID_VALUE);
    }

    @Override
    public RiskMeasureValue getValue() {

        return value;
    }

    @Override
    public EADSeqSetUnmodifiable getSupportedAttributes() {

        return (EADSeqSetUnmodifiable)getEADSeqSet();
    }

    public double getNumericValue() {

        return value.doubleValue();
    }

    public double getPrice() {

        return getNumericValue();
    }

    /**
     * Sets EXPOSURE to DELTA times multiplier, for example delta 0.5 and multiplier 200 give 100.
     * It returns without change when the attribute set, looked up by name, lacks EXPOSURE or
     * DELTA.
     */
    public void scaleExposure(double multiplier) {

        if (getEADByName(RiskMeasureDescriptors.EXPOSURE.getName()) == null) {
            return;
        }
        if (getEADByName(RiskMeasureDescriptors.DELTA.getName()) == null) {
            return;
        }

        Double dExp;
        {
            // A NaN, infinite or Double.MAX_VALUE delta or multiplier gives a NaN exposure; DELTA
            // must be non-null here, because isFinite takes a primitive and unboxing null throws
            // NullPointerException.
            Double dDelta = getExtendedAttribute(RiskMeasureDescriptors.DELTA);
            if (!isFinite(dDelta)) {
                dExp = Double.NaN;
            } else {
                dExp = isFinite(multiplier) ? dDelta * multiplier : Double.NaN;
            }
        }
        setExtAttrByEAD(RiskMeasureDescriptors.EXPOSURE, new Double(dExp));
    }

    public static RiskMeasure create(
            Contract.AssetType assetType, Expiry expiry, ContractDetails contractDetails) {

        // The case is the number ordinalMap holds at the asset type's ordinal; any number other
        // than 1 to 7 falls to the stock set. assetType must be non-null, and contractDetails must
        // be non-null for the leverage lookups in case 1 and the default branch.
        switch (AssetTypeDispatch.ordinalMap[assetType.ordinal()]) {
        case 1:
            // equity index
            RiskMeasure riskMeasure = new RiskMeasure(EQUITY_INDEX_SET);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.EXPOSURE, Doubles.NAN);
            // Delta starts at 1, while exposure stays NaN until scaleExposure computes it.
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, new Double(1));
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.HISTORICAL_VOLATILITY, null);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.TWS_HISTORICAL_VOLATILITY, null);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.TWS_CLOSE_HISTORICAL_VOLATILITY, null);
            // Uses the contract's leverage ratio when one exists, otherwise 1.0.
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.LEVERAGE_RETURN_FACTOR,
                    (contractDetails.getLeverage() != null) ?
                            new Double(contractDetails.getLeverage().ratio()) :
                            new Double(1.0));
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.OPTION_IMPLIED_VOLATILITY, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.OPTION_CLOSE_VOLATILITY, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.CLOSE_IMPLIED_VOLATILITY, null);

            return riskMeasure;
        case 2:
        {
            // future
            OptionRiskMeasures fureRiskMeasure = new OptionRiskMeasures(FUTURE_SET, contractDetails);

            fureRiskMeasure.setBaseDate(expiry);
            return fureRiskMeasure;

        }
        case 3:
            // CFD
            riskMeasure = new RiskMeasure(CFD_SET);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.EXPOSURE, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, new Double(1));
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.OPTION_IMPLIED_VOLATILITY, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.OPTION_CLOSE_VOLATILITY, Doubles.NAN);

            return riskMeasure;
        case 4:
        case 5:
            // options
            riskMeasure = new RiskMeasure(OPTION_SET);

            // Every option greek and valuation starts as NaN, unlike the stock and index sets
            // where delta starts at 1.
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.EXPOSURE, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.GAMMA, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.THETA, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.VEGA, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.RHO, Doubles.NAN);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.FUGIT, Doubles.NAN);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.TIME_VALUE, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.INTRINSIC_VALUE, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA_TO_DIRECTUNDER, Doubles.NAN);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.IMPLIED_VOLATILITY, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.CLOSE_IMPLIED_VOLATILITY, null);

            // The expiry is stored as the option's base date.
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.BASE_DATE, expiry);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.CLOSE_MODEL_VOLATILITY, null);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.MODEL_VALUE, Doubles.NAN);

            return riskMeasure;
        case 6:
        case 7:
            // bonds
            return new RiskMeasureBond();
        default:
            // stocks and everything else
            riskMeasure = new RiskMeasure(STOCK_SET);

            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.EXPOSURE, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, new Double(1));
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.HISTORICAL_VOLATILITY, null);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.TWS_HISTORICAL_VOLATILITY, null);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.TWS_CLOSE_HISTORICAL_VOLATILITY, null);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.LEVERAGE_RETURN_FACTOR,
                    (contractDetails.getLeverage() != null) ?
                            new Double(contractDetails.getLeverage().ratio()) :
                            new Double(1.0));
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.OPTION_IMPLIED_VOLATILITY, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.OPTION_CLOSE_VOLATILITY, Doubles.NAN);
            riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.CLOSE_IMPLIED_VOLATILITY, null);

            return riskMeasure;
        }
    }

    public RiskMeasure(EADSeqSet eadSet) {

        super(eadSet);
    }

    /**
     * Builds a new measure over the source's attribute set. Its value is (raw + accrued) *
     * bondLeverage * qty, with accrued and leverage applied only when includeAccruedInterest is
     * true. For example, raw 98.5, accrued 1.5, leverage 2 and qty 10 give 100 * 2 * 10 = 2000.
     */
    public static RiskMeasure copyScaledFrom(
            RiskMeasureITF sourceRiskMeasure, BigDecimal qty,
            boolean includeAccruedInterest, Double bondLeverage) {

        double scale = qty.doubleValue();

        RiskMeasureValue rawValue = sourceRiskMeasure.getValue();
        if (rawValue == null) {
            rawValue = RiskMeasureValue.INVALID_VALUE;
        }

        MarkPriceType markPriceType = rawValue.getMarkPriceType();
        double scaledValue = rawValue.doubleValue();
        {
            if (includeAccruedInterest) {
                Double accruedInterest = sourceRiskMeasure.getExtendedAttribute(
                        RiskMeasureDescriptors.ACCRUED_INTEREST);
                if (accruedInterest != null) {
                    // A NaN accrued interest, which is the bond default, makes the whole value
                    // NaN.
                    scaledValue += accruedInterest;
                }
                if (bondLeverage != null) {
                    scaledValue *= bondLeverage;
                }
            }
        }
        RiskMeasure newRiskMeasure = new RiskMeasure(sourceRiskMeasure.getSupportedAttributes());
        // A zero quantity gives exactly 0, because multiplying a NaN or infinite value by 0 would
        // give NaN.
        newRiskMeasure.setValue(
                scale == 0 ?
                    new RiskMeasureValue(0.0, markPriceType) :
                    new RiskMeasureValue(scaledValue * scale, markPriceType)
                );
        int i = 0;
        // The loop bound comes from the source, while descriptors come from the copy by index;
        // this works because both share one attribute set, so each index names the same
        // descriptor.
        while (i < sourceRiskMeasure.getNumEAD()) {
            ExtendedAttributeDescriptor<?> ead = newRiskMeasure.getEADByIndex(i);
            boolean eadIsUnscaled = UNSCALED_ATTRIBUTES.contains(ead);
            Object eadValue = sourceRiskMeasure.getExtendedAttribute(ead);
            // Only Double and BigDecimal values are scaled; BigDecimal values pass through double,
            // so they carry double rounding.
            boolean eadIsScalableNumber = eadValue instanceof Double || eadValue instanceof BigDecimal;

            if (eadIsScalableNumber && !eadIsUnscaled) {
                if (eadValue instanceof Double) {
                    Double d = (Double) eadValue;
                    // For example, delta 0.5 with qty 100 becomes 50.
                    newRiskMeasure.setExtAttrByIndex(i, new Double(scale == 0 ? 0 : d * scale));
                }
                else if (eadValue instanceof BigDecimal) {
                    BigDecimal b = (BigDecimal) eadValue;
                    newRiskMeasure.setExtAttrByIndex(i, new BigDecimal(scale == 0 ? 0 : b.doubleValue() * scale));
                }
            }
            else if (scale < 0 &&
                    (ead.equals(RiskMeasureDescriptors.DURATION) ||
                            ead.equals(RiskMeasureDescriptors.CONVEXITY))) {
                // a negative quantity flips the sign of duration and convexity
                Double d = (Double) eadValue;
                newRiskMeasure.setExtAttrByIndex(i, new Double(-1 * d));
            }
            else if (!ead.equals(RiskMeasureDescriptors.BETA)) {
                // beta maps are not carried over to the scaled copy
                newRiskMeasure.setExtAttrByIndex(i, eadValue);
            }
            i++;
        }

        return newRiskMeasure;
    }

    public RiskMeasure copyScaled(BigDecimal qty, boolean includeAccruedInterest, Double bondLeverage) {

        return copyScaledFrom(this, qty, includeAccruedInterest, bondLeverage);
    }

    /**
     * Lists the value, then each attribute as the first three characters of its name with its
     * value. Doubles go through AppUtils.formatDouble, and names that share their first three
     * characters look alike in the output.
     */
    public String describe() {
        StringBuilder sbdr = new StringBuilder();

        sbdr.append("RiskMeasure: value=" + getValue() + " ");

        int i = 0;
        while (i < getNumEAD()) {
            String eadName = getEADByIndex(i).getName();
            sbdr.append(eadName.substring(0, Math.min(3, eadName.length()))).append("=");
            Object attr = getExtendedAttributeByIndex(i);

            if (attr == null) {
                sbdr.append("null ");
            }
            else if (attr instanceof Double) {
                sbdr.append(AppUtils.formatDouble(((Double) attr).doubleValue()))
                        .append(" ");
            }
            else {
                sbdr.append(attr.toString() + " ");
            }
            i++;
        }

        return sbdr.toString();
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * @return true unless the value is Double.MAX_VALUE, NaN or infinite
     */
    private boolean isFinite(double number) {

        return Double.MAX_VALUE != number &&
                !Double.isNaN(number) &&
                !Double.isInfinite(number);
    }

    /**
     * @param asxConverter optional
     */
    public static void applyAsxQuote(
            AbstractASXQuoteValueConverter asxConverter,
            RiskMeasure riskMeasure) {

        double delta = Double.NaN;
        double gamma = Double.NaN;

        if (asxConverter != null) {
            RiskMeasureValue value = riskMeasure.getValue();
            if (value != null) {
                double asxQuote = 100 - value.doubleValue();

                delta = asxConverter.calcASXDelta(asxQuote);
                gamma = asxConverter.calcASXGamma(asxQuote);
            }
        }

        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, delta);
        riskMeasure.setExtAttrByEAD(RiskMeasureDescriptors.GAMMA, gamma);
    }

    /**
     * Creates the BetaMap on first use and stores it before adding the entry. It returns false and
     * does nothing when the set lacks BETA, and true otherwise, even when an entry for cid was
     * already present.
     */
    public static boolean addBetaEntry(ContractID cid, double beta, RiskMeasure rm) {

        boolean changed = false;
        boolean supportsBeta = rm.isExtendedAttributeSupported(RiskMeasureDescriptors.BETA);
        if (supportsBeta) {
            BetaMap beta_map = rm.getExtendedAttribute(RiskMeasureDescriptors.BETA);
            if (beta_map == null) {
                beta_map = new BetaMap();
                rm.setExtAttrByEAD(RiskMeasureDescriptors.BETA, beta_map);
            }
            beta_map.put(cid, beta);
            changed = true;
        }

        return changed;
    }

}

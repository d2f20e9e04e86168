/*
 * Bond risk measure over BOND_SET whose bond measures start as NaN, meaning not yet known, while
 * delta and the leverage return factor start at 1. The predicates test for those NaN placeholders:
 * hasBondMeasures needs convexity, duration, DV01 and the ten-year hedge ratio all set, and
 * hasAccruedInterest checks accrued interest alone.
 */
package app.jalvatra;

import jutils.AppUtils;

import jalvatra.api.RiskMeasureDescriptors;

public class RiskMeasureBond extends RiskMeasure {

    /**
     * @return true unless the value is Float.MAX_VALUE, infinite or NaN
     */
    public static boolean isFiniteFloat(float f) {

        return Float.MAX_VALUE != f &&
                !Float.isInfinite(f) &&
                !Float.isNaN(f);
    }

    public RiskMeasureBond() {

        super(BOND_SET);

        setExtAttrByEAD(RiskMeasureDescriptors.CONVEXITY, Double.NaN);
        setExtAttrByEAD(RiskMeasureDescriptors.DURATION, Double.NaN);
        setExtAttrByEAD(RiskMeasureDescriptors.YR10_HEDGE_RATIO, Double.NaN);
        setExtAttrByEAD(RiskMeasureDescriptors.DV01, Double.NaN);

        setExtAttrByEAD(RiskMeasureDescriptors.DELTA, new Double(1.0));
        setExtAttrByEAD(RiskMeasureDescriptors.HISTORICAL_VOLATILITY, new Double(Double.NaN));

        setExtAttrByEAD(RiskMeasureDescriptors.ACCRUED_INTEREST, new Double(Double.NaN));
        setExtAttrByEAD(RiskMeasureDescriptors.LEVERAGE_RETURN_FACTOR, new Double(1.0));
    }

    public boolean hasAccruedInterest() {

        // Accrued interest must stay non-null; unboxing null here throws NullPointerException.
        return !Double.isNaN(getExtendedAttribute(RiskMeasureDescriptors.ACCRUED_INTEREST).doubleValue());
    }

    public boolean hasBondMeasures() {

        double convexity = getExtendedAttribute(RiskMeasureDescriptors.CONVEXITY).doubleValue();
        double duration = getExtendedAttribute(RiskMeasureDescriptors.DURATION).doubleValue();
        double dv01 = getExtendedAttribute(RiskMeasureDescriptors.DV01).doubleValue();
        double yr10HedgeRatio = getExtendedAttribute(RiskMeasureDescriptors.YR10_HEDGE_RATIO).doubleValue();

        // A single NaN measure among the four makes the result false.
        if (!Double.isNaN(convexity) &&
                !Double.isNaN(duration) &&
                !Double.isNaN(dv01) &&
                !Double.isNaN(yr10HedgeRatio)) {
            return true;
        }

        return false;
    }

    public boolean isValueFinite() {

        return AppUtils.isFiniteValue(getNumericValue());
    }

}

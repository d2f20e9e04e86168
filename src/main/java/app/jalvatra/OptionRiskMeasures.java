/*
 * Builds an option's risk-measure attributes. The constructor seeds defaults, and setBaseDate or
 * hasAccruedInterest later overwrite DELTA with a growth factor exp(rate × years). That factor
 * runs from a base date (or today) to the contract's last trading date, using the rate curve for
 * the settlement currency. When the contract has an underlying, its attributes are first copied
 * in. Many branches depend on FeatureFlags.isEnabled(), so the flag changes which checks and early
 * returns apply.
 */
package app.jalvatra;

import portfolio.xml.ClientHub;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRateCurve;
import com.ib.jolt.ref.time.Expiry;

import jalvatra.api.AttributeExtendableITF;
import jalvatra.api.ContractParameterDescriptors;
import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.EADSeqSet;
import jalvatra.api.RiskMeasureDescriptors;
import twslaunch.jutils.CurrentTimeCalendar;

public class OptionRiskMeasures extends RiskMeasure {
    private final ContractDetails contract;

    public OptionRiskMeasures(EADSeqSet sharedExtAttrs, ContractDetails contract) {
        super(sharedExtAttrs);
        // The flag is read once here; GAMMA is only seeded when it is off.
        boolean flag = FeatureFlags.isEnabled();
        setExtAttrByEAD(RiskMeasureDescriptors.EXPOSURE, Double.NaN);
        // DELTA starts at 1.0, a neutral growth factor that hasAccruedInterest later replaces.
        setExtAttrByEAD(RiskMeasureDescriptors.DELTA, 1.0);

        if (!flag) {
            if (contract.hasUnderlying()) {
                setExtAttrByEAD(RiskMeasureDescriptors.GAMMA, null);
            } else {
                setExtAttrByEAD(RiskMeasureDescriptors.GAMMA, 0.0);
            }
        }

        setExtAttrByEAD(RiskMeasureDescriptors.THETA, 0.0);
        setExtAttrByEAD(RiskMeasureDescriptors.RHO, Double.NaN);
        setExtAttrByEAD(RiskMeasureDescriptors.FUGIT, Double.NaN);
        setExtAttrByEAD(RiskMeasureDescriptors.TWS_HISTORICAL_VOLATILITY, null);
        setExtAttrByEAD(RiskMeasureDescriptors.TWS_CLOSE_HISTORICAL_VOLATILITY, null);
        this.contract = contract;
    }

    /**
     * BASE_DATE is stored before recomputing because hasAccruedInterest reads it to choose the
     * start of the compounding period.
     */
    public void setBaseDate(Expiry time) {
        setExtAttrByEAD(RiskMeasureDescriptors.BASE_DATE, time);
        hasAccruedInterest();
    }

    public void hasAccruedInterest() {
        boolean flag = FeatureFlags.isEnabled();
        // Attributes that this object also supports are copied from the underlying. With the flag
        // off, the method stops here, so DELTA keeps the copied or default value.
        if (this.contract.hasUnderlying()) {
            inheritRiskMeasures(this.contract.getUnderlying(), this);
            if (!flag) {
                return;
            }
        }

        double takerRatio = 1.0;
        try {
            Currency currency = this.contract.getExtendedAttribute(ContractParameterDescriptors.SETTLEMENT_CURRENCY);
            String str = null;
            // With the flag on, toString runs even for a null currency; the resulting exception is
            // caught below and leaves the factor at 1.0.
            if (flag || currency != null) {
                str = currency.toString();
            }

            InterestRateCurve rateCurve = ClientHub.getInstance().getRateCurves().getCurve(str);
            Expiry expiry = this.contract.getExtendedAttribute(ContractParameterDescriptors.LAST_TRADING_DATE);
            if (flag || expiry != null) {
                Expiry baseDate = expiry;
                // With the flag off, the base date always comes from the attribute and may be
                // null. With the flag on, a missing base date leaves it equal to expiry, giving T
                // = 0 and a factor of exp(0) = 1.
                if (!flag || this.getExtendedAttribute(RiskMeasureDescriptors.BASE_DATE) != null) {
                    baseDate = this.getExtendedAttribute(RiskMeasureDescriptors.BASE_DATE);
                }

                CurrentTimeCalendar dayCount = new CurrentTimeCalendar();
                double T;
                if (!flag && baseDate == null) {
                    // No base date: compound the spot rate from today to the last trading date
                    T = Expiry.getYearsTillExpiryWithIntegerDays(dayCount, expiry.cal());
                    double r = rateCurve.getRate(T);
                    // A rate of Double.MAX_VALUE yields NaN; otherwise, for example, r = 0.05 and
                    // T = 0.5 give exp(0.025) ≈ 1.0253.
                    if (r == Double.MAX_VALUE) {
                        takerRatio = Double.NaN;
                    } else {
                        takerRatio = Math.exp(r * T);
                    }
                } else {
                    // Compound the forward rate from the base date to the last trading date
                    T = Expiry.getYearsTillExpiryWithIntegerDays(baseDate.cal(), expiry.cal());
                    double rf = rateCurve.getForwardRate(Expiry.getYearsTillExpiryWithIntegerDays(dayCount, baseDate),
                            Expiry.getYearsTillExpiryWithIntegerDays(dayCount, expiry));
                    if (flag) {
                        takerRatio = Math.exp(rf * T);
                    } else if (rf == Double.MAX_VALUE) {
                        takerRatio = Double.NaN;
                    } else {
                        takerRatio = Math.exp(rf * T);
                    }
                }

                // A NaN T is stored as null only when the flag is off.
                this.setExtAttrByEAD(RiskMeasureDescriptors.TIME_TO_MATURITY, !flag && Double.isNaN(T) ? null : T);
            }
        } catch (Exception e) {
            // Any failure while looking up the currency, curve, dates or rates resets the factor
            // to 1.0.
            takerRatio = 1.0;
        }

        this.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, takerRatio);
    }

    /** Copies into target every attribute of source that target carries too. */
    private static void inheritRiskMeasures(AttributeExtendableITF source, RiskMeasure target) {
        for (int i = 0; i < source.getNumEAD(); i++) {
            ExtendedAttributeDescriptor<?> ead = source.getEADByIndex(i);
            if (target.isExtendedAttributeSupported(ead)) {
                target.setExtAttrByName(ead.getName(), source.getExtendedAttribute(ead));
            }
        }
    }
}

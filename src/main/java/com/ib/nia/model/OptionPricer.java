/*
 * Holds the inputs of one option valuation (underlying price, strike, time to expiry, rate,
 * dividend data, right and exercise style) together with the model volatility and model price
 * derived from them. Subclasses supply the actual pricing through calcPrice, calcPriceAtVol and
 * fillGreeks. The static applyParams loads a pricer from calculator inputs and flags, after which
 * recalculate stores a model price, and optionally greeks, at the current model volatility.
 * Payoff, forward and intrinsic values are computed here from the same fields, discounted by the
 * carry term from calcVarianceTerm. State round-trips through Properties, with fromProperties
 * choosing the European or American subclass from the stored style.
 */
package com.ib.nia.model;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.util.PropertiesUtils;
import com.ib.nia.control.ModelSession;
import com.ib.nia.model.OptionCalculator.Flag;
import com.ib.nia.model.data.Greeks;

import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Set;

public abstract class OptionPricer extends BaseModel {
   private static final boolean DEBUG = false;

   /**
    * Price at the given volatility without greeks; recalculate uses it for any argument other than
    * 1.
    */
   protected abstract double calcPriceAtVol(double vol);

   /**
    * Price at the given volatility that also fills the supplied Greeks; recalculate passes a newly
    * created object.
    */
   protected abstract double calcPrice(double vol, Greeks params);

   public abstract void fillGreeks(double vol, Greeks k);

   public boolean isTaxAdjDividend() {
      return taxAdjDividend;
   }


   public void setTaxAdjDividend(boolean taxAdjDividend) {
      this.taxAdjDividend = taxAdjDividend;
   }


   private DividendSchedule dividend;
   /**
    * Persisted only as the presence of the "taxAdjDvd" key, which fromProperties checks with
    * containsKey.
    */
   private boolean taxAdjDividend;

   private double underlyingPrice = Double.NaN;
   /**
    * Spot exactly as last passed to setUnderlying, before any volatility-option scaling, so
    * applyParams can rescale from it without compounding the factor.
    */
   private double lastUnderlyingPrice = Double.NaN;
   private ContractID contractId = ContractID.INVALID_CONID;
   private double optionPrice = Double.NaN;
   private double strike = Double.NaN;
   private double timeToExpiry = Double.NaN;
   /**
    * Subtracted from the discounted underlying in calcForwardValue; defaults to 0.
    */
   private double pvDividends = 0;
   private double dividendYield = 0;
   private double interestRate = Double.NaN;
   private OptionContract.ExStyle exStyle = OptionContract.ExStyle.EUROPEAN;
   private OptionContract.Right right = OptionContract.Right.CALL;
   /**
    * A null value makes isFuturesStyle return false.
    */
   private OptionContract.PremiumType premiumType = null;
   private final PricerCalculator calculator;
   private boolean quanto = false;
   /**
    * Replaced by recalculate(1), parsed by fromProperties and cleared by reset.
    */
   private Greeks greeks;    // may be null

   private GregorianCalendar expiryCalendar = null;
   /**
    * applyParams either adds it to the dividend yield or, for volatility options, places it in the
    * exponent of the cached discount.
    */
   private double fixedPayment = 0;

   private boolean volatilityOption = false;
   /**
    * Lazily computed exp((r - (yield + fixedPayment)) * T); NaN marks it stale, and the setters
    * for rate, yield and time reset it to NaN.
    */
   private double cachedDiscount = Double.NaN;

   // model-computed data
   private double modelVolatility = Double.NaN;
   private double modelPrice = Double.NaN;       // cached calculated option value


   public OptionPricer() {
      super(ModelCalculator.ModelType.OPT);
      // The calculator is built around a PricerFunction that is given this instance.
      PricerFunction calc = new PricerFunction(this);
      calculator = new PricerCalculator(calc);
   }

   public double getPayoffValue() {
      return getPayoffValue((Greeks) null);
   }

   /**
    * Returns the payoff value and, if greeks are given, fills them for that payoff.
    */
   public double getPayoffValue(Greeks greeks) {
      double value = calcPayoffValue();
      if (greeks != null) {
         // Strike discounted at the risk-free rate; only the call theta below uses it.
         final double xExpiry = strike * Math.exp(-interestRate * timeToExpiry);
         // Carry at zero volatility: the dividend yield, or 2r - yield for quanto options.
         final double varianceTerm = calcVarianceTerm(0.0);
         // A zero carry gives a factor of exactly 1; for example, carry 0.02 with T = 0.5 gives
         // exp(-0.01) ≈ 0.990.
         final double discount = varianceTerm == 0.0 ? 1.0 : Math.exp(-varianceTerm * timeToExpiry);
         // At payoff the value is linear in spot, so gamma and vega are zero.
         greeks.setGamma(0.0);
         greeks.setVega(0.0);
         // In the money, delta is plus or minus the carry discount and theta is a per-day figure,
         // divided by 365.
         if (value > 0.0) {
            if (OptionContract.Right.CALL.equals(right)) {
               greeks.setDelta(discount);
               // Example: carry 0, r = 0.05, X = 100, T = 1 gives xExpiry ≈ 95.12 and theta ≈
               // -4.756 / 365 ≈ -0.0130.
               greeks.setTheta((varianceTerm * underlyingPrice * discount - interestRate * xExpiry) / 365.0);
               return value;
            }
            greeks.setDelta(-discount);
            greeks.setTheta(0.0);
            return value;
         }
         // Out of the money the value is 0; the underlying delta and theta are zeroed alongside
         // gamma and vega.
         greeks.setUnderlyingDelta(0.0);
         greeks.setTheta(0.0);
      }
      return value;
   }

   /**
    * Recalculate Option metrics
    *
    * @param which 1 to also compute the greeks
    */
   @Override
   public void recalculate(int which) {

      // A fresh Greeks object is built for each full recalculation, so a reference obtained
      // earlier from getGreeks is not overwritten.
      if (which == 1) {
         greeks = new Greeks();
         modelPrice = calcPrice(modelVolatility, greeks);
      } else {
         modelPrice = calcPriceAtVol(modelVolatility);
      }
   }

   public double getUnderlyingPrice() {
      return underlyingPrice;
   }

   public double getModelPrice() {
      return modelPrice;
   }

   public void setModelPrice(double modelPrice) {
      this.modelPrice = modelPrice;
   }

   public double getModelVolatility() {
      return modelVolatility;
   }

   public void setModelVolatility(double modelVolatility) {
      this.modelVolatility = modelVolatility;
   }

   public double getOptionPrice() {
      return optionPrice;
   }

   public void setOptionPrice(double optionPrice) {
      this.optionPrice = optionPrice;
   }

   public Right getRight() {
      return right;
   }

   public void setRight(Right right) {
      this.right = right;
   }

   public PremiumType getPremiumType() {
      return premiumType;
   }

   public double getFixedPayment() {
      return fixedPayment;
   }

   public boolean isVolatilityOption() {
      return volatilityOption;
   }

   public void setPremiumType(PremiumType premiumType) {
      this.premiumType = premiumType;
   }

   public boolean isFuturesStyle() {
      if (premiumType == null)
         return false;
      return premiumType == PremiumType.FUTSTYLE;
   }

   public boolean isQuanto() {
      return quanto;
   }

   public void setQuanto(boolean quanto) {
      this.quanto = quanto;
   }

   /**
    * Carry term used for discounting: the dividend yield, or for quanto
    * options 2r - yield - sigma^2.
    *
    * @param sigma - volatility to use, NaN is treated as 0
    * @return the carry term
    */
   protected double calcVarianceTerm(double sigma) {
      // For non-quanto options the sigma argument is ignored.
      if (!quanto) {
         return dividendYield;
      }
      if (Double.isNaN(sigma)) {
         sigma = 0;
      }
      // Example: r = 0.03, yield = 0.01, sigma = 0.2 gives 0.06 - 0.01 - 0.04 = 0.01.
      return 2.0 * interestRate - dividendYield - sigma * sigma;
   }

   /**
    *
    * @return Returns the Strike.
    */
   public double getStrike() {
      return strike;
   }

   /**
    *
    *
    * @param strike
    *            The strike to set.
    */
   public void setStrike(double strike) {
      this.strike = strike;
   }

   /**
    *
    * @return Returns the Exercise Style.
    */
   public ExStyle getExStyle() {
      return exStyle;
   }

   /**
    *
    *
    * @param exStyle
    *            The Exercise Style to set.
    */
   public void setExStyle(ExStyle exStyle) {
      this.exStyle = exStyle;
   }

   /**
    *
    * @return Returns the Time to Expiry.
    */
   public double getTimeToExpiry() {
      return timeToExpiry;
   }

   /**
    *
    *
    * @param timeToExpiry
    *            Time to Expiry to set.
    */
   public void setTimeToExpiry(double timeToExpiry) {
      this.timeToExpiry = timeToExpiry;
      // T appears in the cached discount exponent, so the cache must be recomputed.
      cachedDiscount = Double.NaN;
   }

   /**
    *
    * @return Returns the Spot Price (i.e. Underlying Price).
    */
   public double getSpotPrice() {
      return underlyingPrice;
   }

   /**
    *
    * @param spotPrice
    *            the Spot Price (i.e. Underlying Price) to set.
    * @param contractId
    */
   public void setUnderlying(double spotPrice, ContractID contractId) {
      this.underlyingPrice = spotPrice;
      this.lastUnderlyingPrice = spotPrice;
      this.contractId = contractId;
      // The scale factor uses rate, yield, fixed payment and time as currently set. Later changes
      // to these clear the cache but do not rescale underlyingPrice, so they need to be set before
      // this call.
      if (isVolatilityOption())
         this.underlyingPrice *= calcCachedDiscount();
   }

   private double calcCachedDiscount() {
      // Example: r = 0.05, yield = 0.05 (applyParams sets it to the rate), fixedPayment = 0.01, T
      // = 0.5 gives exp(-0.005) ≈ 0.995.
      if (Double.isNaN(cachedDiscount))
         cachedDiscount = Math.exp((interestRate - (dividendYield + fixedPayment)) * timeToExpiry);

      return cachedDiscount;
   }

   public ContractID getContractId() {
      return contractId;
   }

   /**
    * Gets the PV of Dividends.
    *
    * @return Returns the PV of Dividends.
    */
   public double getPvDividends() {
      return pvDividends;
   }

   /**
    * Sets the PV of Dividends.
    *
    * @param pvDividends
    *            the PV of Dividends parameter to set.
    */
   public void setPvDividends(double pvDividends) {
      this.pvDividends = pvDividends;
   }

   /**
    * Gets the Dividend Yield.
    *
    * @return Returns the Dividend Yield.
    */
   public double getDividendYield() {
      return dividendYield;
   }

   /**
    * Sets the Dividend Yield to use.
    *
    * @param dividendYield
    *            the Dividend Yield to set.
    */
   public void setDividendYield(double dividendYield) {
      this.dividendYield = dividendYield;
      // Yield is part of the cached discount exponent.
      cachedDiscount = Double.NaN;
   }

   /**
    *
    * @return Returns the Interest Rate parameter being used in calculations.
    */
   public double getInterestRate() {
      return interestRate;
   }

   /**
    *
    *
    * @param interestRate
    *            the Interest Rate to be used in calculations.
    */
   public void setInterestRate(double interestRate) {
      this.interestRate = interestRate;
      // Rate is part of the cached discount exponent.
      cachedDiscount = Double.NaN;
   }

   /**
    *
    * @return Returns the calculator.
    */
   public PricerCalculator getCalculator() {
      return calculator;
   }

   public DividendSchedule getDividend() {
      return dividend;
   }

   public void setDividend(DividendSchedule dividend) {
      this.dividend = dividend;
   }

   public Greeks getGreeks() {
      return greeks;
   }
   public GregorianCalendar getExpiryCalendar() {
      return expiryCalendar;
   }

   /**
    * Sets the calendar object containing the expiry date
    * @param calendar
    */
   public void setExpiryCalendar(GregorianCalendar calendar) {
      this.expiryCalendar = calendar;
   }

   /**
    * Reset model parameters to defaults
    */
   public void reset() {
      // Only valuation inputs and results are cleared; contractId, right, exStyle, premiumType,
      // quanto, volatilityOption, taxAdjDividend, expiryCalendar and lastUnderlyingPrice keep
      // their values.
      dividend = null;
      underlyingPrice = Double.NaN;
      optionPrice = Double.NaN;
      strike = Double.NaN;
      timeToExpiry = Double.NaN;
      pvDividends = 0;
      dividendYield = 0;
      interestRate = Double.NaN;
      cachedDiscount = Double.NaN;
      fixedPayment = Double.NaN;
      modelVolatility = Double.NaN;
      modelPrice = Double.NaN;
      greeks = null;
   }

   /**
    * European value is the forward minus the discounted strike, floored at zero. For a call with
    * forward 105, X = 100, r = 0.05 and T = 1 this gives 105 - 95.12 = 9.88; an American call with
    * spot 112 is then raised to its exercise value of 12.
    */
   protected double calcPayoffValue() {
      double cv = calcForwardValue();
      final double xExpory = strike * Math.exp(-interestRate * timeToExpiry);
      if (OptionContract.Right.CALL.equals(right)) {
         cv = Math.max(0, cv - xExpory);
      } else {
         cv = Math.max(0, xExpory - cv);
      }

      if (OptionContract.ExStyle.AMERICAN.equals(exStyle)) {
         double intrinsicValue = underlyingPrice - strike;
         if (Right.CALL.equals(right)) {
            cv = Math.max(cv, intrinsicValue);
         } else {
            cv = Math.max(cv, -intrinsicValue);
         }
      }

      return cv;
   }

   public double calcForwardValue() {
      double dividends = getPvDividends();
      // The model volatility only matters here for quanto options, where it enters the carry term.
      double varianceTerm = calcVarianceTerm(modelVolatility);
      double discount = varianceTerm == 0 ? 1.0 : Math.exp(-varianceTerm * timeToExpiry);
      double forward = underlyingPrice * discount - dividends;

      // Flooring at zero keeps large dividends from producing a negative forward; for example, S =
      // 100, carry 0.02, T = 1 and pvDividends 3 give 98.02 - 3 ≈ 95.02.
      return Math.max(0, forward);
   }

   @Override
   protected void saveToProperties(Properties props) {
      // Base-class properties are written first and then this class adds its own keys.
      super.saveToProperties(props);

      // With no schedule the "ds" key is omitted.
      if (dividend != null)
         props.setProperty("ds", dividend.serialize());
      // Double.toString writes NaN as "NaN", which Double.valueOf in fromProperties reads back as
      // NaN.
      props.setProperty("undPrice", Double.toString(underlyingPrice));
      props.setProperty("optPrice", Double.toString(optionPrice));
      props.setProperty("X", Double.toString(strike));
      props.setProperty("T", Double.toString(timeToExpiry));
      props.setProperty("pvDvd", Double.toString(pvDividends));
      props.setProperty("yld", Double.toString(dividendYield));
      props.setProperty("r", Double.toString(getInterestRate()));
      props.setProperty("style", exStyle.toString());
      props.setProperty("right", right.toString());
      props.setProperty("mdlVol", Double.toString(modelVolatility));
      props.setProperty("mdlPrice", Double.toString(modelPrice));
      if (isTaxAdjDividend())
         props.setProperty("taxAdjDvd", "T");
      if (this.greeks != null)
         props.setProperty("greeks", greeks.serialize());

      if (premiumType != null)
         props.setProperty("premType", premiumType.toString());
      props.setProperty("referenceUnderId", contractId.toString());
   }

   @Override
   public String toXml() {
      Properties props = new Properties();
      saveToProperties(props);
      return PropertiesUtils.propsToXml(props, "");
   }

   /**
    * Create and initialize an appropriate OptionPricer class
    */
   public static OptionPricer fromProperties(Properties props, ModelSession modelSession) throws ParseException {
      // Enum.valueOf throws when the style key is missing or unknown.
      final ExStyle style = ExStyle.valueOf(props.getProperty("style"));
      final OptionPricer result;
      if (ExStyle.EUROPEAN.equals(style)) {
         result = new EuropeanOptionPricer();
      } else {
         // Boolean.valueOf yields false when "isidx" is absent.
         boolean isIndex = Boolean.valueOf(props.getProperty("isidx"));
         result = new AmericanOptionPricer(modelSession, isIndex);
      }
      result.setExStyle(style);
      DividendSchedule ds = DividendSchedule.parse(props.getProperty("ds"));
      // These numeric keys are required: Double.valueOf throws on a missing or malformed value.
      double undPrice = Double.valueOf(props.getProperty("undPrice"));
      double optPrice = Double.valueOf(props.getProperty("optPrice"));
      double X = Double.valueOf(props.getProperty("X"));
      double T = Double.valueOf(props.getProperty("T"));
      double pvDvd = Double.valueOf(props.getProperty("pvDvd"));
      double yld = Double.valueOf(props.getProperty("yld"));
      double r = Double.valueOf(props.getProperty("r"));
      Right right = Right.valueOf(props.getProperty("right"));
      double mdlVol = Double.valueOf(props.getProperty("mdlVol"));
      double mdlPrice = Double.valueOf(props.getProperty("mdlPrice"));
      Greeks greeks = Greeks.parse(props.getProperty("greeks"));
      // Only the key's presence matters, not its value.
      boolean isTaxAdjDvd = props.containsKey("taxAdjDvd");

      // The contract id falls back to 0 when the key is missing or does not parse, because any
      // Throwable is swallowed.
      int conId = 0;
      try {
         conId = Integer.parseInt(props.getProperty("referenceUnderId"));
      } catch (Throwable throwable) {

      }

      String premType = props.getProperty("premType");
      final PremiumType pt = premType != null ? PremiumType.valueOf(premType) : null;

      result.setDividend(ds);
      result.setTaxAdjDividend(isTaxAdjDvd);
      // On a new instance volatilityOption is false, so setUnderlying stores the price unscaled
      // even though rate, yield and time are set only afterwards.
      result.setUnderlying(undPrice, new ContractID(conId));
      result.setOptionPrice(optPrice);
      result.setStrike(X);
      result.setTimeToExpiry(T);
      result.setPvDividends(pvDvd);
      result.setDividendYield(yld);
      result.setInterestRate(r);
      result.setRight(right);
      result.setModelVolatility(mdlVol);
      result.setModelPrice(mdlPrice);
      result.setPremiumType(pt);
      // Stored greeks are restored directly rather than recomputed through recalculate.
      result.greeks = greeks;
      return result;
   }

   public void copyFrom(OptionPricer other) {
      // The dividend schedule and calendar are cloned, so later changes to them are not shared
      // with other; the greeks go through the Greeks copy constructor.
      dividend = (DividendSchedule)other.dividend.clone();
      underlyingPrice = other.underlyingPrice;
      optionPrice = other.optionPrice;
      strike = other.strike;
      timeToExpiry = other.timeToExpiry;
      pvDividends = other.pvDividends;
      dividendYield = other.dividendYield;
      interestRate = other.interestRate;
      exStyle = other.exStyle;
      right = other.right;
      expiryCalendar = other.expiryCalendar == null ? null : (GregorianCalendar)other.expiryCalendar.clone();
      premiumType = other.premiumType;
      modelVolatility = other.modelVolatility;
      lastUnderlyingPrice = other.lastUnderlyingPrice;
      volatilityOption = other.volatilityOption;
      fixedPayment = other.fixedPayment;
      cachedDiscount = other.cachedDiscount;
      modelPrice = other.modelPrice;
      greeks = new Greeks(other.greeks);
      // contractId and taxAdjDividend are not copied and keep this object's values.
      quanto = other.quanto;
   }

   /** Returns string representation of this object */
   @Override
   public String toString() {
      return toXml();
   }

   /**
    * Fills the intrinsic and extrinsic values of the greeks using the option
    * price and spot price provided. The other inputs of this pricer (like
    * strike, interest rate, time to expiry) are used as currently set.
    *
    * @param optionPrice
    * @param spotPrice
    * @param greeks
    */
   public void updateGreeks(double optionPrice, double spotPrice, Greeks greeks) {
      fillValues(optionPrice, spotPrice, greeks, this);
   }

   /**
    * Fill intrinsic and extrinsic values; a negative theta is capped in size
    * by the extrinsic value.
    */
   private static void fillValues(double optionPrice, double spotPrice, Greeks greeks, OptionPricer pricer) {
      // Theta is read before the values are filled so it can be capped below.
      final double theta = greeks.getTheta();
      final double intrinsicValue = calcOptionValue(spotPrice, pricer);
      greeks.setIntrinsicValue(intrinsicValue);

      // The extrinsic value is the option price minus this intrinsic value, floored at zero.
      final double exerciseValue = calcExerciseValue(optionPrice, intrinsicValue);
      greeks.setExtrinsicValue(exerciseValue);

      // Only a present, negative theta is adjusted.
      if (Double.isNaN(theta)) {
         return;
      }
      if (theta >= 0) {
         return;
      }
      // The decay magnitude is capped by the extrinsic value: theta -0.5 with extrinsic 0.3
      // becomes -0.3. A NaN extrinsic value propagates through min and max, so theta becomes NaN.
      final double maxExtrinsicValue = -1.0 * Math.max(0, Math.min(Math.abs(theta), exerciseValue));
      // Theta is written only when the capped value differs.
      if (maxExtrinsicValue != theta) {
         greeks.setTheta(maxExtrinsicValue);
      }
   }

   /**
    * Part of the option price above its intrinsic value, floored at zero.
    */
   public static double calcExerciseValue(double optionPrice, double intrinsicValue) {
      // A NaN option price gives NaN. Otherwise, for example, price 5 with intrinsic value 3.2
      // gives 1.8, and price 3 gives 0.
      if (Double.isNaN(optionPrice)) {
         return Double.NaN;
      }
      return Math.max(0, optionPrice - intrinsicValue);
   }

   /**
    * Intrinsic value of the option for the given underlying price; for American
    * options immediate exercise is also taken into account.
    */
   public static double calcOptionValue(double underlyingPrice, OptionPricer pricer) {
      if (pricer == null) {
         return Double.NaN;
      }
      // The forward is taken from the pricer's own stored underlying, while the early-exercise
      // checks below use the underlyingPrice argument.
      final double forwardPrice = pricer.calcForwardValue();
      final double rate = pricer.getInterestRate();
      final double time = pricer.getTimeToExpiry();
      final double strike = pricer.getStrike();
      // Positive when the forward exceeds the strike discounted at the risk-free rate over the
      // time to expiry.
      final double difference = forwardPrice - strike * Math.exp(-rate * time);

      double optionValue;
      if (pricer.getRight() == Right.CALL) {
         optionValue = Math.max(0.0, difference);
         if (OptionContract.ExStyle.AMERICAN.equals(pricer.getExStyle())) {
            final double intrinsicDelta = underlyingPrice - strike;
            // An American call is worth at least spot minus strike when that amount is positive.
            if (intrinsicDelta > 0.0 && optionValue < intrinsicDelta) {
               optionValue = intrinsicDelta;
            }
         }
      } else { // Right.PUT
         optionValue = Math.max(0.0, -difference);
         if (OptionContract.ExStyle.AMERICAN.equals(pricer.getExStyle())) {
            double intrinsicValue = strike - underlyingPrice;
            // An American put is worth at least strike minus spot when that amount is positive.
            if (intrinsicValue > 0 && optionValue < intrinsicValue) {
               optionValue = intrinsicValue;
            }
         }
      }

      return optionValue;
   }

   public static void applyParams(OptionPricer m_optPricer, Right rt, DividendSchedule ds, Double vol, Double divYield, double strike, double days, double irRate,
         double undPrice, PremiumType _premiumType, Set<OptionCalculator.Flag> flags) {

      // Options on futures get no dividend schedule; otherwise a null ds leaves the pricer's
      // current schedule in place.
      final boolean futureOption = flags.contains(OptionCalculator.Flag.FutureOption);
      if (futureOption) {
         m_optPricer.setDividend(DividendSchedule.NONE);
      } else if (ds != null) {
         m_optPricer.setDividend(ds);
      }
      // Setting rate and time also invalidates the cached discount.
      m_optPricer.setInterestRate(irRate);
      m_optPricer.setStrike(strike);
      m_optPricer.setTimeToExpiry(days);
      m_optPricer.setRight(rt);
      m_optPricer.setPremiumType(_premiumType);

      if (futureOption) {
         // Futures-style premium: with rate, yield and dividends all zero the carry factor is 1
         // and the strike is undiscounted.
         if (m_optPricer.isFuturesStyle()) {
            m_optPricer.setInterestRate(0.0);
            m_optPricer.setDividendYield(0.0);
            m_optPricer.setPvDividends(0.0);
         } else {
            // With the yield equal to the rate, calcForwardValue gives S * exp(-r T), the futures
            // price discounted at r.
            m_optPricer.setDividendYield(irRate);
            m_optPricer.setPvDividends(0.0);
         }
      } else if (flags.contains(OptionCalculator.Flag.VolatilityOption)) {
         // Once set, the volatility-option flag stays true for this pricer, because reset does not
         // clear it. The yield equals the rate, so the cached discount reduces to
         // exp(-fixedPayment * T).
         m_optPricer.volatilityOption = true;
         m_optPricer.setDividendYield(irRate);
         m_optPricer.setPvDividends(0.0);
      } else {
         m_optPricer.setPvDividends(undPrice);
         if (vol != null) {
            m_optPricer.setDividendYield(vol);
         }
      }

      // The quanto and tax flags are overwritten on every call, unlike the dividend schedule.
      final boolean quanto = flags.contains(Flag.Quanto);
      m_optPricer.setQuanto(quanto);
      m_optPricer.setTaxAdjDividend(flags.contains(Flag.TaxAdjustedDividend));
      // Without a fixed payment, fixedPayment and the underlying are left untouched.
      if (divYield == null) {
         return;
      }
      m_optPricer.fixedPayment = divYield;
      if (flags.contains(OptionCalculator.Flag.VolatilityOption)) {
         // No underlying price has been set yet, so there is nothing to rescale.
         if (Double.isNaN(m_optPricer.lastUnderlyingPrice)) {
            return;
         }
         // The cache is cleared so the new fixedPayment enters the factor. setUnderlying then
         // rescales from the unscaled lastUnderlyingPrice, so repeated calls do not compound the
         // factor.
         m_optPricer.cachedDiscount = Double.NaN;
         m_optPricer.setUnderlying(m_optPricer.lastUnderlyingPrice, m_optPricer.contractId);
      } else {
         // For other options the fixed payment is added to the yield; for example, 0.02 plus 0.01
         // gives 0.03.
         m_optPricer.setDividendYield(m_optPricer.getDividendYield() + divYield);
      }
   }
}

/*
 * Prices European options with Black-Scholes. The forward is the spot reduced by the carry term,
 * minus the present value of dividends; the strike is discounted at the interest rate. The same
 * call fills the greeks when given a Greeks object, and cnd supplies the normal distribution.
 */
package com.ib.nia.model;

import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.nia.model.data.Greeks;

/** Black-Scholes pricer of European options on a spot reduced by yield and present value of dividends. */
public class EuropeanOptionPricer extends OptionPricer {

   @Override
   protected double calcPriceAtVol(double vol) {
      return calcPrice(vol, null);
   }

   @Override
   protected double calcPrice(double vol, Greeks params) {
      final double spot = getUnderlyingPrice();
      final double t = getTimeToExpiry();
      final double r = getInterestRate();
      final double carry = Math.exp(-calcVarianceTerm(vol) * t);
      // Floored at zero when dividends exceed the carried spot. A zero forward gives d1 = −∞, so a
      // call is worth 0.
      final double forward = Math.max(0, spot * carry - getPvDividends());
      final double strike = getStrike() * Math.exp(-r * t);
      // Zero, negative or NaN time or volatility falls back to the payoff value before any square
      // root or division by them.
      if (!(t > 0) || !(vol > 0)) {
         return getPayoffValue(params);
      }
      final double sd = vol * Math.sqrt(t);
      final double d1 = (Math.log(forward / strike) + sd * sd / 2) / sd;
      final double d2 = d1 - sd;
      final boolean call = Right.CALL.equals(getRight());
      final double price = call ? forward * cnd(d1) - strike * cnd(d2) : strike * cnd(-d2) - forward * cnd(-d1);
      if (params != null) {
         final double density = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
         final double q = calcVarianceTerm(vol);
         final double delta = carry * (call ? cnd(d1) : cnd(d1) - 1);
         params.setDelta(delta);
         params.setUnderlyingDelta(delta);
         params.setGamma(carry * density / (spot * sd));
         // Vega is scaled to a one-point (0.01) change in volatility, and theta below to one day.
         params.setVega(forward * density * Math.sqrt(t) / 100);
         final double decay = -forward * density * vol / (2 * Math.sqrt(t));
         params.setTheta((call ? decay - r * strike * cnd(d2) + q * forward * cnd(d1)
               : decay + r * strike * cnd(-d2) - q * forward * cnd(-d1)) / 365.0);
      }
      return price;
   }

   @Override
   public void fillGreeks(double vol, Greeks k) {
      calcPrice(vol, k);
   }

   /** Standard normal distribution function (Abramowitz-Stegun 26.2.17). */
   static double cnd(double x) {
      if (Double.isNaN(x)) {
         return Double.NaN;
      }
      final double k = 1 / (1 + 0.2316419 * Math.abs(x));
      final double poly = k * (0.319381530 + k * (-0.356563782 + k * (1.781477937 + k * (-1.821255978 + k * 1.330274429))));
      final double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * poly;
      // The polynomial gives the upper tail for |x|, and negative inputs use N(−x) = 1 − N(x). At
      // x = 0, k is 1, the polynomial sums to about 1.2533 and the tail to 0.5000, so the result
      // is 0.5.
      return x >= 0 ? 1 - tail : tail;
   }
}

/*
 * Wraps a function from volatility to price, either pricing at a given volatility or inverting the
 * function by bisection over a fixed range.
 */
package com.ib.nia.model;

/** Solves a pricer's function for the volatility that gives a price. */
public class PricerCalculator {
   private static final double MIN_VOL = 1e-4;
   private static final double MAX_VOL = 5.0;
   private static final double TOLERANCE = 1e-8;

   private final PricerFunction function;

   public PricerCalculator(PricerFunction function) {
      this.function = function;
   }

   public double price(double volatility) {
      return function.value(volatility);
   }

   /**
    * Implied volatility by bisection, as the price rises with volatility; NaN when the price lies
    * outside what volatilities between 0.01% and 500% give.
    */
   public double impliedVolatility(double price) {
      double lo = MIN_VOL;
      double hi = MAX_VOL;
      // Prices at both ends of the range are checked first, with the tolerance as slack, which
      // costs two extra function calls.
      if (Double.isNaN(price) || price < function.value(lo) - TOLERANCE || price > function.value(hi) + TOLERANCE) {
         return Double.NaN;
      }
      // Each pass halves the bracket. From a width near 5, it falls below 1e-8 after 29 passes,
      // well within the 200-pass cap.
      for (int i = 0; i < 200 && hi - lo > TOLERANCE; i++) {
         double mid = (lo + hi) / 2;
         if (function.value(mid) < price) {
            lo = mid;
         } else {
            hi = mid;
         }
      }
      return (lo + hi) / 2;
   }
}

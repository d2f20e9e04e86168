/*
 * Adapts an option pricer into a function of volatility alone; it prices without filling any
 * greeks.
 */
package com.ib.nia.model;

/** The option price of a pricer as a function of volatility. */
public class PricerFunction {
   private final OptionPricer pricer;

   public PricerFunction(OptionPricer pricer) {
      this.pricer = pricer;
   }

   public double value(double volatility) {
      return pricer.calcPriceAtVol(volatility);
   }
}

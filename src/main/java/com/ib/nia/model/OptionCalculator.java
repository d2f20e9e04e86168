package com.ib.nia.model;

/** Pricing of one option contract with the flags its contract sets. */
public final class OptionCalculator {
   /** Contract properties that change how an option is priced. */
   public enum Flag { FutureOption, VolatilityOption, Quanto, TaxAdjustedDividend }

   private OptionCalculator() {
   }
}

/*
 * Holds per-session model settings, at present the binomial step count, together with a
 * ModelService of its own.
 */
package com.ib.nia.control;

import com.ib.nia.service.ModelService;

/** Settings of one model navigator session that its models read. */
public class ModelSession {
   private final ModelService service = new ModelService();
   /**
    * AmericanOptionPricer reads this on every pricing. Fewer than 3 steps leave its delta, gamma
    * and theta at NaN.
    */
   private int binomialSteps = 200;

   public ModelService service() {
      return service;
   }

   /** Steps of the binomial tree of American options. */
   public int getBinomialSteps() {
      return binomialSteps;
   }

   public void setBinomialSteps(int binomialSteps) {
      this.binomialSteps = binomialSteps;
   }
}

/*
 * Names the model types, of which options are the only one; the class cannot be instantiated.
 */
package com.ib.nia.model;

/** Kinds of models the navigator calculates. */
public final class ModelCalculator {
   public enum ModelType { OPT }

   private ModelCalculator() {
   }
}

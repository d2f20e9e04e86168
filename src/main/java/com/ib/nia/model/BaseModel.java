/*
 * Base of the pricing models. It fixes the model type and writes it as property type; subclasses
 * such as AmericanOptionPricer add their own properties after calling super.
 */
package com.ib.nia.model;

import java.util.Properties;

/**
 * A pricing model of one contract: it recalculates its values from its inputs and saves them as
 * properties.
 */
public abstract class BaseModel {
   private final ModelCalculator.ModelType type;

   protected BaseModel(ModelCalculator.ModelType type) {
      this.type = type;
   }

   public ModelCalculator.ModelType getType() {
      return type;
   }

   /**
    * @param which 1 to also compute the greeks
    */
   public abstract void recalculate(int which);

   public abstract String toXml();

   protected void saveToProperties(Properties props) {
      props.setProperty("type", type.name());
   }
}

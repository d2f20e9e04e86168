/*
 * Holds the option sensitivities and the intrinsic/extrinsic value split that pricers fill, with
 * NaN marking a value not yet computed. serialize writes the seven values separated by semicolons
 * and parse reads them back in the same order, so the two must change together.
 */
package com.ib.nia.model.data;

import java.text.ParseException;

/** Sensitivities of an option value, with its intrinsic and extrinsic parts. */
public class Greeks {
   private double delta = Double.NaN;
   private double gamma = Double.NaN;
   private double vega = Double.NaN;
   private double theta = Double.NaN;
   private double underlyingDelta = Double.NaN;
   private double intrinsicValue = Double.NaN;
   private double extrinsicValue = Double.NaN;

   public Greeks() {
   }

   public Greeks(Greeks other) {
      // A null source leaves every value at NaN.
      if (other != null) {
         delta = other.delta;
         gamma = other.gamma;
         vega = other.vega;
         theta = other.theta;
         underlyingDelta = other.underlyingDelta;
         intrinsicValue = other.intrinsicValue;
         extrinsicValue = other.extrinsicValue;
      }
   }

   public double getDelta() { return delta; }
   public void setDelta(double delta) { this.delta = delta; }
   public double getGamma() { return gamma; }
   public void setGamma(double gamma) { this.gamma = gamma; }
   public double getVega() { return vega; }
   public void setVega(double vega) { this.vega = vega; }
   public double getTheta() { return theta; }
   public void setTheta(double theta) { this.theta = theta; }
   public double getUnderlyingDelta() { return underlyingDelta; }
   public void setUnderlyingDelta(double underlyingDelta) { this.underlyingDelta = underlyingDelta; }
   public double getIntrinsicValue() { return intrinsicValue; }
   public void setIntrinsicValue(double intrinsicValue) { this.intrinsicValue = intrinsicValue; }
   public double getExtrinsicValue() { return extrinsicValue; }
   public void setExtrinsicValue(double extrinsicValue) { this.extrinsicValue = extrinsicValue; }

   /** The values separated by ';' in the order of the fields. */
   public String serialize() {
      // Double's text form keeps NaN readable by parseDouble, so a partly filled object survives
      // the round trip, for example "0.5;NaN;NaN;NaN;0.5;NaN;NaN".
      return delta + ";" + gamma + ";" + vega + ";" + theta + ";" + underlyingDelta + ";" + intrinsicValue + ";" + extrinsicValue;
   }

   /** Null for null text, the reverse of serialize otherwise. */
   public static Greeks parse(String text) throws ParseException {
      if (text == null) {
         return null;
      }
      String[] v = text.split(";");
      // split drops trailing empty fields, so text ending in ';' with its last value missing
      // yields six parts and fails here. Any count other than seven fails the same way, always
      // with offset 0.
      if (v.length != 7) {
         throw new ParseException(text, 0);
      }
      try {
         Greeks g = new Greeks();
         g.delta = Double.parseDouble(v[0]);
         g.gamma = Double.parseDouble(v[1]);
         g.vega = Double.parseDouble(v[2]);
         g.theta = Double.parseDouble(v[3]);
         g.underlyingDelta = Double.parseDouble(v[4]);
         g.intrinsicValue = Double.parseDouble(v[5]);
         g.extrinsicValue = Double.parseDouble(v[6]);
         return g;
      } catch (NumberFormatException e) {
         // A field that is not a number, such as an empty one between two semicolons, also ends
         // here with offset 0.
         throw new ParseException(text, 0);
      }
   }

   @Override
   public String toString() {
      return serialize();
   }
}

/*
 * Prices American calls and puts on a recombining binomial tree, allowing early exercise at every
 * node. Delta, gamma and theta are read off the tree's first two steps. Vega comes from a second
 * tree built at a volatility one point higher. The step count comes from the session, or is 200
 * when there is no session. The index flag is written out as property isidx.
 */
package com.ib.nia.model;

import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.nia.control.ModelSession;
import com.ib.nia.model.data.Greeks;

/**
 * Binomial (Cox-Ross-Rubinstein) pricer of American options; dividends are taken out of the spot
 * as their present value, and the yield is the carry of the tree.
 */
public class AmericanOptionPricer extends OptionPricer {
   private static final int DEFAULT_STEPS = 200;

   private final ModelSession session;
   private final boolean index;

   public AmericanOptionPricer(ModelSession session, boolean index) {
      this.session = session;
      this.index = index;
   }

   public boolean isIndex() {
      return index;
   }

   @Override
   protected void saveToProperties(java.util.Properties props) {
      super.saveToProperties(props);
      props.setProperty("isidx", Boolean.toString(index));
   }

   @Override
   protected double calcPriceAtVol(double vol) {
      return calcPrice(vol, null);
   }

   @Override
   protected double calcPrice(double vol, Greeks params) {
      final double t = getTimeToExpiry();
      // Catches zero, negative and NaN time or volatility, which would break the tree's step
      // sizes. In those cases the option is valued by its payoff alone.
      if (!(t > 0) || !(vol > 0)) {
         return getPayoffValue(params);
      }
      final double[] result = tree(vol, t);
      if (params != null) {
         params.setDelta(result[1]);
         params.setUnderlyingDelta(result[1]);
         params.setGamma(result[2]);
         params.setTheta(result[3] / 365.0);
         // Vega is the price change for a volatility 0.01 higher, so a second full tree is built
         // whenever greeks are requested.
         params.setVega((tree(vol + 0.01, t)[0] - result[0]));
      }
      return result[0];
   }

   @Override
   public void fillGreeks(double vol, Greeks k) {
      calcPrice(vol, k);
   }

   /** Price, delta, gamma and yearly theta from the first steps of the tree. */
   private double[] tree(double vol, double t) {
      final int n = session != null ? session.getBinomialSteps() : DEFAULT_STEPS;
      final double r = getInterestRate();
      final double q = calcVarianceTerm(vol);
      final double strike = getStrike();
      final double spot = Math.max(0, getUnderlyingPrice() - getPvDividends());
      final double dt = t / n;
      // With vol 0.2, t of 1 and 200 steps: dt is 0.005, u = e^0.01414 ≈ 1.0142 and d ≈ 0.9860.
      // Since d = 1/u, the tree recombines, and node i of step j sits at spot·u^(j−2i), with node
      // 0 the highest.
      final double u = Math.exp(vol * Math.sqrt(dt));
      final double d = 1 / u;
      final double p = (Math.exp((r - q) * dt) - d) / (u - d);
      final double disc = Math.exp(-r * dt);
      final boolean call = Right.CALL.equals(getRight());
      final double[] v = new double[n + 1];
      for (int i = 0; i <= n; i++) {
         v[i] = payoff(call, spot * Math.pow(u, n - 2 * i), strike);
      }
      double[] step2 = null;
      double[] step1 = null;
      for (int j = n - 1; j >= 0; j--) {
         for (int i = 0; i <= j; i++) {
            final double hold = disc * (p * v[i] + (1 - p) * v[i + 1]);
            v[i] = Math.max(hold, payoff(call, spot * Math.pow(u, j - 2 * i), strike));
         }
         // After step j is rolled back, v[0..j] hold that step's node values. Steps 2 and 1 are
         // copied before later steps overwrite them. Step 2 is reached only with at least 3 steps,
         // because the loop starts at n−1.
         if (j == 2) {
            step2 = new double[] { v[0], v[1], v[2] };
         } else if (j == 1) {
            step1 = new double[] { v[0], v[1] };
         }
      }
      double delta = Double.NaN;
      double gamma = Double.NaN;
      double theta = Double.NaN;
      if (step1 != null && step2 != null && spot > 0) {
         delta = (step1[0] - step1[1]) / (spot * u - spot * d);
         final double hUp = spot * u * u;
         final double hMid = spot;
         final double hDown = spot * d * d;
         gamma = ((step2[0] - step2[1]) / (hUp - hMid) - (step2[1] - step2[2]) / (hMid - hDown)) / ((hUp - hDown) / 2);
         // The middle node of step 2 has the root's spot again (u·d = 1) but two time steps later,
         // so this difference per 2·dt is a yearly theta.
         theta = (step2[1] - v[0]) / (2 * dt);
      }
      return new double[] { v[0], delta, gamma, theta };
   }

   private static double payoff(boolean call, double price, double strike) {
      return Math.max(0, call ? price - strike : strike - price);
   }
}

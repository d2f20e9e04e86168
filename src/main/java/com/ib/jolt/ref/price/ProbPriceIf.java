/*
 * Exposes the underlying distribution, call and put prices by strike, and the mean, standard
 * deviation and point probability of the underlying price.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.math.ProbDistribution;
import com.ib.jolt.util.DontObfuscate;

/** A distribution of the underlying price, with the option prices it implies. */
@DontObfuscate
public interface ProbPriceIf {
    ProbDistribution getProbDistribution();

    double getCallPrice(double strike);

    double getPutPrice(double strike);

    double getUndPriceMean();

    double getUndPriceStd();

    double getUndPriceProb(double price);
}

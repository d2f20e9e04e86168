/*
 * An immutable cash leg of a basket: an amount of one currency, printed as the quantity followed
 * by the currency.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class CashLeg implements BasketCompositionIf.CashLegIf {
    private final Currency currency;
    /**
     * Held as a primitive double, so getQuantity boxes it and never returns null.
     */
    private final double quantity;

    public CashLeg(Currency currency, double quantity) {
        this.currency = currency;
        this.quantity = quantity;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public Double getQuantity() {
        return quantity;
    }

    /** "quantity currency". */
    public String serialize() {
        // Uses Double.toString formatting, so a quantity of 1000 in USD gives 1000.0 USD.
        return quantity + " " + currency;
    }

    @Override
    public String toString() {
        return serialize();
    }
}

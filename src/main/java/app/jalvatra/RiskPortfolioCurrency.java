/*
 * Holds one cash amount with a fixed currency and kind and a value that can be changed later.
 */
package app.jalvatra;

import com.ib.jolt.ref.interest.Currency;

/** A cash amount of a risk portfolio in one currency, of one kind. */
public class RiskPortfolioCurrency {

    /** The kinds of cash that a portfolio holds apart from its plain balances. */
    public enum SpecialCashType {
        Guarantee,
        Dividend,
        Interest
    }

    private final Currency currency;
    private final SpecialCashType type;
    /**
     * Plain field with no lock or volatile.
     */
    private double value;

    public RiskPortfolioCurrency(Currency currency, SpecialCashType type, double value) {
        this.currency = currency;
        this.type = type;
        this.value = value;
    }

    public Currency getCurrency() {
        return currency;
    }

    public SpecialCashType getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

/*
 * Checked exception thrown when no conversion rate exists for a currency; it keeps that currency
 * so callers can read it back.
 */
package jclient;

public class ExchangeRateNotFoundException extends Exception {

    private final String currency;

    public String getCurrency() {
        return currency;
    }

    public ExchangeRateNotFoundException(String currency) {
        super("no conversion rate for [" + currency + "]");
        this.currency = currency;
    }
}

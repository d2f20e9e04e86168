/*
 * Read access to a quote's last, high and low prices.
 */
package jclient.record;

public interface QuoteAccessor {
    double getLast();

    double getHigh();

    double getLow();
}

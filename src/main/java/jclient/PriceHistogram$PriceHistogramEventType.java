/*
 * Classifies a price histogram event as coming from the histogram, not from it, or an error.
 */
package jclient;

public enum PriceHistogram$PriceHistogramEventType {
    NotFromHistogram,
    FromHistogram,
    Error
}

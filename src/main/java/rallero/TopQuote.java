/*
 * ALL includes both bid/ask and last and NONE includes neither, as the two query methods show.
 */
package rallero;

/**
 * Which top-of-book values a quote subscription asks for.
 */
public enum TopQuote {
    NONE, BID_ASK, LAST, ALL;

    public boolean includesBidAsk() {
        return this == BID_ASK || this == ALL;
    }

    public boolean includesLast() {
        return this == LAST || this == ALL;
    }
}

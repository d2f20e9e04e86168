/*
 * A ScaledNumber subtype that only narrows which values the quote setters accept.
 */
package jccp;

/** A quote value of a top of book update. */
public class QuoteValue extends ScaledNumber {

    public QuoteValue(int count, long raw) {
        super(count, raw);
    }
}

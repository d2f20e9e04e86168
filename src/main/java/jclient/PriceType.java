/*
 * Kinds of price a quote can be read at; RatingCell.getPrice treats all but four of them as the
 * last price.
 */
package jclient;

public enum PriceType {
    ASK, BID, BIDASK_MIDPOINT, BIDASK_MIDPOINT_OR_CLOSE, CLOSE, CLOSE_OR_MARK,
    DELAYED_OPT_PRICE_AS_OF_OPT_CLOSE, DELAYED_UNDERLYING_PRICE_AS_OF_OPT_CLOSE, DLV_PER_CONTRACT,
    HISTORICAL_VOLATILITY, IBCO_ASK, IBCO_BID, LAST, LAST_OR_CLOSE, MARK_PRICE,
    MARK_PRICE_GENTICK, NONE, OPT_PRICE, OPT_PRICE_PPP, PL_PRICE,
    UNDERLYING_PRICE_AS_OF_OPT_CLOSE, VWAP;

    /** The price type of the ordinal that the FIX presets carry. */
    public static PriceType valueOf(int ordinal) {
        // Depends on declaration order, and an ordinal outside the constants throws
        // ArrayIndexOutOfBoundsException.
        return values()[ordinal];
    }
}

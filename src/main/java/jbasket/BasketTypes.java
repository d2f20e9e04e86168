/*
 * Holds the two shared BasketType instances; callers get the same object on every call, so kinds
 * can be compared with ==.
 */
package jbasket;

/**
 * The basket window kinds.
 */
public final class BasketTypes {

    private static final BasketType BASKET = new BasketType("BASKET", false);
    private static final BasketType INDEX_TRADER = new BasketType("INDEX_TRADER", true);

    private BasketTypes() {
    }

    public static BasketType basketType() {
        return BASKET;
    }

    public static BasketType indexTraderType() {
        return INDEX_TRADER;
    }
}

/*
 * Gives a record's symbol, or an empty string when MarketData.isEmpty reports no record.
 */
package jclient;

/** The symbol a record shows. */
public final class SymbolUtils {
    private SymbolUtils() {
    }

    public static String symbolOf(MarketData data) {
        return MarketData.isEmpty(data) ? "" : data.getSymbol();
    }
}

/*
 * A holder that can't be instantiated, for the CurrencyRequest states an order passes through
 * while it asks the feed for a symbol's currency.
 */
package rallero.esignal;

/**
 * The currency of an international symbol, which the feed is asked for apart from its data.
 */
public final class SymbolCurrency {

    /** Where an order stands on its symbol's currency. */
    public enum CurrencyRequest {
        NOT_REQUIRED, REQUESTED, UNKNOWN, RECEIVED
    }

    private SymbolCurrency() {
    }
}

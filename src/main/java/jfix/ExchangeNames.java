/*
 * A static helper that joins an exchange and an optional security type into display text.
 */
package jfix;

/**
 * Display names of exchanges.
 */
public final class ExchangeNames {

    private ExchangeNames() {
    }

    /** The exchange as shown with a contract: its name, with the type when one is given. */
    public static String format(String exchange, String secType) {
        if (exchange == null || exchange.isEmpty())
            return "";
        // A null or empty exchange gives "" whatever the type; ("EX1", "OPT") gives "EX1 (OPT)"
        // and ("EX1", null) gives "EX1".
        return secType == null || secType.isEmpty() ? exchange : exchange + " (" + secType + ")";
    }
}

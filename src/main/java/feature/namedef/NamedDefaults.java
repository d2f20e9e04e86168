/*
 * Static rules for named presets: only an active preset applies, and a scope key joins a contract
 * type and an exchange.
 */
package feature.namedef;

import belvalio.OrderDefault;

/** Rules of named presets: where they apply and the scope key that limits them. */
public class NamedDefaults {

    public static boolean isApplicable(OrderDefault orderDefault) {
        // A null preset is never applicable.
        return orderDefault != null && orderDefault.isActive();
    }

    /** The scope key of a contract type on an exchange, for example "STK@NYSE"; no exchange gives the type alone. */
    public static String scopeKey(String contractType, String exchange) {
        // ("OPT", "") and ("OPT", null) both give "OPT".
        return exchange == null || exchange.isEmpty() ? contractType : contractType + "@" + exchange;
    }
}

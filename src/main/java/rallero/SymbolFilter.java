/*
 * A static set that is replaced as a whole: setSymbols stores an unmodifiable copy, and the
 * volatile field lets readers see the newest set without locking.
 */
package rallero;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The symbols whose data is logged while tracing the data feeds; empty for none.
 */
public final class SymbolFilter {

    private static volatile Set<String> s_symbols = Collections.emptySet();

    private SymbolFilter() {
    }

    public static void setSymbols(Set<String> symbols) {
        s_symbols = Collections.unmodifiableSet(new HashSet<>(symbols));
    }

    public static boolean accepts(String symbol) {
        // A null symbol is refused before the lookup, so callers need not check for it.
        return symbol != null && s_symbols.contains(symbol);
    }
}

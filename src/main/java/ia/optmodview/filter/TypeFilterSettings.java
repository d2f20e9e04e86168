/*
 * Holds the included security types as a volatile array that is copied in and out, so no caller
 * can change the stored list in place.
 */
package ia.optmodview.filter;

/** The security types whose contracts the option model view takes as underlyings. */
public final class TypeFilterSettings {
    private static volatile String[] includedTypes = { "STK", "IND", "FUT" };

    private TypeFilterSettings() {
    }

    public static String[] includedTypes() {
        return includedTypes.clone();
    }

    public static void setIncludedTypes(String... types) {
        includedTypes = types.clone();
    }
}

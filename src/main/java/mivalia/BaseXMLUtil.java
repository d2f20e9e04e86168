/*
 * Holds the five XML escapes as a character list and as a two-column table, and applies the table
 * by plain string replacement.
 */
package mivalia;

/** The XML character escapes shared by the mivalia writers and readers. */
public class BaseXMLUtil {
    protected static final char[] XML_TRANSLATIONS_CHARS = {'&', '<', '>', '"', '\''};

    /**
     * Encoding with fromIndex 0 must replace '&' first: "<" becomes "&lt;", and an '&' pass that
     * came later would turn that into "&amp;lt;".
     */
    protected static final String[][] XML_TRANSLATIONS = {
        {"&", "&amp;"},
        {"<", "&lt;"},
        {">", "&gt;"},
        {"\"", "&quot;"},
        {"'", "&apos;"}
    };

    private static boolean s_altFlow;

    public static boolean altFlowFlag() {
        return s_altFlow;
    }

    /**
     * Always the negation of altFlowFlag.
     */
    public static boolean flowFlag() {
        return !s_altFlow;
    }

    /** Replaces each translations[i][fromIndex] of s with translations[i][toIndex], in order. */
    protected static String translate(String s, String[][] translations, int fromIndex, int toIndex) {
        String result = s;
        for (String[] t : translations) {
            result = result.replace(t[fromIndex], t[toIndex]);
        }
        return result;
    }
}

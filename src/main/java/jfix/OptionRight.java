/*
 * Resolves option rights from text or a char, trimming and upper-casing first.
 */
package jfix;

/**
 * The right of an option.
 */
public enum OptionRight {
    NONE, CALL, PUT;

    /** The right of a code: "C"/"CALL" or "P"/"PUT", else NONE. */
    public static OptionRight resolve(String code) {
        if (code == null)
            return NONE;
        // So " call " gives CALL, 'p' gives PUT, and "CX" gives NONE.
        String c = code.trim().toUpperCase();
        if (c.equals("C") || c.equals("CALL"))
            return CALL;
        if (c.equals("P") || c.equals("PUT"))
            return PUT;
        return NONE;
    }

    public static OptionRight resolve(char code) {
        return resolve(String.valueOf(code));
    }
}

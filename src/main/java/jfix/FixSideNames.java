/*
 * Maps side codes to display names: '1' BUY, '2' SELL, '5' and '6' short sale names, '8' CROSS,
 * and null for anything else.
 */
package jfix;

/**
 * The names of the order side codes (tag 54).
 */
public final class FixSideNames {

    private FixSideNames() {
    }

    public static String getSideText(char side) {
        switch (side) {
        case '1': return "BUY";
        case '2': return "SELL";
        case '5': return "SSHORT";
        case '6': return "SSHORTX";
        case '8': return "CROSS";
        default: return null;
        }
    }
}

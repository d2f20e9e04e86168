/*
 * Reports the build's number, identifier and kind from the JtsVersion constants, and appends
 * optional dividend and interest amounts to a text being built. The methods keep no state of their
 * own, and both build checks look at the sub-version alone.
 */
package jfix;

import java.text.NumberFormat;

import belvalio.JtsVersion;

/**
 * The build's version as the wire and the settings files carry it, and the cash-line formatting
 * shared by reports.
 */
public class ValueFormatter {

    public static final int SETTINGS_MAJOR = 1;
    public static final int SETTINGS_MINOR = 0;

    public static String buildNo() {
        return JtsVersion.BUILDNO;
    }

    public static String getIdentifier() {
        // The sub-version is joined straight onto the build-and-revision text, with no separator
        // between them.
        return JtsVersion.BUILDANDREV + JtsVersion.SUB_VERSION;
    }

    /** A nightly build carries a sub-version of "n". */
    public static boolean isNightlyBuild() {
        return "n".equals(JtsVersion.SUB_VERSION);
    }

    /** A developer build carries a sub-version of "d". */
    public static boolean isDevBuild() {
        return "d".equals(JtsVersion.SUB_VERSION);
    }

    /** Appends "Dividends: x" and "Interest: y" (each only when given), separated by ", ". */
    public static void appendDividendsAndInterest(boolean prefixSeparator, StringBuilder sb, Number dividends, Number interest, NumberFormat format) {
        // A separator is skipped only before the first part written. For example, a builder
        // holding "Cash: 5", prefixSeparator true, dividends 2 and interest 3 gives "Cash: 5,
        // Dividends: 2, Interest: 3" with a format that prints plain integers.
        boolean first = !prefixSeparator || sb.length() == 0;
        if (dividends != null) {
            sb.append(first ? "" : ", ").append("Dividends: ").append(format.format(dividends));
            first = false;
        }
        if (interest != null)
            sb.append(first ? "" : ", ").append("Interest: ").append(format.format(interest));
    }
}

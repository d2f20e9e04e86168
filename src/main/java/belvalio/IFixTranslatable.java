/*
 * Default methods that write a setting as FIX-style fields and read it back. The append helpers
 * build the text in a caller's StringBuilder, and the diff helpers write a field only when the
 * value differs from the one given. The parse helpers trim the text before converting it.
 */
package belvalio;

/**
 * A setting that travels in FIX form, as "tag=value" fields with a separator after each; a field
 * without a tag (tag -1) is written as the bare value. A class writes itself either whole
 * (toFixString/fromFixString) or as the fields that differ from a given value (toFix2/parseFix).
 */
public interface IFixTranslatable<T> {

    String DEFAULT_SEPARATOR = ";";

    /**
     * getSeparator falls back to getDelimiter, so overriding either one changes what appendTag
     * writes after each field; both give ";" by default.
     */
    default String getSeparator() {
        return getDelimiter();
    }

    default String getDelimiter() {
        return DEFAULT_SEPARATOR;
    }

    /**
     * toFixString and toFix2 call each other, as do fromFixString and parseFix, so an implementing
     * class must override at least one method of each pair or a call recurses until the stack
     * overflows.
     */
    default String toFixString() {
        return toFix2();
    }

    default String toFix2() {
        return toFixString();
    }

    default T fromFixString(String text) {
        return parseFix(text);
    }

    default T parseFix(String text) {
        return fromFixString(text);
    }

    default void appendTag(StringBuilder sb, int tag, Object value) {
        // A null value writes nothing, not even the separator; appendTag(sb, 44, 1.5) writes
        // "44=1.5;", and tag -1 writes just "1.5;".
        if (value == null) {
            return;
        }
        if (tag >= 0) {
            sb.append(tag).append('=');
        }
        sb.append(value).append(getSeparator());
    }

    default void appendTag(StringBuilder sb, int tag, int value) {
        appendTag(sb, tag, Integer.valueOf(value));
    }

    default void appendDiff(StringBuilder sb, int tag, double value, double specified) {
        // Double.compare counts NaN as equal to NaN and 0.0 as differing from -0.0, which == would
        // not do.
        if (Double.compare(value, specified) != 0) {
            appendTag(sb, tag, Double.valueOf(value));
        }
    }

    default void appendDiff(StringBuilder sb, int tag, int value, int specified) {
        if (value != specified) {
            appendTag(sb, tag, value);
        }
    }

    default void appendDiff(StringBuilder sb, int tag, Object value, Object specified) {
        // Two nulls count as equal and write nothing; a null value against a non-null one passes
        // the test, but appendTag still writes nothing for it.
        if (value == null ? specified != null : !value.equals(specified)) {
            appendTag(sb, tag, value);
        }
    }

    default void appendBooleanDiff(StringBuilder sb, int tag, boolean value, boolean specified) {
        if (value != specified) {
            appendTag(sb, tag, Boolean.valueOf(value));
        }
    }

    default int parseIntValue(String value) {
        // The text is trimmed first, so " 12 " reads as 12; text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(value.trim());
    }

    default double parseDoubleValue(String value) {
        return Double.parseDouble(value.trim());
    }

    default boolean parseBooleanValue(String value) {
        String v = value.trim();
        // "1" and "true" in any case read as true; "0", "yes" and empty text read as false.
        return "1".equals(v) || Boolean.parseBoolean(v);
    }
}

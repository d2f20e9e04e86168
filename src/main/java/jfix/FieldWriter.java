/*
 * Static helpers that write one field as tag=value followed by SOH, the same form as
 * FixTagValue.appendTo.
 */
package jfix;

/**
 * Writes tag=value fields of an outgoing message (see {@link FixMessage} for the format).
 */
public final class FieldWriter {

    private FieldWriter() {
    }

    public static void append(StringBuffer stream, int tag, Object value) {
        // A null value is written as the text null, giving for example 55=null.
        stream.append(tag).append('=').append(value).append(FixTags.SEPARATOR);
    }

    public static void append(StringBuilder stream, int tag, Object value) {
        stream.append(tag).append('=').append(value).append(FixTags.SEPARATOR);
    }
}

/*
 * Holds a constant for building message text; FIELD_PREFIX is the same SOH separator as
 * FixTags.SEPARATOR.
 */
package jfix;

/**
 * Pieces of the message text format (see {@link FixMessage}).
 */
public final class FixFormat {

    /** Comes before each tag=value field that is appended to a message's text. */
    public static final String FIELD_PREFIX = FixTags.SEPARATOR;

    private FixFormat() {
    }
}

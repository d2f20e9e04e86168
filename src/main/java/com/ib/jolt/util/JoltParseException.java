/*
 * Wraps any failure as a ParseException at offset 0. The message keeps the input and the cause's
 * message.
 */
package com.ib.jolt.util;

import java.text.ParseException;

/** A text that could not be read, with the cause. */
public class JoltParseException extends ParseException {
    public JoltParseException(Exception cause, String input) {
        super("can't parse [" + input + "]: " + cause.getMessage(), 0);
        initCause(cause);
    }
}

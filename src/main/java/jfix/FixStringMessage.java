/*
 * Passes the text to RawFixMessage, which keeps it and parses its fields.
 */
package jfix;

/** A message that a hotkey or tool wrote out as text, sent as it stands. */
public class FixStringMessage extends RawFixMessage {

    public FixStringMessage(String text) {
        super(text);
    }
}

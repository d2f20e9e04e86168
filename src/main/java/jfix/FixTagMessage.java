/*
 * The session id goes to RawFixMessage, which keeps only the text and fields.
 */
package jfix;

/** A message of tag=value fields, as typed, for the session with this id. */
public class FixTagMessage extends RawFixMessage {
    public FixTagMessage(int sessionId, String text) {
        super(sessionId, text);
    }
}

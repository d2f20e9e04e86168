/*
 * Copies a message by writing it out as text and parsing that text again; the copy's id is 0.
 */
package jfix;

/** A message to the order management system: the fields of the message it is made from. */
public class OmsMessage extends FixMessage {

    public OmsMessage(FixMessage message) {
        super(message.toString());
    }
}

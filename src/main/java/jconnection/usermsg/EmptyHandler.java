/*
 * Implements MessageHandler with a handle method that does nothing with the message.
 */
package jconnection.usermsg;

import jconnection.MessageHandler;
import jfix.FixMessage;

public class EmptyHandler implements MessageHandler {
    @Override
    public void handle(FixMessage message) {
    }
}

/*
 * A single-method callback that Connection's dispatch calls for each matching message.
 */
package jconnection;

import jfix.FixMessage;

public interface MessageHandler {
    void handle(FixMessage message);
}

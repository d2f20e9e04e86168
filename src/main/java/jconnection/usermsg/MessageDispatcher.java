/*
 * Defines a single method that binds a MessageHandler to an integer message type.
 */
package jconnection.usermsg;

import jconnection.MessageHandler;

public interface MessageDispatcher {
    void register(int msgType, MessageHandler handler);
}

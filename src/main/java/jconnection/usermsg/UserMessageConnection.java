/*
 * A Connection whose listeners are registered by integer message type, through the inherited
 * handler registry that is keyed by text.
 */
package jconnection.usermsg;

import jconnection.Connection;
import jconnection.MessageHandler;

public class UserMessageConnection extends Connection {
    public UserMessageConnection(String host, int port) {
        super(host, port);
    }

    public void addMessageListener(int msgType, MessageHandler listener) {
        // The int is turned into its decimal text, so type 7 is registered under "7".
        addHandler(String.valueOf(msgType), listener);
    }
}

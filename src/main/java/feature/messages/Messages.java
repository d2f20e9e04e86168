/*
 * Two more shared messages, with ids 101 and 102, apart from those in MessageTypes: a plain hint,
 * and a question whose confirm returns true once the user has switched it off.
 */
package feature.messages;

import jclient.ApplicationMode;

import trader.common.tag.ColumnTag;

/**
 * Hints shown once in a tool until the user switches them off.
 */
public final class Messages {
    public static final MessageType STRATEGY_BUILDER_HINT = new MessageType(101, MessageType.INFO,
        new ColumnTag("STRATEGY_BUILDER_HINT", "Click a bid or ask to add the option to the strategy builder."), ApplicationMode.TRADING);

    public static final MessageType CLOSE_CLIENT_POSITIONS = new MessageType(102, MessageType.QUESTION,
        new ColumnTag("CLOSE_CLIENT_POSITIONS", "This closes positions of a client account. Continue?"), ApplicationMode.TRADING);

    private Messages() {
    }
}

/*
 * Declares the shared message instances that the program's features show. Each has a fixed id, a
 * kind, a tag holding its key and text, and the application mode it belongs to. Most are plain
 * information messages built through info, while the others set their kind and mode directly.
 * Because each constant is a single instance, switching one off anywhere silences it everywhere.
 */
package feature.messages;

import jclient.ApplicationMode;

import trader.common.tag.ColumnTag;

/**
 * The messages that the user can switch off.
 */
public final class MessageTypes {
    /**
     * Ids do not follow declaration order: 14 is declared before 12 and 13.
     */
    public static final MessageType MESSAGE_ACTION = info(1, "MESSAGE_ACTION", "Market data messages are shown in the message column.");
    public static final MessageType CONTRACT_CHANGED = info(2, "CONTRACT_CHANGED", "The contract of the order has changed.");
    public static final MessageType MARKET_CAP_TYPES = info(3, "MARKET_CAP_TYPES", "The market cap types have been updated.");
    public static final MessageType MANDATORY_CAP_EXCHANGES = info(4, "MANDATORY_CAP_EXCHANGES", "The mandatory cap exchanges have been updated.");
    public static final MessageType NEWS_LINK_ERROR = new MessageType(5, MessageType.QUESTION,
        new ColumnTag("NEWS_LINK_ERROR", "The news link {0} failed {1} times. Block it?"), ApplicationMode.TRADING);
    public static final MessageType FILTER_RESTRICTED = info(6, "FILTER_RESTRICTED", "Some filters are restricted.");
    public static final MessageType SCAN_TYPE_RESTRICTED = info(7, "SCAN_TYPE_RESTRICTED", "This scan type is restricted.");
    public static final MessageType DATA_RESTRICTED = info(8, "DATA_RESTRICTED", "Some data is restricted.");
    /**
     * Feature notices under the financial-data mode; update shows these while they are visible and
     * enabled.
     */
    public static final MessageType FUNDAMENTALS = new MessageType(9, MessageType.FEATURE,
        new ColumnTag("FUNDAMENTALS", "Fundamentals data is available."), ApplicationMode.FINANCIAL_DATA);
    public static final MessageType ETF_NAV = new MessageType(10, MessageType.FEATURE,
        new ColumnTag("ETF_NAV", "ETF NAV data is available."), ApplicationMode.FINANCIAL_DATA);
    public static final MessageType USE_DELAYED_PROMPT = info(11, "USE_DELAYED_PROMPT", "Use delayed market data?");
    public static final MessageType PROCEED_ADDING_PROMPT = info(14, "PROCEED_ADDING_PROMPT", "Add the symbols without market data?");
    public static final MessageType deleteConfirmation = new MessageType(12, MessageType.QUESTION,
        new ColumnTag("DELETE_CONFIRMATION", "{0} is used by {1} windows. Delete it?"), ApplicationMode.TRADING);
    public static final MessageType percentFieldListener = new MessageType(13, MessageType.QUESTION,
        new ColumnTag("CHOOSE_FILE", "Choose a file"), ApplicationMode.TRADING);

    /** The message that the simulation console shows on request. */
    public static MessageType current = MESSAGE_ACTION;

    private MessageTypes() {
    }

    /**
     * Every message built here is of kind INFO and belongs to ApplicationMode.TRADING.
     */
    private static MessageType info(int id, String key, String text) {
        return new MessageType(id, MessageType.INFO, new ColumnTag(key, text), ApplicationMode.TRADING);
    }
}

/*
 * Base of the dialog's summaries: each subclass supplies the message and the two choice texts, as
 * CountedSummary does by formatting these shared ColumnTag templates, each built from a language
 * key and a default text.
 */
package veldaren;

import java.util.List;

import trader.common.tag.ColumnTag;

/** What the market data choice dialog says about the records it gathered, and the texts of its choices. */
abstract class DialogSummary {
    static final ColumnTag SINGLE_MESSAGE = new ColumnTag("MD_CHOICE_SINGLE", "There is no market data subscription for {0} on {1}.");
    static final ColumnTag COUNTED_MESSAGE = new ColumnTag("MD_CHOICE_COUNTED", "There is no market data subscription for {0} contracts on {1}.");
    /**
     * Four arguments in order: the contract count, the exchange count, then the two values of the
     * "among them" part.
     */
    static final ColumnTag MULTI_MESSAGE = new ColumnTag("MD_CHOICE_MULTI",
        "There is no market data subscription for {0} contracts on {1} exchanges, among them {2} on {3}.");
    static final ColumnTag USE_DELAYED = new ColumnTag("MD_CHOICE_USE_DELAYED", "Use delayed {0} market data");
    static final ColumnTag USE_DELAYED_ANY = new ColumnTag("MD_CHOICE_USE_DELAYED_ANY", "Use delayed market data where there is some");
    static final ColumnTag PROCEED_ONE = new ColumnTag("MD_CHOICE_PROCEED_ONE", "Add {0} without market data");
    static final ColumnTag PROCEED_MANY = new ColumnTag("MD_CHOICE_PROCEED_MANY", "Add the {0} contracts without market data");

    abstract String getMessage();

    abstract String getUseDelayedText();

    abstract String getProceedAddingText();

    boolean hasDetails() {
        return false;
    }

    /**
     * The base reports no details, so a caller that reads this without checking hasDetails gets
     * null from any summary that does not override both.
     */
    List<RecordKey> getDetails() {
        return null;
    }
}

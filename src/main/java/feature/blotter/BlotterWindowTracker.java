/*
 * Holds the enum of blotter window types that the saved layout names are kept under.
 */
package feature.blotter;

/**
 * The kinds of blotter window whose tab layouts the blotter settings keep apart.
 */
public class BlotterWindowTracker {

    public enum BlotterWindowType {
        BLOTTER,
        TICKETS,
        INCOMING_TICKETS,
        TRADES,
        TICKET_TRADES
    }
}

/*
 * Immutable pair of actions, one for an unfilled quantity change and one for a limit price change.
 * Each action maps to a single letter, and the char constructor decodes letters through
 * fromLetter, so saved letters and enum values describe the same pair.
 */
package feature.blotter;

/**
 * What the blotter does when a ticket's unfilled quantity or limit price changes; each action is
 * saved as its encoding letter.
 */
public class TicketChangeActions {

    public enum Action {
        /**
         * ASK is also the fallback for letters that decode to nothing.
         */
        ASK('X'),
        ACCEPT('A'),
        REJECT('R');

        private final char m_letter;

        Action(char letter) {
            m_letter = letter;
        }

        public char encodingLetter() {
            return m_letter;
        }

        /** The action of a letter; an unknown letter asks. */
        public static Action fromLetter(char letter) {
            // Linear search over the values; with distinct letters at most one matches. For
            // example 'A' gives ACCEPT, while a letter no action uses, such as 'Z', gives ASK.
            for (Action action : values()) {
                if (action.m_letter == letter) {
                    return action;
                }
            }
            return ASK;
        }
    }

    private final Action m_unfilledQuantityAction;
    private final Action m_lmtPriceAction;

    /**
     * Never fails on a bad letter, because fromLetter turns it into ASK.
     */
    public TicketChangeActions(char unfilledQuantityAction, char lmtPriceAction) {
        this(Action.fromLetter(unfilledQuantityAction), Action.fromLetter(lmtPriceAction));
    }

    public TicketChangeActions(Action unfilledQuantityAction, Action lmtPriceAction) {
        m_unfilledQuantityAction = unfilledQuantityAction;
        m_lmtPriceAction = lmtPriceAction;
    }

    public Action unfilledQuantityAction() {
        return m_unfilledQuantityAction;
    }

    public Action lmtPriceAction() {
        return m_lmtPriceAction;
    }
}

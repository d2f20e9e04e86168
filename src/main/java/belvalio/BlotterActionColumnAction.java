/*
 * Maps each action to a fixed int stored in the settings, and back.
 */
package belvalio;

/**
 * What a click in the blotter's action column does; the blotter settings keep its value.
 */
public enum BlotterActionColumnAction {
    CREATE_NESTED_ORDER(0),
    CREATE_CHILD_ORDER(1),
    OPEN_TICKET(2);

    private final int m_value;

    BlotterActionColumnAction(int value) {
        m_value = value;
    }

    public int value() {
        return m_value;
    }

    /**
     * An unknown value is read as the default, CREATE_NESTED_ORDER.
     */
    public static BlotterActionColumnAction findActionByValue(int value) {
        // Linear scan over the constants: 2 gives OPEN_TICKET, while 7 or -1 match none and fall
        // through to the default.
        for (BlotterActionColumnAction action : values()) {
            if (action.m_value == value) {
                return action;
            }
        }
        return CREATE_NESTED_ORDER;
    }
}

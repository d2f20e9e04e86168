/*
 * Collects actions in insertion order; add returns the list itself so calls can be chained, and
 * getActions returns the backing list, not a copy.
 */
package pelbetec.privatehk;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of simulation actions that a feature hands to the simulation console at once.
 */
public class HotkeyActionList {
    private final List<PrivateHotkeyAction> m_actions = new ArrayList<>();

    public HotkeyActionList add(PrivateHotkeyAction action) {
        m_actions.add(action);
        return this;
    }

    public List<PrivateHotkeyAction> getActions() {
        return m_actions;
    }
}

/*
 * Collects actions so that they can be enabled or disabled together. getActions returns the live
 * list, so changes made to it affect later setEnabled calls.
 */
package trader.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class ActionGroup
{
    private final List<Action> m_actions = new ArrayList<>();

    public void add(Action action)
    {
        m_actions.add(action);
    }

    public List<Action> getActions()
    {
        return m_actions;
    }

    public void setEnabled(boolean enabled)
    {
        for (Action action : m_actions) {
            action.setEnabled(enabled);
        }
    }
}

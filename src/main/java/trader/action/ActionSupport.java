/*
 * Holds a window's actions by name in insertion order; adding a name again replaces its action.
 */
package trader.action;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

/** The named actions that a window offers to its menus and hotkeys. */
public class ActionSupport
{
    private final Map<String, Action> m_actions = new LinkedHashMap<>();

    public void addAction(String name, Action action)
    {
        m_actions.put(name, action);
    }

    public Action getAction(String name)
    {
        return m_actions.get(name);
    }

    public Map<String, Action> getActions()
    {
        // Returns the live map, so changes made through it affect this object.
        return m_actions;
    }
}

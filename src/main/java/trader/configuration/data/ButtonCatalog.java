/*
 * Collects the hotkey action classes that are allowed. accepts compares an action's exact runtime
 * class, so a subclass of an added class is rejected unless it is added too.
 */
package trader.configuration.data;

import java.util.HashSet;
import java.util.Set;

import pelbetec.HotkeyAction;

/** The hotkey actions that may have a button; an empty catalog accepts every action. */
public class ButtonCatalog
{
    private final Set<Class<?>> m_actionClasses = new HashSet<>();

    public void add(Class<? extends HotkeyAction> actionClass)
    {
        m_actionClasses.add(actionClass);
    }

    public boolean accepts(HotkeyAction action)
    {
        return m_actionClasses.isEmpty() || m_actionClasses.contains(action.getClass());
    }
}

/*
 * An immutable pair of two final references: a HotkeyAction subclass, held as its Class object and
 * not as an instance, and the ColumnTag that names it.
 */
package trader.common.action;

import pelbetec.HotkeyAction;
import trader.common.tag.ColumnTag;

/** A hotkey action's class with the tag that names it in menus and the hotkey list. */
public class ActionDescriptor
{
    private final Class<? extends HotkeyAction> m_actionClass;
    private final ColumnTag m_tag;

    public ActionDescriptor(Class<? extends HotkeyAction> actionClass, ColumnTag tag)
    {
        m_actionClass = actionClass;
        m_tag = tag;
    }

    public Class<? extends HotkeyAction> getActionClass()
    {
        return m_actionClass;
    }

    public ColumnTag getTag()
    {
        return m_tag;
    }
}

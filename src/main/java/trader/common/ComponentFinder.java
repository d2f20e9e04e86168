/*
 * A tree visitor that records the first visited component whose name equals the data item's string
 * form. Later matches are ignored because the holder is already set, and a null item matches
 * nothing. leave does nothing, since only the visits on entry matter.
 */
package trader.common;

import java.awt.Component;

import jutils.thread.ValueHolder;
import twslaunch.trader.common.traverse.ComponentVisitor;

/** Finds the first component of a tree named after a data item. */
class ComponentFinder implements ComponentVisitor
{
    private final Object m_dataItem;
    private final ValueHolder<Component> m_result;

    ComponentFinder(Object dataItem, ValueHolder<Component> result)
    {
        m_dataItem = dataItem;
        m_result = result;
    }

    @Override
    public void visit(Component component)
    {
        if (m_result.get() == null && m_dataItem != null && String.valueOf(m_dataItem).equals(component.getName())) {
            m_result.set(component);
        }
    }

    @Override
    public void leave(Component component)
    {
    }
}

/*
 * Performing this action forwards to doAction, which does nothing here, so a subclass supplies the
 * behaviour by overriding doAction. The constructors only pass a name or a tag, optionally with a
 * group or a flag, to the base class.
 */
package trader.action;

import java.awt.event.ActionEvent;

import trader.common.ActionGroup;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

public class LayoutCustomizeAction extends ActionBase
{
    /**
     * A shared instance that does nothing when performed, for use where an action object is
     * required but no work applies.
     */
    public static final LayoutCustomizeAction NONE = new LayoutCustomizeAction();

    public LayoutCustomizeAction()
    {
    }

    public LayoutCustomizeAction(String name)
    {
        super(name);
    }

    public LayoutCustomizeAction(ColumnTag tag)
    {
        super(tag);
    }

    public LayoutCustomizeAction(String name, ActionGroup group)
    {
        super(name, group);
    }

    public LayoutCustomizeAction(ColumnTag tag, ActionGroup group)
    {
        super(tag, group);
    }

    public LayoutCustomizeAction(String name, CommonFlag flag)
    {
        super(name, flag);
    }

    public LayoutCustomizeAction(ColumnTag tag, CommonFlag flag)
    {
        super(tag, flag);
    }

    @Override
    public void perform(ActionEvent event)
    {
        doAction(event);
    }

    /**
     * Empty by default, so performing a plain instance, NONE included, has no effect.
     */
    public void doAction(ActionEvent event)
    {
    }
}

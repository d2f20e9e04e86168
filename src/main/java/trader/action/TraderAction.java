/*
 * Base type for actions of the trading windows, which are built either from a plain name or from a
 * column tag.
 */
package trader.action;

import trader.common.tag.ColumnTag;

/** A menu, tool bar and button action of the trading windows. */
public abstract class TraderAction extends ActionBase
{
    protected TraderAction(String name)
    {
        super(name);
    }

    protected TraderAction(ColumnTag tag)
    {
        super(tag);
    }
}

/*
 * Only layout and isExpanded must be implemented. The defaults report no container and no side, so
 * a minimal adapter, like the anonymous one in OptionChainTable, needs just those two.
 */
package trader.option;

import jclient.MarketData;

import jcolumn.Layout;

import jfix.Side;

/** What an option table asks of the tool that it shows: the layout of its columns and whether its rows are expanded. */
public interface FacadeAdapter
{
    Layout layout();

    boolean isExpanded();

    /** The component that shows the tool; null while it is not shown. */
    default java.awt.Container container()
    {
        return null;
    }

    /** The side of a contract among the tool's legs; NONE for a contract that is not one of them. */
    default Side sideOf(MarketData data)
    {
        return Side.NONE;
    }
}

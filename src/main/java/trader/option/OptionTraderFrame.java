/*
 * A titled tab frame whose getTabs returns the frame itself, because the frame is already a
 * TabList.
 */
package trader.option;

import trader.tab.TabbedFrame;
import trader.tab.TabList;

/** The tab frame of an option trader window: its tabs are the option trader's pages. */
public class OptionTraderFrame extends TabbedFrame
{
    public OptionTraderFrame(String title)
    {
        super(title);
    }

    public TabList getTabs()
    {
        return this;
    }
}

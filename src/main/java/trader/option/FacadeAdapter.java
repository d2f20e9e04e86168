package trader.option;

import jcolumn.Layout;

/** What an option table asks of the tool that it shows: the layout of its columns and whether its rows are expanded. */
public interface FacadeAdapter
{
    Layout layout();

    boolean isExpanded();
}

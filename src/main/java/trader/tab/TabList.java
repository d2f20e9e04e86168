/*
 * Index-based read access to a frame's tabs; TabbedFrame implements it.
 */
package trader.tab;

/** The tabs of a tab frame, by index. */
public interface TabList
{
    int getTabCount();

    /** The tab at the index; null when the index holds no page. */
    TabItem getTab(int index);
}

/*
 * TabbedFrame.addPage inserts FIRST at index 0 and appends DEFAULT and LAST.
 */
package trader.tab;

public enum TabPosition
{
    DEFAULT,
    FIRST,
    LAST
}

/*
 * TabbedFrame.addComponent puts TOP and BOTTOM into its side panels; DEFAULT makes a tab.
 */
package trader.tab;

public enum TabPlacement
{
    DEFAULT,
    TOP,
    BOTTOM
}

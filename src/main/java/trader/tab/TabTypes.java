/*
 * Holds one value, OPTION_TRADER, the tab type of a tool.
 */
package trader.tab;

/** The kinds of tab that a tab frame opens for a tool. */
public enum TabTypes
{
    OPTION_TRADER
}

/*
 * Minimal tab contract: a title, which TabPage supplies.
 */
package trader.tab;

/** One tab of a tab frame's tab list. */
public interface TabItem
{
    String getTitle();
}

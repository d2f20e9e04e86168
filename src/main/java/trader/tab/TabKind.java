/*
 * Keys of the tab groups in TabConstants; QUOTE_DETAILS is the only kind.
 */
package trader.tab;

/** The kinds of tabs that the session groups its open tabs by. */
public enum TabKind
{
    QUOTE_DETAILS
}

/*
 * Shared flag constants. DIVIDEND_MARKER's icon is looked up from its lowercased key on first use.
 */
package trader.common;

/** Icons that the tables put beside their values. */
public interface AppIcons
{
    CommonFlag DIVIDEND_MARKER = new CommonFlag("DIVIDEND_MARKER");
}

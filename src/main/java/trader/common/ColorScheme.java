/*
 * Interface for anything identified by a colour scheme key string.
 */
package trader.common;

/** The colors of a tool's window, chosen by its key. */
public interface ColorScheme
{
    String getKey();
}

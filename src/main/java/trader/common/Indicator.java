/*
 * An icon source that is identified by a key string.
 */
package trader.common;

public interface Indicator extends AppIcon
{
    String getKey();
}

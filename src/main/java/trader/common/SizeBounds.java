/*
 * A non-instantiable name for SizeAdjuster's static methods.
 */
package trader.common;

public final class SizeBounds extends SizeAdjuster
{
    private SizeBounds()
    {
    }
}

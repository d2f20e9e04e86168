/*
 * Shared predefined bundle constants. The private constructor prevents instances, so callers use
 * the fields directly.
 */
package trader.workspace.predefined.bundle;

public final class PredefinedBundles
{
    public static final PredefinedBundle AOT = new PredefinedBundle("AOT");
    public static final PredefinedBundle MOSAIC = new PredefinedBundle("Mosaic");
    public static final PredefinedBundle MOSAIC_ALTERNATE = new PredefinedBundle("Mosaic Alternate");

    private PredefinedBundles()
    {
    }
}

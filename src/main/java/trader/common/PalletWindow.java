/*
 * Asks only whether this window's own palette is turned on.
 */
package trader.common;

/** A window that can have its own palette. */
public interface PalletWindow
{
    boolean isPaletteEnabled();
}

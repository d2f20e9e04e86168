/*
 * An abstract callback whose only method runs when activation is requested.
 */
package feature.pnl;

/** Called when a P&L view asks for its window to be activated. */
public abstract class PnlCallback {
    public abstract void onActivate();
}

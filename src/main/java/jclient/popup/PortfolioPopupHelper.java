/*
 * A static check that decides whether a portfolio row offers the adjust-position item.
 */
package jclient.popup;

import jalrotor.PortfolioType;

import jclient.PortfolioRow;

import jfix.PositionType;

/** Which items of a portfolio row's pop-up menu apply to the row. */
public final class PortfolioPopupHelper {
    private PortfolioPopupHelper() {
    }

    /** A currency position (not a combo) of the account's own portfolio can have its size and cost adjusted. */
    public static boolean canAdjustPosition(PortfolioRow row, PortfolioType type) {
        // Each null along the chain makes the answer false instead of throwing, so a missing row,
        // position or market data means no adjust item.
        return type == PortfolioType.IB && row != null && row.position() != null && !row.position().isCombo()
                && row.marketData() != null && row.marketData().getPositionType() == PositionType.FX;
    }
}

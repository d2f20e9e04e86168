/*
 * Static helpers for table renderers: a row's subscription state, the shared tooltip dismiss
 * delay, a combine-tooltips flag, and italics for delayed quotes.
 */
package jclient;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ToolTipManager;

public final class RendererUtils {
    /**
     * 30_000 ms is thirty seconds before the shared tooltip manager hides a tooltip.
     */
    static final int TOOLTIP_DISMISS_MILLIS = 30_000;

    private static Boolean s_combineTooltips;

    private RendererUtils() {
    }

    /** Keeps a table's tooltip up long enough to read a combined text. */
    /**
     * A subscribed row has its data; an unsubscribed row of a contract can subscribe; a row
     * without a contract has none to have.
     */
    public static DataNotAvailableRenderer.SubscriptionPossibility getSubscriptionPossibility(MarketRowData row, MarketData data) {
        // Empty data is checked first, so a row with empty data reports NOT_AVAILABLE whether or
        // not it is subscribed.
        if (MarketData.isEmpty(data)) {
            return DataNotAvailableRenderer.SubscriptionPossibility.NOT_AVAILABLE;
        }
        return row.isSubscribed() ? DataNotAvailableRenderer.SubscriptionPossibility.SUBSCRIBED
                : DataNotAvailableRenderer.SubscriptionPossibility.NOT_SUBSCRIBED;
    }

    public static void prepareTooltip() {
        // ToolTipManager is shared, so this delay applies to every tooltip in the program, not
        // just one table's.
        ToolTipManager.sharedInstance().setDismissDelay(TOOLTIP_DISMISS_MILLIS);
    }

    public static Boolean combineTooltips() {
        return s_combineTooltips;
    }

    /** Shows the values of a row whose quote is delayed in italics. */
    public static void decorate(BaseRow row, Component component) {
        // A null row is treated like empty data, so nothing is changed for it.
        MarketData data = row == null ? null : row.getMarketData();
        // The null font check keeps deriveFont from being called on a missing font.
        if (!MarketData.isEmpty(data) && data.record().isDelayed() && component.getFont() != null) {
            // deriveFont keeps the family and size; only the style becomes italic.
            component.setFont(component.getFont().deriveFont(Font.ITALIC));
        }
    }
}

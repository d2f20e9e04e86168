/*
 * Fixed background colours that ButtonStyle gives to its BUY and SELL values.
 */
package jclient.popup;

import java.awt.Color;

/** The colours of buy and sell: blue for buying, red for selling. */
public final class OrderColors {
    public static final Color BUY_BACKGROUND = new Color(0x1f5fbf);
    public static final Color SELL_BACKGROUND = new Color(0xbf2f1f);

    private OrderColors() {
    }
}

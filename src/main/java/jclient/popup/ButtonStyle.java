/*
 * Gives each order side a button background from OrderColors; PLAIN has no colour, so
 * getBackground returns null for it and a caller must expect that.
 */
package jclient.popup;

import java.awt.Color;

/** The colours of a popup's order buttons. */
public enum ButtonStyle {
    BUY(OrderColors.BUY_BACKGROUND), SELL(OrderColors.SELL_BACKGROUND), PLAIN(null);

    private final Color m_background;

    ButtonStyle(Color background) {
        m_background = background;
    }

    public Color getBackground() {
        return m_background;
    }
}

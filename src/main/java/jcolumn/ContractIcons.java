/*
 * Adds a small boxed text icon naming a contract's security type to a map of icons to tooltips,
 * with the contract's description as the tooltip. The icon draws its text in a font two points
 * smaller than the component's, at a size estimated from the text length.
 */
package jcolumn;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Map;

import javax.swing.Icon;

import jclient.MarketData;

public class ContractIcons {

    /** Puts the contract's type mark, with its description as the tooltip, into the icons. */
    public static void fill(ColumnCallback callback, ContractIconSource source, Map<Icon, String> icons) {
        MarketData data = source.getContract();
        // Nothing is added for missing or empty market data, or when the source rejects its own
        // allowed flag.
        if (MarketData.isNullOrEmpty(data) || !source.accepts(source.isAllowed())) {
            return;
        }
        String secType = data.getSecType();
        if (secType != null && !secType.isEmpty()) {
            // TextIcon does not override equals, so each call adds a new map entry even for the
            // same type.
            icons.put(new TextIcon(secType), data.getDescription());
        }
    }

    /** A short text drawn as an icon. */
    private static final class TextIcon implements Icon {
        private final String m_text;

        TextIcon(String text) {
            m_text = text;
        }

        private Font font(Component c) {
            Font font = c == null ? null : c.getFont();
            // Never below 8 points: a 12-point font gives 10 and a 9-point one gives 8; without a
            // component or font, 9-point sans serif is used.
            return font == null ? new Font(Font.SANS_SERIF, Font.PLAIN, 9) : font.deriveFont(Math.max(8f, font.getSize2D() - 2));
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setFont(font(c));
            FontMetrics fm = g.getFontMetrics();
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
            g.drawString(m_text, x + 2, y + fm.getAscent());
        }

        @Override
        public int getIconWidth() {
            // Estimated at 6 pixels per character plus 4 for the frame; a three-letter type gives
            // 22.
            return m_text.length() * 6 + 4;
        }

        @Override
        public int getIconHeight() {
            return 12;
        }
    }
}

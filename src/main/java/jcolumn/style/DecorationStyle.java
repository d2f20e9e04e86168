/*
 * Measures and formats cell text for a component, reading its font and foreground colour on every
 * call, so the results follow later changes to either.
 */
package jcolumn.style;

import java.awt.Color;
import java.awt.FontMetrics;

import javax.swing.JComponent;

/** How a part of a cell's text is drawn: NORMAL in the component's colour, TEXT_ONLY as bare text. */
public enum DecorationStyle {
	NORMAL, TEXT_ONLY;

	public int stringWidth(final JComponent c, final String text) {
		return metrics(c).stringWidth(text);
	}

	public int charsWidth(final JComponent c, final char[] chars, final int count) {
		return metrics(c).charsWidth(chars, 0, count);
	}

	/** The text as HTML: NORMAL is wrapped in the component's foreground colour. */
	public String htmlNotation(final JComponent c, final String text) {
		// & is escaped first, so the &lt; and &gt; produced next are not escaped a second time.
		final String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		final Color color = c.getForeground();
		if (this == TEXT_ONLY || color == null) {
			return escaped;
		}
		// Each channel becomes two lowercase hex digits and alpha is dropped: red 255, green 0 and
		// blue 10 give #ff000a.
		return String.format("<span style=\"color: #%02x%02x%02x;\">%s</span>", color.getRed(), color.getGreen(), color.getBlue(), escaped);
	}

	private static FontMetrics metrics(final JComponent c) {
		return c.getFontMetrics(c.getFont());
	}
}

/*
 * Tests the shared price renderers. The compact one trims trailing zeros only once it knows how
 * many decimals the price has. A tick dot widens the preferred size by the dot plus a spacing on
 * each side, until getInstance hands the renderer out again.
 */
package jcolumn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import qmor.tickdot.TickDotInfo;
import qmor.tickdot.TickDotLocation;

class PriceTextRendererTest {

	@Test
	void compactRendererDropsTrailingZerosOfAFractionalPriceAndATickDotWidensTheCell() {
		PriceTextRenderer compact = (PriceTextRenderer) PriceTextRenderer.getInstance(true);
		compact.setText("101.2500");
		assertEquals("101.2500", compact.getText(), "zeros stay while the price's sub-digits are unknown");
		compact.digitCount(2);
		compact.setText("101.2500");
		assertEquals("101.25", compact.getText());
		// getInstance(true) returns a shared instance, so the digit count is put back to unknown
		// rather than left at 2 for later users.
		compact.digitCount(PriceTextRenderer.UNKNOWN_SUB_DIGIT);
		PriceTextRenderer plain = (PriceTextRenderer) PriceTextRenderer.getInstance(false);
		plain.setText("101.2500");
		assertEquals("101.2500", plain.getText());

		int width = plain.getPreferredSize().width;
		plain.setTickDotState(Color.green, TickDotLocation.RIGHT, new TickDotInfo());
		// For example, 60 pixels of text with spacing 2 and dot width 6 gives 60 + 2*2 + 6 = 70.
		assertEquals(width + 2 * plain.tickDotSpacing() + plain.tickDotWidth(), plain.getPreferredSize().width);
		PriceTextRenderer.getInstance(false);
		assertEquals(width, plain.getPreferredSize().width, "a shared renderer is handed out without the last cell's dot");
	}
}

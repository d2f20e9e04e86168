/*
 * Provides the small font for the fundamentals chart axes, derived from the current look and
 * feel's label font.
 */
package feature.company.fundamentals.ui;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the fundamentals views.
 */
public class FundamentalsFonts {

	private FundamentalsFonts() {
	}

	/** The axis tick font: the look and feel's label font, two points smaller. */
	public static Font getTickFont() {
		Font base = UIManager.getFont("Label.font");
		if (base == null) {
			base = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		}
		// The size never drops below 8 points: a 12-point label font gives 10, and a 9-point one
		// gives 8.
		return base.deriveFont(Math.max(8f, base.getSize2D() - 2f));
	}
}

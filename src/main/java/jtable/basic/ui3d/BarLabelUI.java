/*
 * Derives five shades from one colour. It mixes toward white above the middle and toward black
 * below it, in growing amounts toward the edges.
 */
package jtable.basic.ui3d;

import java.awt.Color;

/**
 * The label UI of the bar renderers: gradient shades from light at the top to dark at the bottom
 * of the bar's color.
 */
public class BarLabelUI extends GradientLabelUI {

	/**
	 * Blends each channel linearly and truncates the result. For example, (100,0,200) mixed half
	 * with white gives (177,127,227). A share of 0 keeps the colour; a share of 1 gives the other
	 * colour.
	 */
	private static Color mix(Color color, Color with, double share) {
		return new Color((int) (color.getRed() * (1 - share) + with.getRed() * share),
				(int) (color.getGreen() * (1 - share) + with.getGreen() * share),
				(int) (color.getBlue() * (1 - share) + with.getBlue() * share));
	}

	@Override
	protected Color shadeTop(Color color) {
		return mix(color, Color.white, 0.5);
	}

	@Override
	protected Color shadeUpper(Color color) {
		return mix(color, Color.white, 0.25);
	}

	@Override
	protected Color shadeMiddle(Color color) {
		return color;
	}

	@Override
	protected Color shadeLower(Color color) {
		return mix(color, Color.black, 0.15);
	}

	@Override
	protected Color shadeBottom(Color color) {
		return mix(color, Color.black, 0.3);
	}
}

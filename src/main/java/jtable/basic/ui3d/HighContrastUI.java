/*
 * Returns the input colour from all five shade hooks, so the parent UI's gradient painting draws a
 * single colour over the whole bar.
 */
package jtable.basic.ui3d;

import java.awt.Color;

/**
 * The label UI of the high contrast renderer: the bar is one flat color, with no gradient.
 */
public class HighContrastUI extends GradientLabelUI {

	@Override
	protected Color shadeTop(Color color) {
		return color;
	}

	@Override
	protected Color shadeUpper(Color color) {
		return color;
	}

	@Override
	protected Color shadeMiddle(Color color) {
		return color;
	}

	@Override
	protected Color shadeLower(Color color) {
		return color;
	}

	@Override
	protected Color shadeBottom(Color color) {
		return color;
	}
}

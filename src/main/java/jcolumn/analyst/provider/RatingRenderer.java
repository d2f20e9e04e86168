/*
 * Text renderer whose only change is to centre the text horizontally.
 */
package jcolumn.analyst.provider;

import javax.swing.SwingConstants;

import jtable.basic.TextRenderer;

/**
 * Renders an analyst rating's text centered in its cell.
 */
class RatingRenderer extends TextRenderer {

	RatingRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}

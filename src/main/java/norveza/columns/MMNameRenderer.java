/*
 * A text renderer whose only change is left alignment, set once when it is built.
 */
package norveza.columns;

import javax.swing.SwingConstants;

import jtable.basic.TextRenderer;

/**
 * Renders a market maker's name left aligned.
 */
class MMNameRenderer extends TextRenderer {

	MMNameRenderer() {
		setHorizontalAlignment(SwingConstants.LEFT);
	}
}

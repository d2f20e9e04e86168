/*
 * Gives a ladder cell a dark gray line border when it has focus and an empty border otherwise;
 * both borders are shared constants.
 */
package norveza.columns.renders;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * The border of the ladder cell that has the focus.
 */
public final class FocusBorder {

	private static final Border FOCUSED = BorderFactory.createLineBorder(Color.darkGray);
	/**
	 * One pixel on each side, the width of the line border, so a cell's text does not shift when
	 * focus comes or goes.
	 */
	private static final Border NONE = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	private FocusBorder() {
	}

	public static void apply(Component component, boolean focused) {
		// Components that are not JComponents have no border and are left unchanged.
		if (component instanceof JComponent) {
			((JComponent) component).setBorder(focused ? FOCUSED : NONE);
		}
	}
}

/*
 * Restyles an existing button so it reads as clickable text, while keeping its listeners and text.
 */
package app.gui;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

/** Makes a button look like a label: no border, no filled background, a hand cursor. */
final class LabelLikeButtonUI extends BasicButtonUI {

	static void apply(JButton button) {
		button.setUI(new LabelLikeButtonUI());
		// These flags turn off the border, fill, focus ring and opaque background that the
		// installed UI would otherwise paint.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setOpaque(false);
		button.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
	}
}

/*
 * Static helpers that build or restyle controls in the navigator's fonts. The private constructor
 * keeps the class from being instantiated.
 */
package com.ib.nia.omed.view;

import com.ib.jolt.gui.fonts.FontTools;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;

/** Small helpers that build the navigator's controls in its current font. */
public final class ViewUtils {

	private ViewUtils() {
	}

	public static JCheckBox createCheckBox(String text) {
		JCheckBox check = new JCheckBox(text);
		// Uses the component font, as applyFonts does, not Fonts.getFont.
		check.setFont(Fonts.getComponentFont());
		return check;
	}

	public static void applyFonts(Component root) {
		FontTools.updateFontOnComponents(root, Fonts.getComponentFont());
	}

	public static Dimension createDimension(int width, int height) {
		return Fonts.scaled(width, height);
	}
}

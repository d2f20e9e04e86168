package com.ib.jolt.gui.fonts;

import java.awt.Font;

/**
 * Font type that always updates to the given fixed font.
 */
class FixedFontType extends FontType {
	final Font font2;
	final FontTypeFactory factory;

	FixedFontType(FontTypeFactory factory, String name, int parentType, int dimension, int style, Font font2) {
		super(name, parentType, dimension, style);
		this.factory = factory;
		this.font2 = font2;
	}

	@Override
	public void update(FontMgrIf fmi) {
		updateFixed(font2);
	}

}   // FixedFontType

/*
 * Adds only a protected constructor, so only subclasses or same-package code create instances.
 */
package jtable.basic;

import jtable.basic.ui3d.Renderer3D;

/**
 * The 3D text renderer that the bar renderers build on.
 */
public class TextRenderer3D extends Renderer3D {

	protected TextRenderer3D() {
		super();
	}
}

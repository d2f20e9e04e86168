/*
 * Passes the owning label and icon style straight through to TextRendererDelegate and changes no
 * behaviour.
 */
package jcolumn;

import javax.swing.JLabel;

/** The delegate panel of a multi-text renderer that a renderer builds its own way. */
public class MultiTextRendererBase extends TextRendererDelegate {

	public MultiTextRendererBase(JLabel owner, MultiTextRenderer.IconRenderStyle iconRenderStyle) {
		super(owner, iconRenderStyle);
	}
}

/*
 * Keeps the attached-order components of its AttachedOrderDecoratedRenderer inside the cell panel
 * each time the cell is cleared. It also leaves the hidden ones out when the base asks whether the
 * cell has fields of its own.
 */
package jcolumn;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** The delegate panel of an attached-order renderer: the attached-order field in front of the text fields. */
class AttachedMultiTextRenderer extends MultiTextRendererBase {

	private final AttachedOrderDecoratedRenderer m_renderer;

	AttachedMultiTextRenderer(AttachedOrderDecoratedRenderer renderer, JLabel owner, MultiTextRenderer.IconRenderStyle style) {
		super(owner, style);
		m_renderer = renderer;
	}

	@Override
	public void clear() {
		// The base clear runs first, and then the attached-order components are added back to
		// panel(), so every reset cell keeps them.
		super.clear();
		for (JComponent component : m_renderer.getOrCreateAttachedOrderPanel()) {
			panel().add(component);
		}
	}

	/** The attached-order components count as fields of the cell only while they show. */
	@Override
	public boolean hasCustomFields() {
		// Counts only attached-order components that sit in panel() and are hidden. With three
		// components, two of them hidden attached ones, 3 > 2 gives true; with only those two, 2 >
		// 2 gives false.
		int hidden = 0;
		for (JComponent component : m_renderer.getOrCreateAttachedOrderPanel()) {
			if (component.getParent() == panel() && !component.isVisible()) {
				hidden++;
			}
		}
		return getComponentCount() > hidden;
	}
}

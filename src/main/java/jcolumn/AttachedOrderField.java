/*
 * Paints the tree connectors of an attached order row. It reads the owning renderer's m_level list
 * and m_mode on every size and paint call, so the renderer must set both before the cell is laid
 * out and painted.
 */
package jcolumn;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;

import javax.swing.JPanel;

/**
 * The connector lines of an attached order row: one vertical line for each level of the order's
 * group, and at the last level the joint that the renderer's mode names.
 */
class AttachedOrderField extends JPanel {

	/**
	 * STEP is the horizontal room for each level. INSET is both the line's offset inside its step
	 * and the length of the joint's horizontal stub.
	 */
	private static final int STEP = 13;
	private static final int INSET = 7;

	private final AttachedOrderDecoratedRenderer m_renderer;

	AttachedOrderField(AttachedOrderDecoratedRenderer renderer) {
		m_renderer = renderer;
		setOpaque(false);
	}

	@Override
	public Dimension getPreferredSize() {
		List<Integer> level = m_renderer.m_level;
		// One step per level, or one step when m_level is null, so three levels give a width of
		// 39. The height is the panel's own.
		return new Dimension(STEP * (level == null ? 1 : level.size()), super.getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		List<Integer> level = m_renderer.m_level;
		int levels = level == null ? 1 : level.size();
		int h = getHeight();
		int mid = h / 2;
		g.setColor(getForeground());
		// Every level above the last gets a full-height pass-through line. With three levels these
		// sit at x = 7 and x = 20, and the joint sits at x = 33 with its stub running to 40.
		for (int i = 0; i < levels - 1; i++) {
			g.drawLine(i * STEP + INSET, 0, i * STEP + INSET, h);
		}
		int x = (levels - 1) * STEP + INSET;
		// TOP draws from the middle down, BOTTOM from the top to the middle, and MIDDLE the full
		// height; INDENTED draws only the stub, and NONE draws no joint.
		switch (m_renderer.m_mode) {
			case TOP:
				g.drawLine(x, mid, x, h);
				g.drawLine(x, mid, x + INSET, mid);
				break;
			case MIDDLE:
				g.drawLine(x, 0, x, h);
				g.drawLine(x, mid, x + INSET, mid);
				break;
			case BOTTOM:
				g.drawLine(x, 0, x, mid);
				g.drawLine(x, mid, x + INSET, mid);
				break;
			case INDENTED:
				g.drawLine(x, mid, x + INSET, mid);
				break;
			default:
				break;
		}
	}
}

/*
 * Label UI that paints the price text through the superclass and then draws an orb on top. The
 * orb's side, width, spacing and colour come from the renderer.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import jtable.basic.ColumnPostRenderer;

import qmor.tickdot.TickDotLocation;
import qmor.tickdot.TickDotShape;

import veldaren.plaf.JtsLabelUI;

/**
 * Paints a price cell: the price text, then the tick dot on the side that the renderer's tick
 * dot state names, in the dot's color, with the look and feel's contrasting text colour. The column's
 * post renderer paints after it on its own.
 */
class PriceTextRendererUI extends JtsLabelUI {

	private final PriceTextRenderer m_renderer;

	PriceTextRendererUI(PriceTextRenderer renderer, ColumnPostRenderer postRenderer) {
		super(false);
		m_renderer = renderer;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		TickDotLocation location = m_renderer.tickDotState();
		// With a null or NONE location only the text is painted.
		if (location == null || location == TickDotLocation.NONE) {
			return;
		}
		// Uses the component's foreground when the renderer gives no dot colour.
		Color color = m_renderer.tickDotColor() != null ? m_renderer.tickDotColor() : c.getForeground();
		int size = m_renderer.tickDotWidth();
		Rectangle bounds = c.getBounds();
		// The dot keeps half the spacing from the nearer edge. With width 60, size 5 and spacing
		// 4, LEFT gives x=2, and any other location gives 60-5-2=53.
		int x = location == TickDotLocation.LEFT ? m_renderer.tickDotSpacing() / 2
				: bounds.width - size - m_renderer.tickDotSpacing() / 2;
		// Centred vertically: height 17 and size 5 give y=6.
		int y = (bounds.height - size) / 2;
		// Clamping at 0 keeps the dot's origin inside a cell that is narrower or shorter than the
		// dot.
		PriceTextRenderer.paintDotImpl(g, TickDotShape.ORB, color, Math.max(0, x), Math.max(0, y), size, size);
	}
}

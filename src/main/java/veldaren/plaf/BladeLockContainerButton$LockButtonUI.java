/*
 * Paints the lock button of one ComponentRelayout as a two-line caption: a title over a locked or
 * unlocked word, chosen by whether the relayout's rating value is active. The constructor measures
 * both caption widths once, using a scratch JLabel in the font source's name, style and initial
 * size. getPreferredSize later picks between those widths by the same active test. Unlike the
 * sibling UIs, each instance is bound to one relayout through a final field. That relayout also
 * supplies the highlight, scale factor and pending-relayout state used for the background.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import belvalio.ScaleFactor;
import jutils.ColorPalette;
import trader.common.tag.TagConstants;
import twslaunch.veldaren.plaf.TextPainter;

class BladeLockContainerButton$LockButtonUI extends BladeButtonUI {

	/**
	 * Width of the wider line for the locked caption; 0 when the relayout has no labels or flag
	 * two is set.
	 */
	private final int m_lockedPrefWidth;
	private final int m_unlockedPrefWidth;
	/**
	 * Owner whose labels, rating, scale, font and highlight drive every paint and size decision.
	 */
	final ComponentRelayout relayout;

	private BladeLockContainerButton$LockButtonUI(ComponentRelayout c) {
		super();
		relayout = c;
		boolean f2 = DisplayFlags.isFlagTwo();
		int prefLocked = 0;
		int prefUnlocked = 0;
		if (ComponentRelayout.hasLabels(c)) {
			JLabel lbl = new JLabel();
			String fontName = ComponentRelayout.getFontSource().font().getName();
			int fontStyle = ComponentRelayout.getFontSource().font().getStyle();
			// Uses the initial font size rather than the current font's, so the widths reflect the
			// starting size.
			int fntSize = ComponentRelayout.getFontSource().getInitialFontData().getSize();
			Font fnt = new Font(fontName, fontStyle, fntSize);
			lbl.setFont(fnt);
			// No border, so the preferred width measures the text alone.
			lbl.setBorder(null);
			String txt = TagConstants.TITLE.getText();
			lbl.setText(txt);
			int titleWidth = lbl.getPreferredSize().width;
			txt = TagConstants.LOCKED.getText();
			lbl.setText(txt);
			// Both lines are stacked, so the wider one counts; a title of 40 and a locked word of
			// 52 give 52.
			prefLocked = Math.max(lbl.getPreferredSize().width, titleWidth);
			txt = TagConstants.UNLOCKED.getText();
			lbl.setText(txt);
			prefUnlocked = Math.max(lbl.getPreferredSize().width, titleWidth);
			// Flag two discards the measured widths and leaves both at 0.
			if (f2) {
				prefLocked = 0;
				prefUnlocked = 0;
			}
		}
		m_lockedPrefWidth = prefLocked;
		m_unlockedPrefWidth = prefUnlocked;
	}

	@Override
	protected boolean shouldPaintBackground(JComponent c) {
		boolean f2 = DisplayFlags.isFlagTwo();
		// A highlighted relayout always paints the background; with flag two clear, hovering also
		// does.
		boolean bg = ComponentRelayout.isHighlighted(relayout);
		if (!f2) {
			if (!bg) {
				bg = super.shouldPaintBackground(c);
			}
		}
		return bg;
	}

	@Override
	protected void paintText(Graphics g, AbstractButton b, Rectangle r, String text) {
		if (ComponentRelayout.hasLabels(relayout)) {
			Color col = g.getColor();
			Color txtCol = ComponentRelayout.getRatingValue(relayout).isActive() ? ColorPalette.LOCKED_TEXT_COLOR
					: ColorPalette.UNLOCKED_TEXT_COLOR;
			g.setColor(txtCol);
			int x = r.x;
			ScaleFactor scale = ComponentRelayout.getScaleFactor(relayout);
			// Offsets of 2 across and 3 down go through the relayout's scale factor, so they grow
			// with scaling.
			x += scale.scaleX(2);
			int y = r.y;
			scale = ComponentRelayout.getScaleFactor(relayout);
			y += scale.scaleY(3);
			int hh = r.height;
			int ww = relayout.getFont().getSize() * 2;
			// The gap is the height left after two lines of the relayout's font size, floored at
			// 3, then split in three. For height 40 and size 12 it is max(3, 16) / 3 = 5; for
			// height 20 it is max(3, -4) / 3 = 1.
			hh = Math.max(3, hh - ww) / 3;
			String title = TagConstants.TITLE.getText();
			// The y passed to drawString is the text baseline, placed one gap below the offset
			// top.
			g.drawString(title, x, y + hh);
			boolean active = ComponentRelayout.getRatingValue(relayout).isActive();
			title = active ? TagConstants.LOCKED.getText() : TagConstants.UNLOCKED.getText();
			int fontSize = g.getFont().getSize();
			// The second baseline sits one graphics-font size plus one more gap below the first.
			g.drawString(title, x, y + fontSize + (2 * hh));
			g.setColor(col);
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension size = super.getPreferredSize(c);
		boolean f1 = DisplayFlags.isFlagOne();
		// The size is adjusted only with flag one set; otherwise the base size is only scaled.
		if (f1) {
			if (ComponentRelayout.hasLabels(relayout)) {
				int prefWidth;
				if (f1) {
					boolean active = ComponentRelayout.getRatingValue(relayout).isActive();
					prefWidth = active ? m_lockedPrefWidth : m_unlockedPrefWidth;
				} else {
					prefWidth = m_unlockedPrefWidth;
				}
				// Width becomes the measured width for the current state and height a fixed 30;
				// then 24 is added, so a locked width of 52 becomes 76 before scaling.
				size.width = prefWidth;
				size.height = 30;
			}
			size.width += 24;
		}
		ScaleFactor scale = ComponentRelayout.getScaleFactor(relayout);
		if (f1) {
			// ScaleFactor.NULL returns the size unscaled; any other factor scales it.
			if (scale == ScaleFactor.NULL) {
				return size;
			}
			scale = ComponentRelayout.getScaleFactor(relayout);
		}
		return scale.scale(size);
	}

	@Override
	protected void paintSolidBackground(AbstractButton b, Graphics2D g2d, Color c) {
		boolean f1 = DisplayFlags.isFlagOne();
		if (f1) {
			// With a pending relayout the button is filled with its own background colour instead
			// of the inherited rectangle, and the caller's colour is restored.
			if (ComponentRelayout.isRelayoutPending(relayout)) {
				Color col = g2d.getColor();
				Color bg = b.getBackground();
				g2d.setColor(bg);
				TextPainter.paintAreaFill(g2d, 0, 0, b.getWidth(), b.getHeight());
				g2d.setColor(col);
				if (f1) {
					return;
				}
			}
		}
		super.paintSolidBackground(b, g2d, c);
	}
}

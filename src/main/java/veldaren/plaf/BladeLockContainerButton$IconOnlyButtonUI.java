/*
 * Variant of the flat button UI for a button that may also be a ComponentRelayout. It uses padding
 * with no bottom inset and also treats a pending relayout as a reason to paint the background. In
 * that case it draws an outline in the supplied colour, either alone or under the inherited fill.
 * createUI returns one shared instance.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;

import twslaunch.veldaren.plaf.TextPainter;

public class BladeLockContainerButton$IconOnlyButtonUI extends BladeButtonUI {

	private static final BladeLockContainerButton$IconOnlyButtonUI sharedInstance2 = new BladeLockContainerButton$IconOnlyButtonUI();

	public static ButtonUI createUI(JComponent c) {
		return sharedInstance2;
	}

	@Override
	protected void applyEmptyBorder(JComponent c) {
		// Bottom inset is 0; the other sides keep 1 pixel.
		Border b = BorderFactory.createEmptyBorder(1, 1, 0, 1);
		c.setBorder(b);
	}

	@Override
	protected boolean shouldPaintBackground(JComponent c) {
		boolean f2 = DisplayFlags.isFlagTwo();
		AbstractButton b = (AbstractButton) c;
		boolean bg = super.shouldPaintBackground(c);
		if (!f2) {
			if (!bg) {
				// With flag two clear, either hovering or a pending relayout makes the background
				// paint.
				bg = shouldPaintIconOnly(b);
			}
		}
		return bg;
	}

	@Override
	protected void paintSolidBackground(AbstractButton b, Graphics2D g2d, Color c) {
		boolean f1 = DisplayFlags.isFlagOne();
		if (shouldPaintIconOnly(b)) {
			Color bg = g2d.getColor();
			g2d.setColor(c);
			TextPainter.paintAreaOutline(g2d, 0, 0, b.getWidth(), b.getHeight());
			// Restores the caller's colour so later painting is unaffected by the outline colour.
			g2d.setColor(bg);
			// With flag one set the outline is the whole background; otherwise the inherited fill
			// is painted as well.
			if (f1) {
				return;
			}
		}
		super.paintSolidBackground(b, g2d, c);
	}

	private static boolean shouldPaintIconOnly(AbstractButton b) {
		boolean f2 = DisplayFlags.isFlagTwo();
		// Only ComponentRelayout buttons can qualify; with flag two set this type test is the
		// whole answer.
		boolean iconOnly = b instanceof ComponentRelayout;
		if (!f2) {
			if (!iconOnly) {
				return false;
			}
			iconOnly = ComponentRelayout.isRelayoutPending((ComponentRelayout) b);
		}
		return iconOnly;
	}
}

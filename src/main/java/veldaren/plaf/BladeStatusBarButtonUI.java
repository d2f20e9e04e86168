/*
 * Status-bar button UI, shared through one instance. It fills the background with the colour a
 * BackgroundProvider button supplies, or with the inherited rectangle when that colour is null. It
 * draws nothing for a press. Its base colour comes from the parent while the button is hovered or
 * pressed.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;

import twslaunch.veldaren.plaf.TextPainter;

class BladeStatusBarButtonUI extends BladeButtonUI {

	private static final ButtonUI sharedInstance3 = new BladeStatusBarButtonUI();

	public static ButtonUI createUI(JComponent c) {
		return sharedInstance3;
	}

	@Override
	protected void paintSolidBackground(AbstractButton b, Graphics2D g2d, final Color c) {
		boolean f1 = DisplayFlags.isFlagOne();
		final Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());
		// The cast in getShadedBackground requires every button using this UI to implement
		// BackgroundProvider.
		Color paint = getShadedBackground(b);
		// With flag one set, a null colour falls back to the inherited rectangle and returns; with
		// it clear, the fill uses whatever paint g2d already holds.
		if (f1) {
			if (paint == null) {
				TextPainter.paintRectangle(new Rectangle(0, 0, b.getWidth(), b.getHeight()), g2d, false);
				if (f1) {
					return;
				}
			}
			g2d.setPaint(paint);
		}
		g2d.fillRect(rect.x, rect.y, rect.width, rect.height);
	}

	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		// noop
	}

	@Override
	protected Color getButtonBaseColor(JComponent c) {
		boolean f2 = DisplayFlags.isFlagTwo();
		AbstractButton b = (AbstractButton) c;
		ButtonModel bm = b.getModel();
		boolean rollover = bm.isRollover();
		// With flag two clear, rollover or press yields the parent's background and otherwise the
		// button's own; with flag two set, rollover alone decides.
		if (!f2) {
			if (rollover) {
				return c.getParent().getBackground();
			}
			rollover = bm.isPressed();
		}
		if (!rollover) {
			return c.getBackground();
		}
		return c.getParent().getBackground();
	}

	@Override
	protected Color getShadedBackground(JComponent c) {
		return ((BackgroundProvider) c).getBackgroundColor();
	}
}

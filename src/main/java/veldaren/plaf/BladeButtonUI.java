/*
 * Paints buttons in a flat style on top of the rounded-button base. A one-pixel empty border
 * replaces the outline, and the background is drawn only while the pointer hovers. Pressed-state
 * painting is turned off, and the icon may be shifted or covered by a translucent overlay.
 * createUI hands out one shared instance, so the cached fade colour is shared by every button that
 * uses this UI.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;

import twslaunch.veldaren.plaf.TextPainter;

public class BladeButtonUI extends JtsRoundedButtonUI {

	/**
	 * One-pixel padding on every side, installed by applyEmptyBorder.
	 */
	private static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	/**
	 * createUI returns this single object for every component, so any instance field is shared by
	 * all buttons.
	 */
	private static final JtsRoundedButtonUI sharedInstance = new BladeButtonUI();
	/**
	 * Overlay colour at alpha 200 of 255. With flag two clear it is built from the first themed
	 * background seen and then reused, even for buttons whose background differs.
	 */
	private Color m_fadeColor;

	public static ButtonUI createUI(JComponent c) {
		return sharedInstance;
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Runs after the base install, so this border is the last one set on the component.
		applyEmptyBorder(c);
	}

	/**
	 * Subclasses override this hook to choose different padding.
	 */
	protected void applyEmptyBorder(JComponent c) {
		c.setBorder(emptyBorder);
	}

	@Override
	protected void paintOutline(Graphics g, JComponent c) {
		// noop
	}

	@Override
	protected void paintSolidBackground(AbstractButton b, Graphics2D g2d, Color c) {
		Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());
		TextPainter.paintRectangle(rect, g2d, false);
	}

	@Override
	protected boolean shouldPaintBackground(JComponent c) {
		// The cast requires the UI to be installed only on AbstractButton components.
		AbstractButton b = (AbstractButton) c;
		return b.getModel().isRollover();
	}

	@Override
	protected void paintPressedState(Graphics2D g2d, AbstractButton b) {
		// noop
	}

	@Override
	protected void paintPressedBorder(Graphics2D g2d, AbstractButton b) {
		// noop
	}

	@Override
	protected void paintIcon(Graphics g, JComponent c, Rectangle r) {
		AbstractButton b = (AbstractButton) c;
		// With flag two set, the alignment and base icon painting are skipped and the overlay
		// decision uses the model directly.
		boolean f2 = DisplayFlags.isFlagTwo();
		ButtonModel bm = b.getModel();
		Object rc = bm;
		if (!f2) {
			if (bm.isSelected() && (b.getVerticalAlignment() == SwingConstants.CENTER)) {
				Icon icon = b.getIcon();
				Icon selectedIcon = b.getSelectedIcon();
				if ((icon != null) && (selectedIcon != null)) {
					// Vertically align the selected
					// icon with the unselected icon.
					int icoHeight = icon.getIconHeight();
					int selHeight = selectedIcon.getIconHeight();
					if (icoHeight != selHeight) {
						// Example: an icon 16 high and a selected icon 20 high give diff 2, so r.y
						// moves up 2 and both icons share one centre line; an odd difference
						// rounds down.
						int diff = (selHeight - icoHeight) / 2;
						r.y -= diff;
					}
				}
			}
			super.paintIcon(g, c, r);
			// The overlay is considered only when this client property holds a ThemeUtils.
			rc = c.getClientProperty("blade_fade_button");
		}
		boolean fade = rc instanceof ThemeUtils;
		if (!f2) {
			if (!fade) {
				return;
			}
			fade = ((ThemeUtils) rc).isThemed();
			if (!fade) {
				return;
			}
			// For a themed fading button, hovering gives fade true, which skips the overlay below
			// so the icon shows at full strength.
			fade = bm.isRollover();
		}
		// A fading button that is not hovered gets a translucent overlay.
		if (!fade) {
			Color bg = m_fadeColor;
			// With flag two clear, the cached colour is rebuilt only when it is still null.
			if (f2 || (bg == null)) {
				if (!f2) {
					bg = ((ThemeUtils) rc).getBackground();
				}
				m_fadeColor = new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), 200);
			}
			g.setColor(m_fadeColor);
			// The overlay covers r, including any vertical shift made above.
			TextPainter.paintAreaFill(g, r.x, r.y, r.width, r.height);
		}
	}
}

/*
 * Styles a menu from UIManager colours and a font adapter, in the same way as the menu item UI but
 * built on the menu base and using MouseHandler. The adapter sets the row height in
 * getPreferredSize, and setFontAdapter applies it to the font after the base defaults in
 * installDefaults. Background and text switch to hover colours on rollover, and also on selection
 * when flag one is set. paintText swaps the inherited selectionForeground around the base call so
 * the text is drawn in the chosen colour.
 */
package veldaren.plaf;

import feature.font.FontAdapter;
import feature.font.FontType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

public class BladeMenuUI extends JtsMenuUI implements RolloverAware {
	public static final float CORNER_RADIUS = 10.0F;

	/**
	 * Global font type's adapter until setFontAdapter replaces it.
	 */
	private FontAdapter m_bladeFontAdapter;
	private boolean m_rollover;

	public BladeMenuUI() {
		m_rollover = true;
		FontType ft = FontType.GLOBAL;
		m_bladeFontAdapter = ft.bladeFontAdapter();
	}

	public void setRollover(boolean rollover) {
		m_rollover = rollover;
	}

	public static BladeMenuUI createUI(JComponent c) {
		return new BladeMenuUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// Empty border, so the menu has no insets inside its row.
		Border b = BorderFactory.createEmptyBorder();
		menuItem.setBorder(b);
		Color bg = UIManager.getColor("RootPane.bladeBackground");
		menuItem.setBackground(bg);
		bg = UIManager.getColor("RootPane.bladeMenuForeground");
		menuItem.setForeground(bg);
		FontAdapter fontAdapter = m_bladeFontAdapter;
		// Adapts the font present after the base defaults, so this call must follow
		// super.installDefaults.
		setFontAdapter(fontAdapter);
	}

	@Override
	protected MouseInputListener createMouseInputListener(JComponent c) {
		return new MouseHandler(this, null);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension size = super.getPreferredSize(c);
		// Only the height is replaced, by the adapter's row height; the base width stays.
		size.height = m_bladeFontAdapter.getRowHeight();
		return size;
	}

	@Override
	protected void paintBackground(Graphics g, JMenuItem mi, Color bgColor) {
		final boolean f1 = DisplayFlags.isFlagOne();
		ButtonModel model = menuItem.getModel();
		Color col = g.getColor();
		final int width = menuItem.getWidth();
		final int height = menuItem.getHeight();
		Color bg = menuItem.getBackground();
		boolean button = model.isRollover();
		// Flag one: rollover fills with the hover colour and returns, otherwise selection decides;
		// flag one clear: rollover alone decides.
		if (f1) {
			if (button) {
				bg = UIManager.getColor("RootPane.bladeMenuBackgroundHover");
				g.setColor(bg);
				g.fillRect(0, 0, width, height);
				g.setColor(col);
				return;
			}
			button = model.isSelected();
		}
		Color mbg = bg;
		if (button) {
			mbg = UIManager.getColor("RootPane.bladeMenuBackgroundHover");
		}
		g.setColor(mbg);
		g.fillRect(0, 0, width, height);
		// Puts back the caller's colour after the fill.
		g.setColor(col);
	}

	@Override
	protected void paintText(Graphics g, JMenuItem mi, Rectangle textRect, String text) {
		Color selFg = selectionForeground;
		Color fg = UIManager.getColor("RootPane.bladeMenuForeground");
		boolean f1 = DisplayFlags.isFlagOne();
		ButtonModel button = menuItem.getModel();
		// Hover text colour on rollover, or on selection when flag one is set.
		boolean f2 = button.isRollover();
		if (f2) {
			fg = UIManager.getColor("RootPane.bladeMenuForegroundHover");
		} else if (f1) {
			f2 = button.isSelected();
			if (f2) {
				fg = UIManager.getColor("RootPane.bladeMenuForegroundHover");
			}
		}
		g.setColor(fg);
		// The base painter then draws in fg whichever colour field it reads, and the saved value
		// is restored after.
		selectionForeground = fg;
		super.paintText(g, menuItem, textRect, text);
		selectionForeground = selFg;
	}

	@Override
	public void setFontAdapter(FontAdapter adapter) {
		m_bladeFontAdapter = adapter;
		// menuItem must already be installed for this to adapt and set its font.
		Font font = m_bladeFontAdapter.adapt(menuItem.getFont());
		menuItem.setFont(font);
	}

}

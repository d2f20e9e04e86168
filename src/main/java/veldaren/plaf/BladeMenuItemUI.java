/*
 * Styles a menu item with colours from UIManager keys and row height from a font adapter. The
 * adapter field serves two uses: it sets the row height in getPreferredSize and adapts the item
 * font in setFontAdapter, which installDefaults calls after the base defaults. The paint methods
 * read the item's ButtonModel to choose normal or hover colours: rollover always counts, and
 * selection also counts when flag one is set. paintText briefly replaces the inherited
 * selectionForeground so the base text painter uses the chosen colour, then puts it back.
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

public class BladeMenuItemUI extends JtsMenuItemUI implements RolloverAware {

	/**
	 * Starts as the global font type's adapter; setFontAdapter replaces it and re-adapts the font.
	 */
	private FontAdapter m_bladeFontAdapter;
	private boolean m_rollover;

	public BladeMenuItemUI() {
		m_rollover = true;
		FontType ft = FontType.GLOBAL;
		m_bladeFontAdapter = ft.bladeFontAdapter();
	}

	public void setRollover(boolean rollover) {
		m_rollover = rollover;
	}

	public static BladeMenuItemUI createUI(JComponent c) {
		return new BladeMenuItemUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// Empty border, so the item has no insets inside its row.
		Border b = BorderFactory.createEmptyBorder();
		menuItem.setBorder(b);
		Color bg = UIManager.getColor("RootPane.bladeBackground");
		menuItem.setBackground(bg);
		bg = UIManager.getColor("RootPane.bladeMenuForeground");
		menuItem.setForeground(bg);
		FontAdapter fontAdapter = m_bladeFontAdapter;
		// Adapts the font the item has at this point, so running after the base defaults decides
		// which font gets adapted.
		setFontAdapter(fontAdapter);
	}

	@Override
	protected MouseInputListener createMouseInputListener(JComponent c) {
		return new MenuItemMouseHandler(this, null);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension size = super.getPreferredSize(c);
		// Height is forced to the adapter's row height; the base width is kept.
		size.height = m_bladeFontAdapter.getRowHeight();
		return size;
	}

	@Override
	protected void paintBackground(Graphics g, JMenuItem mi, Color bgColor) {
		ButtonModel model = menuItem.getModel();
		Color col = g.getColor();
		boolean f1 = DisplayFlags.isFlagOne();
		final int width = menuItem.getWidth();
		final int height = menuItem.getHeight();
		Color bg = menuItem.getBackground();
		boolean button = model.isRollover();
		// With flag one set, hovering fills with the hover colour and returns early; otherwise
		// selection decides. With flag one clear, only rollover decides.
		if (f1) {
			if (button) {
				bg = UIManager.getColor("RootPane.bladeMenuBackgroundHover");
				g.setColor(bg);
				g.fillRect(0, 0, width, height);
				// Restores the caller's colour so later painting is unaffected.
				g.setColor(col);
				return;
			}
			button = model.isSelected();
		}
		if (button) {
			bg = UIManager.getColor("RootPane.bladeMenuBackgroundHover");
		}
		g.setColor(bg);
		g.fillRect(0, 0, width, height);
		g.setColor(col);
	}

	@Override
	protected void paintText(Graphics g, JMenuItem mi, Rectangle textRect, String text) {
		Color selFg = selectionForeground;
		Color fg = UIManager.getColor("RootPane.bladeMenuForeground");
		boolean f1 = DisplayFlags.isFlagOne();
		ButtonModel button = menuItem.getModel();
		// Hover colour on rollover; with flag one set, also when the item is selected.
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
		// Whichever colour the base painter picks between foreground and selectionForeground, it
		// gets fg; the field is restored right after.
		selectionForeground = fg;
		super.paintText(g, menuItem, textRect, text);
		selectionForeground = selFg;
	}

	@Override
	public void setFontAdapter(FontAdapter adapter) {
		m_bladeFontAdapter = adapter;
		// Needs menuItem to be set, so this works only once the UI has been installed.
		Font font = m_bladeFontAdapter.adapt(menuItem.getFont());
		menuItem.setFont(font);
	}

}

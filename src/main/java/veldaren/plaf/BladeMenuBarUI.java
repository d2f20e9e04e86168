/*
 * Styles a menu bar after the base defaults: a 5-pixel right inset, a background taken from
 * UIManager key RootPane.bladeBackground, and BladeMenuBarLayout on install. Each bar gets its own
 * instance.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.MenuBarUI;

import mivalia.DontObfuscate;

public class BladeMenuBarUI extends JtsMenuBarUI implements DontObfuscate {

	public static MenuBarUI createUI(JMenuBar c) {
		return new BladeMenuBarUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		Border b = BorderFactory.createEmptyBorder(0, 0, 0, 5);
		menuBar.setBorder(b);
		Color bg = UIManager.getColor("RootPane.bladeBackground");
		menuBar.setBackground(bg);
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Set after the base install, so this is the last layout applied to the bar.
		LayoutManager layout = new BladeMenuBarLayout();
		c.setLayout(layout);
	}
}

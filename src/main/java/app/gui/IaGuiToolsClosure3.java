package app.gui;

import java.awt.Graphics;

import javax.swing.UIManager;

import veldaren.GraphicTabPaneUI;
import veldaren.TabStyle;

/** The risk tools' tabbed pane: the program's tab style on the panel background. */
final class IaGuiToolsClosure3 extends GraphicTabPaneUI {
	final ViewUtils owner;

	IaGuiToolsClosure3(ViewUtils owner, TabStyle style) {
		super(style);
		this.owner = owner;
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		g.setColor(UIManager.getColor("Panel.background"));
		g.fillRect(0, 0, tabPane.getWidth(), tabPane.getHeight());
		super.paintContentBorder(g, tabPlacement, selectedIndex);
	}
}

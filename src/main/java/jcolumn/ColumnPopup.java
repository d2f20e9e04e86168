/*
 * Shows a pop-up at the event's point with read-only, pre-wrapped text and, when both a title and
 * an action are given, a menu item that runs the action.
 */
package jcolumn;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * A small pop-up over a table cell: a text, and when a title is given, an item that runs the
 * action.
 */
public class ColumnPopup {

	private ColumnPopup() {
	}

	public static JPopupMenu show(MouseEvent event, String text, String title, Runnable action, boolean wide) {
		JPopupMenu popup = new JPopupMenu();
		// wrapped beforehand: a text area that wraps itself fails the pop-up menu's box layout
		JTextArea area = new JTextArea(jutils.AppUtils.wrap(text, "\n", wide ? 50 : 30));
		area.setEditable(false);
		area.setOpaque(false);
		popup.add(area);
		if (title != null && action != null) {
			JMenuItem item = new JMenuItem(title);
			item.addActionListener(e -> action.run());
			popup.add(item);
		}
		Component source = event.getComponent();
		// A hidden or absent source leaves the menu unshown, yet it is still returned to the
		// caller.
		if (source != null && source.isShowing()) {
			popup.show(source, event.getX(), event.getY());
		}
		return popup;
	}
}

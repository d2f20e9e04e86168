/*
 * The layout type chosen in the constructor is fixed. TABBED puts each pane into a tab with the
 * given title; LIST stacks the panes vertically in a scrolling panel. Only the container for that
 * type is added to this panel.
 */
package com.ib.nia.omed.view.seriesnav;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/** Shows the panes of a series navigator's content one per tab, or one below the other. */
public class SeriesContentPane extends JPanel {
	private static final long serialVersionUID = 1L;

	public enum SeriesPanelType {
		TABBED, LIST
	}

	private final SeriesPanelType type;
	private final JTabbedPane tabs = new JTabbedPane();
	private final JPanel list = new JPanel();

	public SeriesContentPane(SeriesPanelType type) {
		super(new BorderLayout());
		this.type = type;
		if (type == SeriesPanelType.TABBED) {
			add(tabs, BorderLayout.CENTER);
		} else {
			list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
			add(new JScrollPane(list), BorderLayout.CENTER);
		}
	}

	public SeriesPanelType getType() {
		return type;
	}

	protected void addPane(String title, Component pane) {
		if (type == SeriesPanelType.TABBED) {
			tabs.addTab(title, pane);
		} else {
			// In LIST mode the title is not used.
			list.add(pane);
		}
		revalidate();
		repaint();
	}

	protected void removePane(Component pane) {
		// The pane is removed from both containers; the one that does not hold it ignores the
		// call.
		tabs.remove(pane);
		list.remove(pane);
		revalidate();
		repaint();
	}
}

package com.ib.nia.omed.view.seriesnav;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Base of the series navigator's chart panes. Its guard stays at 0, so isActive() is true and
 * isBypassed() false: the panes take their plain path.
 */
public abstract class ChartHelper<S, M, V> extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Outlines a pane whose edits are not applied yet. */
	public static final Color ACCENT_COLOR = new Color(255, 140, 0);

	private static int s_guard;

	public static boolean isActive() {
		return s_guard == 0;
	}

	public static boolean isBypassed() {
		return s_guard != 0;
	}
}

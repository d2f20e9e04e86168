/*
 * Stacks a transparent overlay holding two notices over the chart content in a layered pane.
 * OverlayLayout gives both children the same bounds, and the palette layer paints above the
 * default layer, so the notices show over the chart. Both notices start hidden, and each setter
 * repaints so a change shows at once.
 */
package com.ib.chart.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

import ji18n.Language;

/**
 * Shows a chart with a "Loading..." notice, or a warning, laid over its data area.
 */
public class LoadingPanel extends JLayeredPane {

	/**
	 * Centred and light grey, shown by setLoading.
	 */
	private final JLabel loadingLabel = new JLabel(Language.translate("Loading..."), SwingConstants.CENTER);
	/**
	 * Sits along the bottom in orange, with default text that setWarningVisible(String) can
	 * replace.
	 */
	private final JLabel warningLabel = new JLabel(Language.translate("Data not available"), SwingConstants.CENTER);
	private final JPanel overlay = new JPanel(new BorderLayout());

	public LoadingPanel(JComponent content) {
		setLayout(new OverlayLayout(this));
		// A transparent overlay lets the chart beneath show around the labels.
		overlay.setOpaque(false);
		loadingLabel.setForeground(Color.LIGHT_GRAY);
		warningLabel.setForeground(Color.ORANGE);
		overlay.add(loadingLabel, BorderLayout.CENTER);
		overlay.add(warningLabel, BorderLayout.SOUTH);
		loadingLabel.setVisible(false);
		warningLabel.setVisible(false);
		add(overlay, JLayeredPane.PALETTE_LAYER);
		add(content, JLayeredPane.DEFAULT_LAYER);
	}

	public void setLoading(boolean loading) {
		loadingLabel.setVisible(loading);
		repaint();
	}

	public void setWarningVisible(boolean visible) {
		warningLabel.setVisible(visible);
		repaint();
	}

	/** Shows the given warning text, or hides the warning when it is empty. */
	public void setWarningVisible(String warning) {
		// A null or empty warning leaves the previous text in place and only hides the label.
		if (warning != null && !warning.isEmpty()) {
			warningLabel.setText(warning);
		}
		setWarningVisible(warning != null && !warning.isEmpty());
	}

	/** Keeps the notices inside the chart's data area. */
	public void setInsets(Insets insets) {
		// An empty border of the given insets shrinks the overlay's usable area, so the notices
		// sit inside the data area rather than over the axes.
		overlay.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
	}
}

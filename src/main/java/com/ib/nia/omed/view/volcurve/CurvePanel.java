/*
 * Draws the color sample of a legend cell. samples decides how many lines to draw from the
 * visibility flag, the legend mode and the compact flag. getPreferredSize and paintComponent both
 * use that number, so the size always matches the drawing. Colors come from VolCurvePalette by
 * series position.
 */
package com.ib.nia.omed.view.volcurve;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel;
import com.ib.nia.omed.view.Fonts;

/**
 * The color sample of a dataset in the legend: a short line in the color of each of its series
 * (compact: the first only), or nothing when the legend shows no curves.
 */
public class CurvePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final int SAMPLE_WIDTH = 16;

	private final PlotDataset dataset;
	private PlotModeModel.LegendMode mode;
	private boolean compact;
	private boolean curveVisible = true;

	public CurvePanel(PlotDataset dataset, PlotModeModel.LegendMode mode, boolean compact) {
		this.dataset = dataset;
		this.mode = mode;
		this.compact = compact;
		updateFonts();
	}

	public void setLegendMode(PlotModeModel.LegendMode mode, boolean compact) {
		this.mode = mode;
		this.compact = compact;
		revalidate();
		repaint();
	}

	public void setCurveVisible(boolean visible) {
		curveVisible = visible;
		repaint();
	}

	public void updateFonts() {
		setFont(Fonts.valueLabel.getFont());
		revalidate();
	}

	private int samples() {
		// A hidden curve or NONE mode draws nothing. The compact flag or COMPACT mode draws one
		// line when there is any series. Otherwise there is one line per series.
		if (!curveVisible || mode == PlotModeModel.LegendMode.NONE) {
			return 0;
		}
		return compact || mode == PlotModeModel.LegendMode.COMPACT ? Math.min(1, dataset.getSeriesCount())
				: dataset.getSeriesCount();
	}

	@Override
	public Dimension getPreferredSize() {
		// Each sample takes 20 pixels: 3 series make a 60 pixel width. With 0 samples the width
		// stays 20, so the cell keeps its place.
		return new Dimension(Math.max(1, samples()) * (SAMPLE_WIDTH + 4), Fonts.valueLabel.getLabelHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Works on a copy so the stroke and the antialiasing hint don't leak into the caller's
		// Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(2f));
		int n = samples();
		int x = (getWidth() - n * (SAMPLE_WIDTH + 4)) / 2;
		int y = getHeight() / 2;
		for (int i = 0; i < n; i++, x += SAMPLE_WIDTH + 4) {
			g2.setPaint(VolCurvePalette.getSeriesColor(i));
			g2.drawLine(x + 2, y, x + 2 + SAMPLE_WIDTH, y);
		}
		g2.dispose();
	}
}

/*
 * Range axis for one subplot of a CombinedDomainXYPlot that puts the subplots' axes on a common
 * scale starting at zero and lists the series values at the domain crosshair. autoAdjustRange
 * takes the highest data bound over the axes from VolatilityChartPanel.getAxes. The upper margin
 * comes from the label font height and the data area height that draw records, so a change in
 * either re-runs the range calculation before drawing. createCrosshairLabels gives each non-zero
 * series a column shared across subplots, stored as a non-positive tick number, plus a positive
 * tick carrying the total. drawCrosshairLabel lays the columns out along the top of the plot and
 * leaves the total to the base class.
 */
package feature.volatilitylab.optionactivilty;

import com.ib.chart.charting.axis.ValueTick;
import com.ib.chart.charting.plot.PlotStyles;

import feature.volatilitylab.base.RangeAxisBase;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import jutils.AppUtils;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

class SubplotRangeAxis extends RangeAxisBase {
	/**
	 * Label font height from the last draw; zero before the first draw and after setPlot.
	 */
	private int lastHeight;
	/**
	 * Holds the data area height from the last draw, not a data value; zero means not yet
	 * measured.
	 */
	private double maxDataValue;
	/**
	 * Pixels added on each side of a label when sizing a column.
	 */
	private int labelPadding;
	private final CombinedDomainXYPlot combinedPlot;
	/**
	 * Position of this axis's subplot in the combined plot's subplot list.
	 */
	private final int plotIndex;
	final VolatilityChartPanel owner;

	public SubplotRangeAxis(final VolatilityChartPanel owner, final CombinedDomainXYPlot combinedPlot, final int plotIndex) {
		this.labelPadding = 4;
		this.owner = owner;
		this.combinedPlot = combinedPlot;
		this.plotIndex = plotIndex;
		// Used until draw has measured both heights, after which getUpperMargin computes its own
		// margin.
		this.setUpperMargin(0.2);
	}

	@Override
	public void setPlot(final Plot subplot) {
		// Resetting both heights makes getUpperMargin fall back to the fixed margin until the next
		// draw measures the new subplot.
		this.maxDataValue = 0.0;
		this.lastHeight = 0;
		super.setPlot(subplot);
	}

	@Override
	protected void autoAdjustRange() {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		final NumberAxis[] array = VolatilityChartPanel.getAxes(this.owner);
		if (flags == null) {
			if (array != null) {
				// the range starts at zero and reaches above the highest value of all subplots
				double n = 0.0;
				for (final NumberAxis ownerAxis : array) {
					if (ownerAxis == null) {
						continue;
					}
					Plot plot = ownerAxis.getPlot();
					if (!(plot instanceof XYPlot)) {
						continue;
					}
					plot = ownerAxis.getPlot();
					// Data bounds of the series that the plot maps to that particular axis.
					final Range dataRange = ((XYPlot)plot).getDataRange(ownerAxis);
					if (dataRange != null && n < dataRange.getUpperBound()) {
						n = dataRange.getUpperBound();
					}
				}
				// With a highest value of 100 and a margin of 0.2 the range is 0 to 120. If no
				// subplot has data the range is 0 to the minimum auto range size.
				this.setRange(new Range(0.0, Math.max(n * (1.0 + this.getUpperMargin()), this.getAutoRangeMinimumSize())));
				return;
			}
			// Without the panel's axis list the base class calculation is used.
			super.autoAdjustRange();
		}
	}

	@Override
	public double getUpperMargin() {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		if (flags == null && this.lastHeight != 0 && this.maxDataValue != 0.0) {
			// leave room for two lines of label text
			return this.lastHeight * 2.0 / this.maxDataValue;
		}
		return super.getUpperMargin();
	}

	@Override
	public AxisState draw(final Graphics2D graphics2D, final double n, final Rectangle2D rectangle2D, final Rectangle2D rectangle2D2, final RectangleEdge rectangleEdge, final PlotRenderingInfo plotRenderingInfo) {
		boolean changed = false;
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		final FontMetrics fontMetrics = graphics2D.getFontMetrics(this.getLabelFont());
		final int height = fontMetrics.getHeight();
		int adjust = this.lastHeight;
		if (flags == null) {
			if (this.lastHeight != height) {
				this.lastHeight = height;
				changed = true;
			}
			if (this.maxDataValue != rectangle2D2.getHeight()) {
				this.maxDataValue = rectangle2D2.getHeight();
				changed = true;
			}
			// Set to 1 only when a height changed, so the range is not recomputed on every draw.
			adjust = changed ? 1 : 0;
		}
		// the upper margin depends on both heights
		if (adjust == 1) {
			this.autoAdjustRange();
		}
		// The range has to be updated before drawing so ticks and data use the new scale.
		final AxisState draw = super.draw(graphics2D, n, rectangle2D, rectangle2D2, rectangleEdge, plotRenderingInfo);
		if (AppUtils.getState() != null) {
			VolatilityChartPanel.setFlowFlags(new String[2]);
		}
		return draw;
	}

	@Override
	protected ValueTick[] createCrosshairLabels() {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		final double crosshairValue = this.combinedPlot.getDomainCrosshairValue();
		// Before the index is recomputed below, only equality with Double.MAX_VALUE is acted on.
		int index = crosshairValue > Double.MAX_VALUE ? 1 : crosshairValue == Double.MAX_VALUE ? 0 : -1;
		if (flags == null) {
			// Double.MAX_VALUE stands for no crosshair
			if (index == 0) {
				return ValueTick.EMPTY;
			}
			// Rounds to the nearest item index, e.g. 4.6 gives 5; crosshair values of -1.5 or less
			// give a negative index and no labels.
			index = (int)(this.combinedPlot.getDomainCrosshairValue() + 0.5);
		}
		if (index < 0) {
			return ValueTick.EMPTY;
		}
		final XYPlot[] array = (XYPlot[]) this.combinedPlot.getSubplots().toArray(new XYPlot[0]);
		if (flags == null) {
			if (array == null) {
				return ValueTick.EMPTY;
			}
		}
		if (flags == null) {
			// No subplot at this axis's position means there is nothing to label.
			if (array.length <= this.plotIndex) {
				return ValueTick.EMPTY;
			}
		}
		final XYPlot xyPlot = array[this.plotIndex];
		final XYDataset dataset = xyPlot.getDataset();
		if (flags == null) {
			if (dataset == null) {
				return ValueTick.EMPTY;
			}
		}
		if (dataset.getSeriesCount() == 0) {
			return ValueTick.EMPTY;
		}
		// series that have a value at the index in any subplot get a column
		final TreeSet<Integer> set = new TreeSet<Integer>();
		Object[] columns = null;
		for (final XYPlot xyPlot2 : array) {
			if (flags != null) {
				columns = array;
				break;
			}
			// Series indices from every subplot go into one sorted set, so series j gets the same
			// column in every subplot; values whose integer part is zero, such as 0.4, count as
			// missing.
			for (int j = 0; j < xyPlot2.getSeriesCount(); ++j) {
				Number y;
				// Items beyond the end of a shorter series are treated as missing.
				if (xyPlot2.getDataset().getItemCount(j) <= index) {
					y = null;
				}
				else {
					y = xyPlot2.getDataset().getY(j, index);
				}
				if (y != null && y.intValue() != 0) {
					set.add(j);
				}
			}
		}
		if (columns == null) {
			columns = set.toArray(new Integer[0]);
		}
		final Integer[] array3 = (Integer[])columns;
		final ArrayList<ValueTick> list = new ArrayList<ValueTick>();
		int n = 0;
		for (int k = 0; k < xyPlot.getSeriesCount(); ++k) {
			Number y2;
			if (dataset.getItemCount(k) <= index) {
				y2 = null;
			}
			else {
				y2 = dataset.getY(k, index);
			}
			if (y2 != null && y2.intValue() != 0) {
				n += y2.intValue();
				// Requires a number format override; the text is the series key, a colon and the
				// formatted value.
				final String string = dataset.getSeriesKey(k) + ": " + this.getNumberFormatOverride().format(y2.doubleValue()).trim();
				// k was added to the set in the scan above, so the search returns its column p and
				// the tick number is -p, e.g. set {0, 2, 5} and series 5 give -2.
				final double n2 = -Arrays.binarySearch(array3, Integer.valueOf(k));
				final Color color = (Color)VolatilityChartPanel.getRenderer(this.owner).getSeriesPaint(k);
				list.add(new ValueTick(n2, string, TextAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, 0.0, color));
			}
		}
		// The total adds integer parts; its positive tick number equals the total, which routes it
		// to the base class drawing.
		if (n > 0) {
			list.add(new ValueTick(n, this.getNumberFormatOverride().format((double)n).trim(), TextAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, 0.0, Color.WHITE));
		}
		return list.toArray(ValueTick.EMPTY);
	}

	@Override
	protected void drawCrosshairLabel(final Graphics2D g2, final double cursor, final Rectangle2D dataArea, final Rectangle2D plotArea, final RectangleEdge edge, final ValueTick tick) {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		if (flags == null) {
			if (tick == null) {
				return;
			}
		}
		// Only the total has a positive number; series columns are zero or negative.
		if (tick.getNumber().intValue() > 0) {
			super.drawCrosshairLabel(g2, cursor, dataArea, plotArea, edge, tick);
			return;
		}
		// series labels sit in columns along the top, the column is the negated tick number
		g2.setStroke(PlotStyles.DEFAULT_STROKE);
		g2.setFont(this.getTickLabelFont());
		final FontMetrics fontMetrics = g2.getFontMetrics();
		final int column = -tick.getNumber().intValue();
		// Every column is as wide as a fixed sample string plus padding on both sides, e.g. sample
		// width 100 and padding 4 give 108 pixels, so column 2 starts 216 pixels in.
		final int offset = (fontMetrics.stringWidth("Dec30'16: 2.222K") + this.labelPadding * 2) * column;
		final int width = fontMetrics.stringWidth(tick.getText()) + this.labelPadding * 2;
		if (flags == null) {
			// A label that would run past the plot's right edge is dropped rather than clipped.
			if (!(offset + width < plotArea.getWidth())) {
				return;
			}
			g2.setPaint(tick.getColor());
		}
		// Placing the baseline one ascent down aligns the text's top with the plot area's top,
		// indented by the padding inside its column.
		g2.drawString(tick.getText(), (int)plotArea.getX() + offset + this.labelPadding, (int)plotArea.getY() + fontMetrics.getAscent());
	}
}

/*
 * Domain axis that shows one highlighted label at the crosshair instead of regular ticks, and acts
 * as the AxisModel for the shared AxisRenderUtils helpers. With no flow flags set, a crosshair
 * that rounds to a non-negative index is labelled with that index formatted by the SeriesTickUnit.
 * Otherwise the axis falls back to the value and text given to setCrosshair, placed among the tick
 * unit's values and drawn in gray. drawTickMarksAndLabels clears the crosshair dataset, rebuilds
 * the ticks and passes one list to the helpers together with a translated "Strike:" caption.
 */
package feature.volatilitylab.optionactivilty;

import com.ib.chart.charting.axis.AxisRenderUtils;
import com.ib.chart.charting.axis.AxisModel;
import com.ib.chart.charting.axis.ValueTick;

import feature.volatilitylab.base.ChartAxisBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

import ji18n.Language;

import jutils.AppUtils;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

class CrosshairAxis extends ChartAxisBase implements AxisModel {
	/**
	 * Returned by getCrosshairData and emptied at the start of every drawTickMarksAndLabels.
	 */
	private final com.ib.chart.data.TickData dataset;
	/**
	 * Set together with crosshairValue by setCrosshair and read only by getLabelsFromTickUnit.
	 */
	private String label;
	private double crosshairValue;
	private final XYPlot plot;
	/**
	 * Colour of the crosshair-index tick; the setCrosshair fallback label is always gray.
	 */
	private Color labelColor;

	@Override
	public boolean isCrosshairLocked() {
		return true;
	}

	@Override
	public boolean isHighlightColored() {
		return true;
	}

	@Override
	public Font getTickFont() {
		return getTickLabelFont();
	}

	@Override
	public com.ib.chart.data.TickData getCrosshairData() {
		return dataset;
	}

	public CrosshairAxis(XYPlot plot) {
		this.dataset = new com.ib.chart.data.TickData();
		this.labelColor = new Color(204, 204, 54);
		this.plot = plot;
		// -2.0 becomes (int)(-1.5) = -1 in createTickLabels, so the setCrosshair label is shown
		// until the plot's crosshair moves.
		this.plot.setDomainCrosshairValue(-2.0);
	}

	@Override
	protected ValueTick[] createTickLabels() {
		// Adding 0.5 before the cast rounds non-negative values to the nearest index, e.g. 3.6
		// gives 4 and 3.4 gives 3.
		int index = (int)(this.plot.getDomainCrosshairValue() + 0.5);
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		int size = index;
		if (flags == null) {
			// without a crosshair position the selected value is marked instead
			if (size < 0) {
				return this.getLabelsFromTickUnit();
			}
			size = 1;
		}
		final ValueTick[] ticks = new ValueTick[size];
		ticks[0] = new ValueTick((double)index, this.formatTickLabel(index), TextAnchor.TOP_CENTER, TextAnchor.BOTTOM_CENTER, 0.0, this.labelColor);
		return ticks;
	}

	private ValueTick[] getLabelsFromTickUnit() {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		// The cast fails unless the axis was given a SeriesTickUnit.
		final SeriesTickUnit tickUnit = (SeriesTickUnit)this.getTickUnit();
		if (tickUnit != null && !AppUtils.isUndefined(this.crosshairValue)) {
			final Double[] values = tickUnit.getValues();
			// binarySearch needs ascending values; a miss returns minus the insertion point minus
			// one, which the next step turns back into the insertion point, e.g. values 10, 20, 30
			// and crosshair 25 give -3 and then 2.
			int index = Arrays.binarySearch(values, Double.valueOf(this.crosshairValue));
			if (flags == null && index < 0) {
				index = -1 * index - 1;
			}
			// Stays at the raw insertion index when the crosshair lies below the first or beyond
			// the last value, since no pair of neighbours exists there.
			double position = index;
			int size = index;
			if (flags == null) {
				// place the label between the two neighbouring values
				if (index > 0 && index < values.length) {
					final double lower = values[index - 1];
					final double upper = values[index];
					// Fractional offset between neighbours, e.g. values 10 and 20 at indices 0 and 1
					// with crosshair 15 give position 0.5.
					position = index - 1 + (this.crosshairValue - lower) / (upper - lower);
				}
				size = 1;
			}
			final ValueTick[] ticks = new ValueTick[size];
			ticks[0] = new ValueTick(position, this.label, TextAnchor.TOP_CENTER, TextAnchor.BOTTOM_CENTER, 0.0, Color.GRAY);
			return ticks;
		}
		// Without a tick unit or with an undefined crosshair value no ticks are drawn.
		return ValueTick.EMPTY;
	}

	protected AxisState drawTickMarksAndLabels(final Graphics2D graphics2D, final double n, final Rectangle2D rectangle2D, final Rectangle2D rectangle2D2, final RectangleEdge rectangleEdge) {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		final AxisState axisState = new AxisState(n);
		// Cleared before the ticks are rebuilt so content from an earlier pass does not carry
		// over.
		this.dataset.clear();
		if (flags == null && this.isAxisLineVisible()) {
			this.drawAxisLine(graphics2D, n, rectangle2D2, rectangleEdge);
		}
		// One tick list feeds the labels, the marks and the space reservation, so all three agree.
		final List list = this.refreshTicks(graphics2D, axisState, rectangle2D2, rectangleEdge);
		graphics2D.setFont(VolatilityChartPanel.getTheme().getLabelFont());
		graphics2D.setPaint(this.getTickLabelPaint());
		AxisRenderUtils.drawAxisLabel(this, graphics2D, n, rectangleEdge, rectangle2D2.getMinX(), Language.translate("Strike") + ":");
		AxisRenderUtils.drawTickLabels(this, graphics2D, n, rectangle2D2, rectangle2D2, rectangleEdge, list);
		AxisRenderUtils.drawTickMarks(this, graphics2D, n, rectangle2D2, rectangleEdge, list);
		AxisRenderUtils.reserveTickLabelSpace(this, graphics2D, rectangleEdge, axisState, list);
		if (flags != null) {
			AppUtils.trace("ld3tG");
		}
		return axisState;
	}

	private String formatTickLabel(final int n) {
		final String[] flags = VolatilityChartPanel.getFlowFlags();
		final NumberTickUnit numberTickUnit = this.getTickUnit();
		// Serves as a flag: 1 when the tick unit can format series values.
		int value = numberTickUnit instanceof SeriesTickUnit ? 1 : 0;
		if (flags == null) {
			if (value != 0) {
				return ((SeriesTickUnit)numberTickUnit).formatValueAt(n);
			}
			// Without a SeriesTickUnit the raw index is printed, e.g. 7 becomes "7".
			value = n;
		}
		return String.valueOf(value);
	}

	public void setCrosshair(final double crosshairValue, final String label) {
		this.crosshairValue = crosshairValue;
		this.label = label;
		// The AxisChangeEvent makes the chart redraw, which rebuilds the label from the new value
		// and text.
		this.notifyListeners(new AxisChangeEvent(this));
	}
}

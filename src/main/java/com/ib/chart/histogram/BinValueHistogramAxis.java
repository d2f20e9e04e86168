/*
 * Category axis of the scan histogram that draws each bar's bin value as a whole number beneath
 * it. loadHistogram stores the bin values and drops the label cache. On each draw,
 * drawCategoryLabels calls refreshTicks, which takes super's ticks (empty, because createLabel
 * returns an empty block) and swaps in cached TickLabels built from those values.
 * drawCategoryLabels then places each label in its bar's slot, collects tooltip entities when
 * rendering info is kept, and moves the axis cursor down by the fixed row height that refreshTicks
 * sets. The values array and the tickLabels cache are the state shared between loading and
 * drawing.
 */
package com.ib.chart.histogram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import veldaren.sidecar.OrderSidecar;

import feature.font.FontSizer;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryTick;
import org.jfree.chart.axis.ExtendedCategoryAxis;
import org.jfree.chart.entity.CategoryLabelEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.text.TextBlock;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

import scanner.Bin;
import scanner.Histogram;
import scanner.histogram.ScanHistogramResponse;
import scanner.sidecar.vehicle.ScanVehicle;

/**
 * Histogram domain axis that labels each bar with its bin value.
 */
public class BinValueHistogramAxis extends ExtendedCategoryAxis implements HistogramDataListener {

	// top and bottom axis tick label font size
	private static final int TICK_FONT_SIZE = 14;

	/**
	 * Used only by HistogramChart to pick this axis; nothing in this class reads it.
	 */
	private final ScanVehicle config;

	/**
	 * Bin values indexed by bin number minus one; categories past the end are labelled with 0.0.
	 */
	private double [] values;

	/**
	 * One cached label per category, rebuilt when the category count or font size changes.
	 */
	private TickLabel [] tickLabels;

	/**
	 * Constructor.
	 * @param association the scan vehicle
	 */
	public BinValueHistogramAxis(ScanVehicle association) {
		// No axis label; only the per-bar tick labels are drawn.
		super(null);

		this.config = association;

		// GUI stuff
		setSubLabelFont(OrderSidecar.DEFAULT_FONT.deriveFont(8.0F));
		setSubLabelPaint(Color.WHITE);

		// Each TickLabel carries its own SansSerif font at the scaled size, so this font is only
		// what g2 is set to before each label is drawn.
		setTickLabelFont(OrderSidecar.DEFAULT_FONT.deriveFont(8.0F));

		setTickMarksVisible(true);
	}

	/** Returns an empty block; the tick labels are built in refreshTicks. */
	@Override
	protected TextBlock createLabel(Comparable category, float width, RectangleEdge edge, Graphics2D g2) {
	    // The ticks from super.refreshTicks therefore carry empty labels, which refreshTicks
	    // replaces with bin-value labels.
	    return new TextBlock();
    }

	/**
	 * Draws the category labels.
	 *
	 * @param g2  the graphics device.
	 * @param plotArea  the plot area.
	 * @param dataArea  the data area.
	 * @param edge  the edge along which the axis lies.
	 * @param state  the axis state.
	 * @param plotState  collects information about the plot (<code>null</code>
	 *                   permitted).
	 * @return The axis state (never <code>null</code>).
	 */
	@Override
	protected AxisState drawCategoryLabels(final Graphics2D g2,
									final Rectangle2D plotArea,
									final Rectangle2D dataArea,
									final RectangleEdge edge,
									final AxisState state,
									final PlotRenderingInfo plotState) {

		// The check runs before anything is drawn, because the cursor reads below need a state.
		if (state == null) {
			throw new IllegalArgumentException("Null 'state' argument.");
		}

		// With tick labels hidden, no space is reserved and the cursor is not moved.
		if (!isTickLabelsVisible()) {
			return state;
		}

		// Ticks are rebuilt on every draw, so new values or a change of font size show on the next
		// paint.
		List ticks = refreshTicks(g2, state, plotArea, edge);
		// The state keeps the bin-value ticks rather than super's empty ones, for anything that
		// reads them after the draw.
		state.setTicks(ticks);
		// The index counts every tick, labelled or not, so slot i always lines up with bar i.
		int categoryIndex = 0;
		Iterator iterator = ticks.iterator();
		while (iterator.hasNext()) {
			CategoryTick tick = (CategoryTick) iterator.next();
			g2.setFont(getTickLabelFont(tick.getCategory()));
			g2.setPaint(getTickLabelPaint(tick.getCategory()));

			// get the tick label position...
			CategoryLabelPosition position
				= getCategoryLabelPositions().getLabelPosition(edge);

			double x0 = 0.0;
			double x1 = 0.0;
			double y0 = 0.0;
			double y1 = 0.0;
			// The label area spans the category horizontally and the 7.0 row height set in
			// refreshTicks vertically, starting below the cursor.
			x0 = getCategoryStart(categoryIndex, ticks.size(), dataArea, edge);
			x1 = getCategoryEnd(categoryIndex, ticks.size(), dataArea, edge);
			// Example: a cursor of 100 and an offset of 4 give y1 = 104, and with the row height
			// of 7, y0 = 111.
			y1 = state.getCursor() + getCategoryLabelPositionOffset();
			y0 = y1 + state.getMax();
			// y1 is the top and y0 the bottom, so the area is as wide as the category and 7 pixels
			// high.
			Rectangle2D area = new Rectangle2D.Double(x0, y1, (x1 - x0), (y0 - y1));
			// The anchor point inside that area comes from the label position set for this edge.
			Point2D anchorPoint = RectangleAnchor.coordinates(area, position.getCategoryAnchor());

			anchorPoint.setLocation(anchorPoint.getX(), anchorPoint.getY());

			// This is either a TickLabel from refreshTicks or null for a value that is not whole.
			TextBlock label = tick.getLabel();

			// A null label means the bin value was not a whole number; the index still advances so
			// later labels keep their bar.
			if (label == null) {
				categoryIndex++;
				continue;
			}

			// Drawn one pixel above the anchor, but rotated about the unshifted anchor.
			label.draw(g2, (float) anchorPoint.getX(), (float) anchorPoint.getY() - 1, position.getLabelAnchor(),
					(float) anchorPoint.getX(), (float) anchorPoint.getY(),
					position.getAngle());

			// The bounds use the unshifted anchor, so the tooltip region sits one pixel below the
			// drawn text.
			Shape bounds = label.calculateBounds(g2,
					(float) anchorPoint.getX(), (float) anchorPoint.getY(),
					position.getLabelAnchor(), (float) anchorPoint.getX(),
					(float) anchorPoint.getY(), position.getAngle());

			// Tooltip entities are collected only when the caller asked for rendering info.
			if (plotState != null) {
				// Any of these levels may be missing; a null at any level skips the entity for
				// this label, but drawing carries on.
				ChartRenderingInfo info = plotState.getOwner();
				if (info != null) {
					EntityCollection entities = info.getEntityCollection();
					if (entities != null) {
						// One entity is added for each drawn label; unlabelled categories get
						// none.
						String tooltip = getCategoryLabelToolTip(tick.getCategory());
						entities.add(new CategoryLabelEntity(tick.getCategory(),
								bounds, tooltip, null));
					}
				}
			}
			categoryIndex++;
		}

		// Moves the cursor past the label row so later axis parts are drawn below it.
		state.cursorDown(state.getMax() + getCategoryLabelPositionOffset());
		return state;
	}

	/**
	 * Calculates the positions of the tick labels for the axis, storing the
	 * results in the tick label list (ready for drawing).
	 *
	 * @param g2  the graphics device.
	 * @param state  the axis state.
	 * @param dataArea  the area in which the data is to be drawn.
	 * @param edge  the location of the axis.
	 *
	 * @return The list of ticks.
	 */
	@Override
	public List refreshTicks(final Graphics2D g2,
							final AxisState state,
							final Rectangle2D dataArea,
							final RectangleEdge edge) {

		// super builds one tick per category, each with the empty block from createLabel; only the
		// category, rotation anchor and angle of each are kept.
		List oldTicks = super.refreshTicks(g2, state, dataArea, edge);
		// No categories: returned as is, leaving the state height untouched.
		if (oldTicks.isEmpty()) {
			return oldTicks;
		}
		// Fixed label row height, used by drawCategoryLabels for the label area and the cursor
		// step.
		state.setMax(7.0);
		// A new list is built rather than editing super's.
		List ticks = new ArrayList(oldTicks.size());

		if (tickLabels == null || oldTicks.size() != tickLabels.length) {
			// The cache is reallocated only when the category count changes, e.g. from 10 to 12
			// bins; with the same count, entries survive until loadHistogram drops them.
			tickLabels = new TickLabel[oldTicks.size()];
		}

		for (int i=0; i<oldTicks.size(); i++) {
			CategoryTick tick = (CategoryTick)oldTicks.get(i);
			double value = 0.0;

			if (values != null && values.length > i) {
				// Categories past the stored values read 0.0, which is whole and so gets the label
				// 0: with 12 categories and 10 values, the last two show 0.
				value = values[i];
			}

			// reuse the cached tick label while the font size is unchanged;
			// non-integer values get no label

			int fontSize = FontSizer.scaledSize(TICK_FONT_SIZE, OrderSidecar.DEFAULT_FONT.deriveFont(8.0F));
			// A cached label is reused only if it was built at the current font size.
			TickLabel label = tickLabels[i];

			// Null entries are retried on every refresh, so non-integer values cost a check each
			// time.
			if (label == null || TickLabel.getFontSize(label) != fontSize) {
				// 3.0 gets a label and 2.5 does not; NaN and values outside the int range also
				// fail the check.
				label = (int) value == value ? new TickLabel(fontSize, value, null) : null;
				// Null is stored too, so a non-integer value leaves a null entry that is checked
				// again on the next refresh.
				tickLabels[i] = label;
			}

			// Labels are centred regardless of the anchor super chose.
			ticks.add(new CategoryTick(tick.getCategory(), label, TextBlockAnchor.CENTER,
					tick.getRotationAnchor(), tick.getAngle()));
		}
		return ticks;
	}

	/**
	 * Stores the bin values of the histogram and drops the cached tick labels.
	 * @param response the scan histogram response
	 */
	@Override
	public void loadHistogram(final ScanHistogramResponse response) {
    	// The response must not be null.
    	final Histogram histogram = response.getHistogram();

		// A null histogram keeps the previous values but still drops the cached labels.
		if (histogram != null) {
			// The array is as long as the histogram's bin count and is replaced on each load, not
			// reused.
			values = new double[histogram.size()];
			for (int i=0; i<values.length; i++) {
				// Bins are read in list order, but each one's slot comes from its number, not its
				// position in the list.
				final Bin bin = histogram.get(i);

				// Bin numbers are 1-based: number n fills values[n - 1]. Numbers above the bin
				// count are dropped; unfilled slots stay 0.0.
				if (bin.getNumber() <= values.length) {
					// Example: three bins numbered 1, 2 and 4 fill values[0] and values[1], bin 4
					// is dropped, and values[2] stays 0.0; a number below 1 gives a negative index
					// and throws.
					values[bin.getNumber() - 1] = bin.getValue();
				}
			}
		}

		// ticks adjustment is done in refreshTicks.
		tickLabels = null;
	}
}

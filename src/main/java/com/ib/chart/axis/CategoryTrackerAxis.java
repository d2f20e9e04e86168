/*
 * Draws the normal category axis, then adds a highlighted label for the currently selected
 * category. Code sets the category through the shared holder returned by category(). Each draw
 * call first lets the superclass paint the axis and then rebuilds the highlight ticks. To rebuild
 * them, it looks up the category's column in the plot's first dataset, takes the colours from that
 * plot's renderer and background, and draws one label at that column's anchor point.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Holder;
import com.ib.jolt.util.Holder.AtomicReferenceHolder;
import com.ib.jolt.util.Iterables;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.LinkedList;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.CombinedDomainCategoryPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * <p>
 * A {@link CategoryAxis} that indicates a specific element of this axis' plot's primary data series.
 * </p>
 *
 */
@DontObfuscate
public class CategoryTrackerAxis extends OverlapHandlerCategoryAxis implements CategoryTracker {
	/**
	 * Null means no category is selected, in which case highlightCategory adds no tick.
	 */
	private final Holder<Comparable<?>> category = new AtomicReferenceHolder<>();
	/**
	 * Holds only the ticks for the draw in progress; it is emptied and refilled on every draw.
	 */
	private final Collection<ColoredTick<CategoryPosition>> highlightTicks = new LinkedList<>();

	@Override
	public Holder<Comparable<?>> category() { return this.category; }

	/**
	 * Re-declared public so code outside the axis hierarchy can fire an axis change event, for
	 * example after changing the category.
	 */
	@Override
	public void notifyListeners(final AxisChangeEvent event) { super.notifyListeners(event); }

	@Override
	public AxisState draw( final Graphics2D g2, final double cursor, final Rectangle2D plotArea, final Rectangle2D dataArea, final RectangleEdge edge, final PlotRenderingInfo state) {
		final AxisState result = super.draw( g2, cursor, plotArea, dataArea, edge, state);

		// Clearing before adding stops ticks from piling up across repaints; without it each
		// redraw would paint the same highlight once more.
		this.clearHighlightTicks();
		this.addHighlightTicks();
		this.drawHighlightTicks( g2, cursor, dataArea, edge);

		return result;
	}

	protected void clearHighlightTicks() { this.highlightTicks.clear(); }
	protected void drawHighlightTicks( final Graphics2D g2, final double cursor, final Rectangle2D dataArea, final RectangleEdge edge) {
		for (final ColoredTick<CategoryPosition> tick : this.highlightTicks) {
			final TickLabel tickLabel = Axes.createTickLabel( g2, edge, tick, Axes.textAnchor( edge),
					Axes.calculateAnchorPoint( this, ((CategoryPlot) this.getPlot()).getDomainGridlinePosition(), cursor, dataArea, edge, tick.getValue().getIndex(), tick.getValue().getCount()));

			// A null label is skipped rather than drawn.
			if (tickLabel != null)
				Axes.drawHighlightLabel( g2, dataArea, edge, tickLabel);
		}
	}

	protected void addHighlightTicks() { this.addHighlightTickForSelectedCategory(); }
	protected void addHighlightTickForSelectedCategory() {
		CategoryPlot plot = (CategoryPlot)this.getPlot();

		if (plot == null)
			return;

		// In a combined domain plot the subplots share this axis, so the first subplot supplies
		// the dataset and colours.
		if (plot instanceof CombinedDomainCategoryPlot)
			plot = (CategoryPlot) Iterables.first( ((CombinedDomainCategoryPlot) plot).getSubplots());

		final CategoryDataset dataset = plot.getDataset( 0);
		// This cast fails with a ClassCastException if series 0's paint is not a Color, such as a
		// gradient.
		final Color foreground = (Color) plot.getRendererForDataset( dataset).getSeriesPaint( 0);
		final Paint background = plot.getBackgroundPaint();

		this.highlightCategory( dataset, background, foreground);
	}

	protected void highlightCategory( final CategoryDataset dataset, final Paint background, final Color foreground) {
		final Comparable<?> category = this.category.get();

		if (category != null && dataset != null) {
			// For example, category "B" in columns A, B, C gives index 1 and count 3, which
			// drawHighlightTicks turns into an anchor point.
			final CategoryPosition position = new CategoryPosition( dataset.getColumnIndex( category), dataset.getColumnCount());

			this.addDataTick( new ColoredTick<>( position, category.toString(), background, foreground));
		}
	}

	protected void addDataTick( final ColoredTick<CategoryPosition> tick) { this.highlightTicks.add( tick); }
}

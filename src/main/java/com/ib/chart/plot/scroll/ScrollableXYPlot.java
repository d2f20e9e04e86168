/*
 * Single XY plot with one scroll support per installed axis type. Each support is a
 * SingleXYPlotScrollSupport bound to this plot, which serves as both the plot and the bounds
 * source. Dataset changes and finished draws are passed on to every support, and destroy releases
 * the supports before the plot's own teardown. The scrollable bounds come from Plots.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.plot.HighlightingXYPlot;
import com.ib.chart.plot.Plots;
import com.ib.jolt.gui.components.scroll.ScrollBarIconProvider;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/** A {@link HighlightingXYPlot} with scroll bars along the axes that it installs scroll support for. */
@DontObfuscate
public class ScrollableXYPlot extends HighlightingXYPlot implements XYScrollable {

	private final Map<AxisType, XYPlotScrollSupport> supports = new EnumMap<>(AxisType.class);

	public ScrollableXYPlot() {
		super();
	}

	public ScrollableXYPlot(ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
		super(null, domainAxis, rangeAxis, renderer);
	}

	public ScrollableXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
		super(dataset, domainAxis, rangeAxis, renderer);
	}

	public void installScrollSupport(ScrollBarIconProvider iconProvider, Set<AxisType> types) {
		for (AxisType type : types) {
			// Installing a type again replaces its support, and the old one is destroyed so it
			// stops listening to its axis.
			XYPlotScrollSupport old = supports.put(type, new SingleXYPlotScrollSupport(this, this, type, iconProvider, true));
			if (old != null) {
				old.destroy();
			}
		}
	}

	@Override
	public XYPlotScrollSupport getScrollSupport(AxisType type) {
		XYPlotScrollSupport support = supports.get(type);
		return support != null ? support : XYPlotScrollSupport.NULL;
	}

	@Override
	public void setDataset(int index, XYDataset dataset) {
		// The null check covers a call made while a superclass constructor runs, before this
		// field's initializer has set the map.
		if (supports != null) {
			for (XYPlotScrollSupport support : supports.values()) {
				support.setDataset(index, dataset);
			}
		}
		super.setDataset(index, dataset);
	}

	@Override
	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo state) {
		// Supports get the info only after the plot has drawn, so it holds this draw's areas.
		super.draw(g2, area, anchor, parentState, state);
		for (XYPlotScrollSupport support : supports.values()) {
			support.setPlotArea(state);
		}
	}

	@Override
	public void destroy() {
		for (XYPlotScrollSupport support : supports.values()) {
			support.destroy();
		}
		// The map is cleared before super.destroy, so getScrollSupport returns NULL from then on.
		supports.clear();
		super.destroy();
	}

	@Override
	public Range getScrollableDomainBounds() {
		return Plots.getScrollableDomainBounds(this);
	}

	@Override
	public Range getScrollableRangeBounds() {
		return Plots.getScrollableRangeBounds(this);
	}
}

/*
 * Combined plot whose subplots share one range axis, with scroll support kept per axis type. The
 * shared range axis gets a single bar, and each other type gets a combined support that holds
 * every subplot. The add and remove overrides keep that combined support's subplots in step with
 * the plot. After each draw, draw hands every support the rendering info. The scrollable domain
 * bounds are the union of the subplots' bounds.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.plot.Plots;
import com.ib.jolt.gui.components.scroll.ScrollBarIconProvider;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 * A {@link CombinedRangeXYPlot} with a scroll bar on the shared range axis and one domain scroll bar
 * per subplot.
 */
@DontObfuscate
public class ScrollableCombinedRangeXYPlot extends CombinedRangeXYPlot implements XYScrollable, Destroyable {

	/**
	 * One support per axis type; the EnumMap iterates in the enum's declaration order.
	 */
	private final Map<AxisType, XYPlotScrollSupport> supports = new EnumMap<>(AxisType.class);

	public ScrollableCombinedRangeXYPlot() {
		super();
	}

	public ScrollableCombinedRangeXYPlot(ValueAxis rangeAxis) {
		super(rangeAxis);
	}

	public void installScrollSupport(ScrollBarIconProvider iconProvider, Set<AxisType> types) {
		for (AxisType type : types) {
			XYPlotScrollSupport support;
			if (type == AxisType.RANGE) {
				support = new SingleXYPlotScrollSupport(this, this, type, iconProvider, true);
			} else {
				// Subplots already added are taken in here; subplots added later come through the
				// add override.
				CombinedXYPlotScrollSupport combined = new CombinedXYPlotScrollSupport(this, type);
				for (Object subplot : getSubplots()) {
					combined.add((XYPlot)subplot);
				}
				support = combined;
			}
			// Installing a type again replaces its support, and the old one is destroyed so it
			// stops listening to its axis.
			XYPlotScrollSupport old = supports.put(type, support);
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
	public void add(XYPlot subplot, int weight) {
		// super.add attaches the subplot before the domain support is told of it.
		super.add(subplot, weight);
		XYPlotScrollSupport support = supports.get(AxisType.DOMAIN);
		if (support instanceof CombinedXYPlotScrollSupport) {
			((CombinedXYPlotScrollSupport)support).add(subplot);
		}
	}

	@Override
	public void remove(XYPlot subplot) {
		// The domain support drops the subplot while it is still part of this plot, before
		// super.remove detaches it.
		XYPlotScrollSupport support = supports.get(AxisType.DOMAIN);
		if (support instanceof CombinedXYPlotScrollSupport) {
			((CombinedXYPlotScrollSupport)support).remove(subplot);
		}
		super.remove(subplot);
	}

	@Override
	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
		// Supports are told only after super.draw, so the info holds the areas of this draw.
		super.draw(g2, area, anchor, parentState, info);
		for (XYPlotScrollSupport support : supports.values()) {
			support.setPlotArea(info);
		}
	}

	@Override
	public void destroy() {
		for (XYPlotScrollSupport support : supports.values()) {
			support.destroy();
		}
		// Clearing the map makes later getScrollSupport calls return NULL rather than a destroyed
		// support.
		supports.clear();
	}

	@Override
	public Range getScrollableDomainBounds() {
		// Range.combine ignores a null side, so the first bounds found seed the result; for
		// example, [0, 10] and [5, 20] give [0, 20]. Subplots that aren't XYScrollable are
		// skipped, and the result stays null when no subplot has bounds.
		Range result = null;
		for (XYPlot subplot : subplots()) {
			if (subplot instanceof XYScrollable) {
				result = Range.combine(result, ((XYScrollable)subplot).getScrollableDomainBounds());
			}
		}
		return result;
	}

	@Override
	public Range getScrollableRangeBounds() {
		return Plots.getScrollableRangeBounds(this);
	}

	@SuppressWarnings("unchecked")
	private List<XYPlot> subplots() {
		// getSubplots returns a raw list; the unchecked cast relies on subplots coming in through
		// add(XYPlot, int).
		return getSubplots();
	}
}

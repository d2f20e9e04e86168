/*
 * Static helpers that wrap a chart component with domain and range scroll bars on the border sides
 * matching each axis's location. They also create suppliers of scrollable domain and range bounds.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.data.ScrollableDomainInfo;
import com.ib.chart.data.ScrollableRangeInfo;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Supplier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;

/**
 * Helpers for adding scroll bars to JFreeChart plots.
 */
@DontObfuscate
public enum Util {
	/**
	 * With no constants, the enum cannot be instantiated and only serves as a holder for static
	 * methods.
	 */
	;

	public static Supplier<Range> getScrollableDomainBoundsSupplier(ScrollableDomainInfo domainInfo) {
		return new DomainBoundsSupplier(domainInfo);
	}

	public static Supplier<Range> getScrollableRangeBoundsSupplier(ScrollableRangeInfo rangeInfo) {
		return new RangeBoundsSupplier(rangeInfo);
	}
	
	public static JComponent addScrollBars(JComponent target, XYPlot plot, XYScrollable scrollable) {
		JPanel center = new JPanel(new BorderLayout());
		center.add(target, BorderLayout.CENTER);
		// The domain bar sits next to the target inside an inner panel, and the range bar sits
		// outside it, so the range bar spans the domain bar's strip too.
		center.add(addGlue(scrollable.getScrollSupport(AxisType.DOMAIN).getScrollBar()), toBorder(AxisType.DOMAIN.getAxisLocation(plot)));		

		JPanel result = new JPanel(new BorderLayout());
		result.add(center, BorderLayout.CENTER);
		result.add(addGlue(scrollable.getScrollSupport(AxisType.RANGE).getScrollBar()), toBorder(AxisType.RANGE.getAxisLocation(plot)));		
		return result;
	}

	private static JComponent addGlue(JComponent component) {
		// FlowLayout keeps the bar at its preferred size, and placing it NORTH pins it to the top
		// of the stretched border slot.
		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		wrapper.add(component);
		JPanel result = new JPanel(new BorderLayout());
		result.add(wrapper, BorderLayout.NORTH);
		return result;
	}

	private static String toBorder(RectangleEdge edge) {
		if (edge == RectangleEdge.TOP) {
			return BorderLayout.NORTH;
		} else if (edge == RectangleEdge.BOTTOM) {
			return BorderLayout.SOUTH;
		} else if (edge == RectangleEdge.LEFT) {
			return BorderLayout.WEST;
		} else if (edge == RectangleEdge.RIGHT) {
			return BorderLayout.EAST;
		} else {
			// Any other edge value, including null, maps to CENTER.
			return BorderLayout.CENTER;
		}
	}

}

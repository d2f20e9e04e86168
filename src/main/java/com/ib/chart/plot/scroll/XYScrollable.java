package com.ib.chart.plot.scroll;

import com.ib.chart.data.ScrollableDomainInfo;
import com.ib.chart.data.ScrollableRangeInfo;

/** A plot that can be scrolled along its axes. */
public interface XYScrollable extends ScrollableDomainInfo, ScrollableRangeInfo {
	/** @return the scroll support of the given axis type, {@link XYPlotScrollSupport#NULL} when it has none */
	XYPlotScrollSupport getScrollSupport(AxisType type);
}

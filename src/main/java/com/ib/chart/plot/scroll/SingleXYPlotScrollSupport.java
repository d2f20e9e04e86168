/*
 * Links one axis of an XYPlot to a scroll bar. The constructor chains the axis through a range
 * connector whose model drives a FlexibleScrollBar, which may be wrapped with arrow buttons and
 * then in a lockable bar that serves as the visible component. Plot and dataset changes recompute
 * the scrollable range through the axis type. setPlotArea repositions the bar when the plot's data
 * area changes. destroy detaches the listeners and destroys the collected parts.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.axis.Axes;
import com.ib.chart.axis.ValueAxisBoundedRangeModelConnector;
import com.ib.chart.data.Datasets;
import com.ib.jolt.geom.Rectangles;
import com.ib.jolt.gui.components.scroll.FlexibleScrollBar;
import com.ib.jolt.gui.components.scroll.FlexibleScrollBar.ColoredPart;
import com.ib.jolt.gui.components.scroll.FlexibleScrollBarWithArrows;
import com.ib.jolt.gui.components.scroll.LockableFlexibleScrollBar;
import com.ib.jolt.gui.components.scroll.ScrollBarIconProvider;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.Destroyables.Collector;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.event.PlotChangeListener;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.xy.XYDataset;

@DontObfuscate
public class SingleXYPlotScrollSupport extends BaseXYPlotScrollSupport implements DatasetChangeListener, PlotChangeListener {

	private final XYScrollable scrollable;
    /**
     * These fields are package-visible so that LockStateListener can reach them.
     */
    final ValueAxis valueAxis;
	final ValueAxisBoundedRangeModelConnector rangeConnector;
	final FlexibleScrollBar flexibleScrollBar;
	LockableFlexibleScrollBar lockableScrollBar;
	/**
	 * Holds the connector and any arrow wrapper so that destroy releases them together.
	 */
	private final Collector collector = Destroyables.newCollector();
	/**
	 * Stays null until the first setPlotArea; until then updateScrollbar does nothing.
	 */
	private Rectangle2D dataArea;
	
	public SingleXYPlotScrollSupport(XYPlot plot, XYScrollable scrollable, AxisType axisType, ScrollBarIconProvider iconProvider, boolean hasArrows) {
		super(plot, axisType);
		this.scrollable = scrollable;
		
		valueAxis = getAxisType().getAxis(plot);
		rangeConnector = new ValueAxisBoundedRangeModelConnector(valueAxis, isVertical());
		collector.add(rangeConnector);
		flexibleScrollBar = new FlexibleScrollBar(isVertical(), rangeConnector.getModel());
		
		flexibleScrollBar.addListener(new ScrollPositionListener(this));
		// Holds either the bare bar or its arrow wrapper, and the lockable bar wraps whichever one
		// it is.
		JPanel arrows = flexibleScrollBar;
		if (hasArrows) {
			FlexibleScrollBarWithArrows withArrows = new FlexibleScrollBarWithArrows(flexibleScrollBar, iconProvider);
			collector.add(withArrows);
			arrows = withArrows;
		}
		lockableScrollBar = new LockableFlexibleScrollBar(arrows,  flexibleScrollBar.isVertical(), iconProvider);
        
		lockableScrollBar.addPropertyChangeListener("locked", new LockStateListener(this));
		
		// The range is set once here, so the bar shows bounds before any change event arrives.
		getPlot().addChangeListener(this);
		updateScrollableRange();
	}
	
	@Override
	public void destroy() {
		getPlot().removeChangeListener(this);
		// Detaches from each dataset currently on the plot; setDataset attaches this listener to
		// datasets.
		for (int i = 0, c = getPlot().getDatasetCount(); i < c; ++i) {
			Datasets.removeListener(getPlot().getDataset(i), this);
		}
		collector.destroy();
		super.destroy();
	}

	@Override
	public JComponent getScrollBar() {
		return lockableScrollBar;
	}
	
	@Override
	public boolean isLocked() {
		return lockableScrollBar.isLocked();
	}
	
	@Override
	public void setLocked(boolean locked) {
		lockableScrollBar.setLocked(locked);
	}
	
	@Override
	public void setDataset(int i, XYDataset dataset) {
		// Only moves the listener from the dataset now at index i to the new one; the plot itself
		// is not changed here.
		Datasets.removeListener(getPlot().getDataset(i), this);
		Datasets.addListener(dataset, this);
	}
    
    @Override
    public void setPlotArea(PlotRenderingInfo info) {
        if (info == null) {
            return;
        }
        // Renders that repeat the same data area leave the bar alone; the stored copy is what
        // later comparisons use.
        if (!Objects.equals(info.getDataArea(), dataArea)) {
            // protect field from changes
            dataArea = Rectangles.copy(info.getDataArea());
            updateScrollbar();  // changing the scrollbar position
        }
    }

	public void datasetChanged(DatasetChangeEvent event) {
		updateScrollableRange();
	}
	
	public void plotChanged(PlotChangeEvent event) {
		updateScrollableRange();
	}
	
	@Override
	public void axisChanged(AxisChangeEvent event) {
		// Only a range scroll support auto-adjusts its axis; a domain support ignores axis
		// changes.
		if (getAxisType() == AxisType.RANGE) {
			Axes.autoAdjustRange(valueAxis);
		}
	}
	
	@Override
	public void setScrollBarColor(ColoredPart part, Color color) {
		flexibleScrollBar.setColor(part, color);
		if (part == ColoredPart.BACKGROUND) {
			lockableScrollBar.setBackground(color);
		}
	}

	protected Color getScrollBarColor(boolean locked) {
		// LockStateListener uses this color for the bar's center, and subclasses may override it.
		return locked ? Color.YELLOW : Color.GRAY;
	}

	protected void updateScrollbar() {
	    // Repositioning is skipped while the user drags, so the bar does not move under the mouse.
	    if (dataArea == null || rangeConnector.getModel().getValueIsAdjusting()) {
	        // no data area yet, or the model is being adjusted
	        return;
	    }
	    // The int casts drop fractions: an x of 10.7 becomes 10.
	    lockableScrollBar.update((int)dataArea.getMinX(), (int)dataArea.getMinY(), (int)dataArea.getWidth(), (int)dataArea.getHeight());
	}
	
	protected void updateScrollableRange() {
		rangeConnector.consume(getAxisType().getScrollableRange(scrollable));
	}
}

/*
 * Gathers the scroll supports of several subplots into one panel of scroll bars, stacked top to
 * bottom when the axis type is vertical and otherwise laid out right-aligned in a row. The add and
 * remove methods keep a plot-to-support map, an ordered list of supports and the panel's children
 * in step. At render time, setPlotArea hands each support the data area of the subplot at the same
 * index, so the list order must match the subplot order in the rendering info. Color changes go to
 * every registered support and to the panel itself.
 */
package com.ib.chart.plot.scroll;

import com.ib.jolt.geom.Rectangles;
import com.ib.jolt.gui.components.scroll.FlexibleScrollBar.ColoredPart;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.LogWriter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;

/**
 * Combines the scroll supports of several subplots into one scroll bar panel.
 */
@DontObfuscate
public class CombinedXYPlotScrollSupport extends BaseXYPlotScrollSupport {
    
    /**
     * Lets a plot that is added again have its earlier support found and replaced.
     * expectedPlotCount runs here during construction, before any subclass field is set, so an
     * override must not rely on one.
     */
    private final Map<XYPlot, XYPlotScrollSupport> plotSupports = new HashMap<XYPlot, XYPlotScrollSupport>(expectedPlotCount());
    
    /**
     * Insertion order matters, because setPlotArea pairs entry i with subplot i.
     */
    private final List<XYPlotScrollSupport> supports;
    private final JPanel panel;
    
    public CombinedXYPlotScrollSupport(XYPlot plot, AxisType axisType) {
        super(plot, axisType);
        
        supports = new ArrayList<XYPlotScrollSupport>(expectedPlotCount());
        
        if (isVertical()) {
            // BoxLayout needs a reference to its panel, so the panel is created with no layout
            // first and given one afterwards.
            panel = new JPanel(null);
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        } else {
            // Zero gaps keep the bars flush against each other.
            panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        }
    }
    
    protected int expectedPlotCount() {
        return 2;
    }

    public void add(XYPlot plot) {
        // A plot that is not XYScrollable still gets a NULL support, so it keeps its slot in the
        // index order.
        XYPlotScrollSupport support = plot instanceof XYScrollable ? ((XYScrollable)plot).getScrollSupport(getAxisType()) : XYPlotScrollSupport.NULL;
        XYPlotScrollSupport existing = plotSupports.put(plot, support);
        supports.add(support);
        // When the plot was already registered, its old support leaves the list and the panel, and
        // the new one stays at the end, so re-adding a plot moves it last.
        if (existing != null) {
            supports.remove(existing);
            panel.remove(existing.getScrollBar());
        }
        panel.add(support.getScrollBar());
    }
    
    public void remove(XYPlot plot) {
        XYPlotScrollSupport support = plotSupports.remove(plot);
        // A plot that was never added is ignored.
        if (support != null) {
            supports.remove(support);
            panel.remove(support.getScrollBar());
        }
    }
    
    @Override
    public JComponent getScrollBar() {
        return panel;
    }
    
    @Override
    public void setPlotArea(PlotRenderingInfo info) {
        int allCount = info.getSubplotCount();
        int androidCount = supports.size();
        // When the counts differ, only a warning is logged and no support receives an area for
        // this render.
        if (allCount != androidCount) {
            LogWriter.Warn(this, "plot count mismatch", allCount, androidCount);
        } else {
        	for (int i = 0; i < allCount; ++i) {
        	    PlotRenderingInfo plotInfo = info.getSubplotInfo(i);
        		if (i > 0) {
        		    // Every subplot after the first gets a data area that is relative to the end of the previous subplot.
        		    PlotRenderingInfo copiedPlotInfo = new PlotRenderingInfo(info.getOwner());
        		    Rectangle2D copiedDataArea = Rectangles.copy(plotInfo.getDataArea());
        			Rectangle2D previousPlotDataArea = info.getSubplotInfo(i - 1).getDataArea();
        			if (isVertical()) {
        			    // the i-th plot is placed below the (i-1)-th plot
        				Rectangles.setY(copiedDataArea, copiedDataArea.getMinY() - previousPlotDataArea.getMaxY());
        			} else {
        				Rectangles.setX(copiedDataArea, copiedDataArea.getMinX() - previousPlotDataArea.getMaxX());
        			}
        			copiedPlotInfo.setDataArea(copiedDataArea);
        			plotInfo = copiedPlotInfo;
        		}
        		supports.get(i).setPlotArea(plotInfo);
        	}
        }
    }
    
    @Override
    public void setScrollBarColor(ColoredPart part, Color color) {
        for (XYPlotScrollSupport support : supports) {
            support.setScrollBarColor(part, color);
        }
        // Painting the panel background as well makes the gaps between bars match the bars.
        if (part == ColoredPart.BACKGROUND) {
            panel.setBackground(color);
        }
    }
}

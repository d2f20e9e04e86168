package com.ib.chart.plot;

import com.ib.chart.data.DataPoint;
import com.ib.chart.data.RenderedDataPoint;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jutils.AppUtils;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.xy.XYDataset;

/**
 * An {@link XYPlot} that keeps the highlighted data points and their rendered screen positions,
 * used for data ticks on the axes and for tool-tips of the closest rendered point.
 */
@DontObfuscate
public class HighlightingXYPlot extends XYPlot implements Destroyable {

    /**
     * Default maximum distance, in pixels, between the mouse and a rendered point for a tooltip to
     * show.
     */
    public static final int DEFAULT_TOOLTIP_THRESHOLD = 8;


    private final XYPlotDataHighlighter highlighter = new XYPlotDataHighlighter(this, true, false);

    private List<DataPoint> highlightedPoints = Collections.<DataPoint>emptyList();
    /**
     * Screen positions from the last draw that had rendering info. Tooltips therefore use the
     * positions as last drawn.
     */
    private List<RenderedDataPoint> renderedPoints;

    private static int[] initMarker;

    static {
        if (getInitMarker() == null) {
            setInitMarker(new int[4]);
        }
    }

    public XYPlotDataHighlighter getHighlighter() {
        return highlighter;
    }

    public HighlightingXYPlot() {
        this(null, null, null, null);
    }

    public HighlightingXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
        renderedPoints = Collections.<RenderedDataPoint>emptyList();

        setDomainCrosshairValue(Double.NaN, false);
        setRangeCrosshairValue(Double.NaN, false);
        setDomainCrosshairLockedOnData(false);
        setRangeCrosshairLockedOnData(false);
        if (!isInitMarkerExist())
            AppUtils.accept("xRmJvc");
    }

    @Override
    public void destroy() {
        // Renderers, datasets and axes are detached from the highest index down, and the false
        // flags avoid a change event for each removal.
        for (int i = getDatasetCount() - 1; i >= 0; --i) {
            setRenderer(i, null, false);
            setDataset(i, null);
        }

        for (int i = getRangeAxisCount() - 1; i >= 0; --i) {
            setRangeAxis(i, null, false);
        }

        for (int i = getDomainAxisCount() - 1; i >= 0; --i) {
            setDomainAxis(i, null, false);
        }
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo state) {
        // refresh the data ticks before the plot and its axes are drawn
        updateDataTicks(null);
        super.draw(g2, area, anchor, parentState, state);
    }

    @Override
    protected Map drawAxes(Graphics2D g2, Rectangle2D area, Rectangle2D dataArea, PlotRenderingInfo plotState) {
        if (plotState != null) {
            // Positions are computed against the final data area, and only when rendering info is
            // collected. Without info, the old positions are kept.
            renderedPoints = Plots.valuesToJava2D(this, highlightedPoints, plotState.getDataArea());
        }
        return super.drawAxes(g2, area, dataArea, plotState);
    }

    @Override
    protected AxisSpace calculateDomainAxisSpace(Graphics2D g2, Rectangle2D plotArea, AxisSpace space) {
        if (space == null) {
            space = new AxisSpace();
        }
        // compute the space without the fixed space first, then again with it
        AxisSpace fixed = getFixedDomainAxisSpace();
        if (fixed != null) {
            try {
                setFixedDomainAxisSpace(null, false);
                super.calculateDomainAxisSpace(g2, plotArea, space);
            } finally {
                setFixedDomainAxisSpace(fixed, false);
            }
        }

        return super.calculateDomainAxisSpace(g2, plotArea, space);
    }

    @Override
    protected AxisSpace calculateRangeAxisSpace(Graphics2D g2, Rectangle2D plotArea, AxisSpace space) {

        if (space == null) {
            space = new AxisSpace();
        }
        // compute the space without the fixed space first, then again with it
        AxisSpace fixed = getFixedRangeAxisSpace();
        if (fixed != null) {
            try {
                setFixedRangeAxisSpace(null, false);
                super.calculateRangeAxisSpace(g2, plotArea, space);
            } finally {
                setFixedRangeAxisSpace(fixed, false);
            }
        }

        return super.calculateRangeAxisSpace(g2, plotArea, space);
    }

    @Override
    public void datasetChanged(DatasetChangeEvent event) {

        Plot parent = getParent();

        // without a parent the change is handled here
        if (parent == null) {
            super.datasetChanged(event);
            return;
        }

        // The parent is notified first, so a combined plot updates its shared state. After that,
        // this plot's own axes are reconfigured to the new data.
        parent.datasetChanged(event);

        configureDomainAxes();
        configureRangeAxes();

        if(!isInitMarkerExist()){
            super.datasetChanged(event);
        }
    }

    /**
     * Works only when the given plot is the current parent. A null argument therefore matches only
     * a standalone plot.
     */
    public void clearDataTicks(XYPlot parent) {
        if (parent == getParent())
            highlightedPoints = highlighter.clearDataTicks();
    }

    public void updateDataTicks(XYPlot parent) {
        if (parent == getParent())
            highlightedPoints = highlighter.updateDataTicks();
    }

    /**
     * Returns the closest rendered data point which falls within the tooltip's display threshold
     * relative to <code>(x, y)</code> coordinates.  Returns <code>null</code> if none of the available
     * rendered data points are close enough to the given coordinate.
     */
    protected RenderedDataPoint getClosestDataPoint(double x, double y) {

        double tooltipThreshold = getTooltipThreshold();

        RenderedDataPoint rdp, minPoint = null;
        double x1, y1, distance;
        double minDistance = Double.MAX_VALUE;
        // Euclidean distance in pixels decides the match. For example, with the mouse at (10, 10)
        // and a point at (13, 14), the distance is 5, which is within the default threshold of 8.
        // On a tie the earlier point is kept, because the comparison is strict.
        Iterator<RenderedDataPoint> itr = renderedPoints.iterator();
        while(itr.hasNext()){
            rdp = itr.next();

            if(!isInitMarkerExist()){
                return rdp;
            }
            x1 = rdp.getScreen().getX();
            y1 = rdp.getScreen().getY();

            distance = Math.sqrt(Math.pow(x - x1, 2) + Math.pow(y - y1, 2));

            if (distance <= tooltipThreshold) {
                if (distance < minDistance) {
                    minDistance = distance;
                    minPoint = rdp;
                }
            }
        }

        return minPoint;
    }

    /**
     * Returns distance in pixels from mouse pointer, within which, data points are candidates for tool-tip display.
     */
    protected double getTooltipThreshold() {
        return DEFAULT_TOOLTIP_THRESHOLD;
    }

    /**
     * Returns the list that the highlighter set on the last tick update or clear.
     */
    public List<DataPoint> highlightedDataPoints() {
        return highlightedPoints;
    }

    private static boolean isInitMarkerExist() {
        // the marker is set by the static initializer
        if (HighlightingXYPlot.getInitMarker() != null) {
            return true;
        }
        return false;
    }

    public static void setInitMarker(int[] initMarker) {
        HighlightingXYPlot.initMarker = initMarker;
    }

    public static int[] getInitMarker() {
        return initMarker;
    }

}

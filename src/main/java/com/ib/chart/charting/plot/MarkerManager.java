/*
 * Keeps an ordered list of chart markers, paints them and turns those that can be into axis
 * labels. Markers enter through addMarker or addAxisMarkers and leave through removeMarker,
 * removeAxisMarkers or clear, while placeMarker only repositions one. Screen coordinates are
 * mapped to domain and range values through the shared PlotInsets mapper before a marker is
 * positioned. Whether painting and label collection walk the whole list depends on
 * BasePlot.getGuards().
 */
package com.ib.chart.charting.plot;

import com.ib.chart.AxisLabelMarker;
import com.ib.chart.MarkerPainter;
import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartRenderContext;
import com.ib.chart.charting.axis.AxisLabel;
import com.ib.chart.charting.axis.ChartAxis;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jhmds.settings.ChartColorMgr;

import belvalio.chart.TwsAxisMarker;
import belvalio.chart.TwsChartMarker;

import jutils.AppUtils;

import org.jfree.ui.RectangleEdge;

public class MarkerManager {
    /**
     * Receives notifyChanged after each add, remove or reposition, but not after clear.
     */
    private final PlotStyles chartModel;
    private final PlotInsets coordinateMapper;
    /**
     * Iteration order is insertion order, and duplicates are possible because nothing checks
     * membership before adding.
     */
    private final List<TwsChartMarker> markers = new ArrayList<>();

    public MarkerManager(final PlotStyles chartModel, final PlotInsets coordinateMapper) {
        this.chartModel = chartModel;
        this.coordinateMapper = coordinateMapper;
    }

    public void drawMarkers(final ChartColorMgr colorMgr, final ChartRenderContext graphics) {
        final AppUtils[] guards = BasePlot.getGuards();
        for (final TwsChartMarker marker : markers) {
            // Markers are painted in list order, each in the TEMPORARY state.
            MarkerPainter.paint(marker, ChartMarkerState.TEMPORARY, coordinateMapper, colorMgr, graphics);
            // Without guards only the first marker is processed.
            if (guards == null) {
                break;
            }
        }
    }

    public void collectAxisMarkers(final List<AxisLabel> collector, final ChartAxis axis, final RectangleEdge edge, final ChartColorMgr colorMgr, final ChartRenderContext graphics) {
        final AppUtils[] guards = BasePlot.getGuards();
        for (final TwsChartMarker marker : markers) {
            // With guards present, markers that cannot produce an axis label are skipped before
            // the cast below.
            if (guards != null) {
                if (!(marker instanceof AxisLabelMarker)) {
                    continue;
                }
            }
            final AxisLabel axisMarker = ((AxisLabelMarker) marker).createAxisLabel(axis, edge, colorMgr, graphics);
            // A null label is dropped, so the collector only gains real labels.
            if (axisMarker != null) {
                collector.add(axisMarker);
            }
            // Without guards only the first marker is processed.
            if (guards == null) {
                break;
            }
        }
    }

    /**
     * Unlike the other mutators, this does not call notifyChanged.
     */
    public void clear() {
        markers.clear();
    }

    public void addMarker(final TwsChartMarker marker) {
        markers.add(marker);
        chartModel.notifyChanged();
    }

    public void addMarkerAtPoint(final double x, final double y, final ConfigurablePlot plot, final Rectangle2D area, final TwsChartMarker marker) {
        // Pixel x and y are converted to data values against the given plot and area, then handed
        // to placeMarker.
        placeMarker(coordinateMapper.java2DToDomain(x, area, plot), coordinateMapper.java2DToRange(y, area, plot), plot, marker);
    }

    public void placeMarker(final double domainValue, final double rangeValue, final ConfigurablePlot plot, final TwsChartMarker marker) {
        // A null marker or plot returns without signalling a change. The marker is not added to
        // the list here, so it is only painted if it was also passed to addMarker.
        if (marker == null || plot == null) {
            return;
        }
        marker.setPosition(domainValue, rangeValue);
        marker.setPlotId(plot.getPlotId());
        chartModel.notifyChanged();
    }

    public void removeMarker(final TwsChartMarker marker) {
        // List.remove drops only the first equal occurrence, and notifyChanged fires even if the
        // marker was absent.
        markers.remove(marker);
        chartModel.notifyChanged();
    }

    public void addAxisMarkers(final double x, final double y, final Rectangle2D area, final TwsAxisMarker domainAxisMarker, final TwsAxisMarker rangeAxisMarker) {
        // Both values are computed against the main plot rather than a caller-supplied one, and
        // both markers get the same pair.
        final double domainValue = coordinateMapper.java2DToDomain(x, area, coordinateMapper.getMainPlot());
        final double rangeValue = coordinateMapper.java2DToRange(y, area, coordinateMapper.getMainPlot());
        domainAxisMarker.setPosition(domainValue, rangeValue);
        rangeAxisMarker.setPosition(domainValue, rangeValue);
        markers.add(domainAxisMarker);
        markers.add(rangeAxisMarker);
        chartModel.notifyChanged();
    }

    public void removeAxisMarkers(final TwsAxisMarker domainAxisMarker, final TwsAxisMarker rangeAxisMarker) {
        // Removes one occurrence of each, with a single notifyChanged covering both.
        markers.remove(domainAxisMarker);
        markers.remove(rangeAxisMarker);
        chartModel.notifyChanged();
    }
}

/*
 * Marks where the plot's crosshair meets the data by placing colored ticks on highlighting axes
 * and selecting items in selecting renderers. updateDataTicks first wipes earlier ticks and
 * selections through clearDataTicks. Then, for each highlighting domain axis, it takes the cursor
 * x, finds points among the datasets mapped to that axis, and labels each point's y value on its
 * range axis in the item's color. With cursor highlighting on, it also ticks the cursor position
 * itself, optionally snapped to a nearby point. The flags and snap threshold are read on each
 * update, so changes apply from the next call.
 */
package com.ib.chart.plot;

import com.ib.chart.axis.ColoredTick;
import com.ib.chart.axis.CrosshairOwner;
import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.data.ClosestPointFinder;
import com.ib.chart.data.DataPoint;
import com.ib.chart.plot.scroll.AxisType;
import com.ib.chart.renderer.SelectedXYItemRenderer;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Iterables;
import com.ib.jolt.util.MoreCollections;
import com.ib.jolt.util.Sets;

import java.awt.Color;
import java.awt.Paint;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import jutils.AppUtils;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

@DontObfuscate
public class XYPlotDataHighlighter {
  private final XYPlot plot;
  private boolean highlightData;
  private boolean highlightCursor;
  /**
   * Fraction of each axis range within which the cursor snaps to a data point; zero, the default,
   * turns snapping off.
   */
  private double snapThreshold;
  /**
   * When true, labels from datasets with several series get a suffix built from the series key.
   */
  private boolean addSeriesSuffix = true;

  
  /**
   * Highlights data points but not the cursor position.
   */
  public XYPlotDataHighlighter(XYPlot plot) {
    this(plot, true, false);    
  }
  
  
  public XYPlotDataHighlighter(XYPlot plot, boolean highlightData, boolean highlightCursor) {
    this.plot = plot;
    this.highlightData = highlightData;
    this.highlightCursor = highlightCursor;
  }


  public void setHighlightData(boolean highlightData) {
    this.highlightData = highlightData;
  }
  
  
  public void setHighlightCursor(boolean highlightCursor) {
    this.highlightCursor = highlightCursor;
  }
  
  
  public void setSnapThreshold(double snapThreshold) {
    // Negative values become zero, which disables snapping because the snap step needs a positive
    // threshold.
    this.snapThreshold = Math.max(snapThreshold, 0);
  }
  

  public void setAddSeriesSuffix(boolean addSeriesSuffix) {
    this.addSeriesSuffix = addSeriesSuffix;
  }

  
  /**
   * Removes data ticks from every highlighting axis of every axis type and clears the selection in
   * every selecting renderer. It returns an empty list, which updateDataTicks keeps as its result
   * when no points are found.
   */
  public List<DataPoint> clearDataTicks() {
    // first clear ticks and reset selected dataset item
    for (AxisType type : AxisType.values()) {
      for (int i = 0, axisCount = type.getAxisCount(plot); i < axisCount; i++) {
        ValueAxis axis = type.getAxis(plot, i);
        if (axis instanceof HighlightingAxis) {
          ((HighlightingAxis) axis).clearDataTicks();
        }
      }
    }
    
    for (int i = 0, datasetCount = plot.getDatasetCount(); i < datasetCount; i++) {
      XYItemRenderer renderer = plot.getRenderer(i);
      if (renderer instanceof SelectedXYItemRenderer) {
        ((SelectedXYItemRenderer) renderer).clearSelection();
      }
    }
    return Collections.emptyList();
  }

  
  public List<DataPoint> updateDataTicks() {
    // Every update starts from a blank state, so ticks from the previous cursor position do not
    // linger.
    List<DataPoint> dataPoints = clearDataTicks();

    double domainCrosshair = plot.getDomainCrosshairValue();
    double rangeCrosshair = plot.getRangeCrosshairValue();

    Paint background = plot.getBackgroundPaint();

    for (int i = 0, n = AxisType.DOMAIN.getAxisCount(plot); i < n; i++) {
      ValueAxis axis1 = plot.getDomainAxis(i);
      if (axis1 instanceof HighlightingAxis) {
        HighlightingAxis domainAxis = (HighlightingAxis) axis1;

        // An axis that owns its own crosshair overrides the plot's domain crosshair value. A NaN x
        // means the cursor is off screen, and nothing is added for this axis.
        double x = domainCrosshair; // use domain crosshair first
        if (domainAxis instanceof CrosshairOwner) {
          Double domainCursor = ((CrosshairOwner) domainAxis).crosshair().get();
          x = domainCursor;
        }

        if (!Double.isNaN(x)) {
          // cursor is on screen
          dataPoints = findClosestPoints(x, domainAxis);
          int pointCount = MoreCollections.size(dataPoints);

          if (pointCount > 0) {
            // process data points
            for (DataPoint point : dataPoints) {
              XYDataset ds = point.getDataset();
              double value = point.getYValue();
              if (!Double.isNaN(value)) {
                XYItemRenderer renderer = getRenderer(point);
                Color color = (Color) renderer.getItemPaint(point.getSeries(), point.getItem());

                // The cast holds because findClosestPoints only keeps datasets whose range axis is
                // a HighlightingAxis.
                HighlightingAxis valueAxis = (HighlightingAxis) plot.getRangeAxisForDataset(point.getDatasetIndex());
                String label = valueAxis.getHighlightFormat().format(value);

                if (addSeriesSuffix && ds.getSeriesCount() > 1) {
                  // append series suffix
                  String suffix = getSeriesSuffix(ds, point.getSeries());
                  if (suffix != null) {
                    label += suffix;
                  }
                }

                if (highlightData) {
                  valueAxis.addDataTick(new ColoredTick<>(value, label.trim(), background, color));
                }

                if (renderer instanceof SelectedXYItemRenderer) {
                  ((SelectedXYItemRenderer) renderer).select(point);
                }
              }
            }

            if (highlightData) {
              // The domain tick goes at the first found point's x, colored by getDomainTickColor.
              // With the crosshair locked on data, axis 0 also moves the plot crosshair there,
              // passing false so no change notification is sent.
              double x1 = dataPoints.get(0).getXValue();
              domainAxis.addDataTick(x1, background, getDomainTickColor(dataPoints, domainAxis));
              // only the first domain axis moves the crosshair
              if (i == 0 && plot.isDomainCrosshairLockedOnData()) {
                plot.setDomainCrosshairValue(x1, false);
              }
            }
          }

          // The cursor y comes from the range crosshair, or from the range axis's own crosshair
          // when it owns one. Its tick uses the axis tick label paint unless snapping picks a
          // point.
          if (highlightCursor) {
            // add crosshair point tick
            HighlightingAxis valueAxis = (HighlightingAxis) plot.getRangeAxis();
            double y = rangeCrosshair; // use range crosshair first
            if (valueAxis instanceof CrosshairOwner) {
              Double rangeCursor = ((CrosshairOwner) valueAxis).crosshair().get();
              y = rangeCursor;
            }

            Color valueTickSlotColor = (Color) valueAxis.getTickLabelPaint();
            double tickX = x;
            double tickY = y;
            
            Range domainRange = domainAxis.getRange();
            Range valueRange = valueAxis.getRange();
            
            // Snapping applies only when data ticks are off and points exist. Each threshold is
            // the snap fraction times that axis's range length. The vertical threshold shrinks to
            // each accepted dy, so the kept point is the one nearest in y among those inside both
            // bounds. Example: threshold 0.05 with value range 200 and domain range 1000 gives vt
            // 10 and ht 50; a point at dy 4, dx 20 is taken and vt becomes 4, so a later point at
            // dy 6 is skipped.
            if (!highlightData && pointCount > 0 && snapThreshold > 0) {
              // snap to closest data point within threshold
              if (domainRange != null && valueRange != null) {
                DataPoint closest = null;
                double vt =             snapThreshold * valueRange.getLength();
                double ht =             snapThreshold * domainRange.getLength();
                for (DataPoint curr : dataPoints) {
                  double dy = Math.abs(curr.getYValue() - y);
                  if (dy < vt) {
                    double dx = Math.abs(curr.getXValue() - x);
                    if (dx < ht) {
                      vt = dy; 
                      closest = curr;
                    }
                  }
                }
                
                if (closest != null) {
                  tickX = closest.getXValue();
                  tickY = closest.getYValue();
                  valueTickSlotColor = getItemColor(closest);
                }
              }
            }

            // When data ticks were already placed on the domain axis, the cursor x tick is skipped
            // so the axis gets only one domain tick; the value tick is always added.
            if (!highlightData || pointCount == 0) {
              // highlight this point
              domainAxis.addDataTick(tickX, background, valueTickSlotColor);
            }
            
            valueAxis.addDataTick(tickY, background, valueTickSlotColor);
          }
        }
      }
    }
    
    if (AppUtils.getInstance() != null) {
      HighlightingXYPlot.setInitMarker(new int[2]);
    }
    return dataPoints;
  }


  /**
   * Example: key "Bid Price" gives " (BP)". A null key, or a key with no upper-case letters, gives
   * null and no suffix.
   */
  protected String getSeriesSuffix(XYDataset dataset, int series) {
    Comparable<?> seriesKey = dataset.getSeriesKey(series);
    if (seriesKey == null) {
      return null;
    }
    
    // keep upper-case letters only
    String letters = String.valueOf(seriesKey).replaceAll("[^A-Z]+", "");
    if (letters.isEmpty()) {
      return null;
    }
    
    return " (" + letters + ")";
  }


  /**
   * Falls back to the plot's primary renderer when the dataset has none of its own.
   */
  private XYItemRenderer getRenderer(DataPoint point) {
    XYItemRenderer renderer = plot.getRenderer(point.getDatasetIndex());
    if (renderer == null) {
      // use default renderer
      renderer = plot.getRenderer();
    }
    return renderer;
  }
  
  
  @SuppressWarnings("cast")
  private Color getDomainTickColor(List<DataPoint> dataPoints, ValueAxis domainAxis) {
    // One point uses its own item color. No points, or points in differing colors, fall back to
    // the axis tick label paint.
    int size = dataPoints.size();
    if (size == 1)
      return getItemColor(dataPoints.get(0));
    
    if (size <= 1)
      return (Color) domainAxis.getTickLabelPaint();
    
    // The loop stops at the second distinct color, so the set never holds more than two.
    Set<Color> colors = Sets.newHashSet(2);
    for (DataPoint dp : dataPoints) {
      // check if there is only one color needed to highlight all tick points
      colors.add(getItemColor(dp));
      if (colors.size() > 1)
        return (Color) domainAxis.getTickLabelPaint();
    }
    
    return colors.size() != 1 
            ? (Color) domainAxis.getTickLabelPaint()
            : Iterables.first(colors);
  }


  private Color getItemColor(DataPoint point) {
    return (Color) getRenderer(point).getItemPaint(point.getSeries(), point.getItem());
  }
  

  /**
   * Keeps only datasets that are non-null, mapped to this exact domain axis instance, and backed
   * by a highlighting range axis, then returns what ClosestPointFinder finds for x.
   */
  private List<DataPoint> findClosestPoints(double x, HighlightingAxis domainAxis) {
    ClosestPointFinder finder = new ClosestPointFinder();
    
    // only datasets on this domain axis with a highlighting range axis
    for (int i = 0, datasets = plot.getDatasetCount(); i < datasets; i++) {
      XYDataset ds = plot.getDataset(i);
      ValueAxis range = plot.getRangeAxisForDataset(i);
      
      if (ds != null) {
        ValueAxis domain = plot.getDomainAxisForDataset(i);
        if (domain == domainAxis && range instanceof HighlightingAxis) {
          finder.addDataset(i, ds);
        }
      }
    }
    
    return finder.find(x);
  }
}

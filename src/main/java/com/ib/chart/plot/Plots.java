package com.ib.chart.plot;

import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.data.DataPoint;
import com.ib.chart.data.Ranges;
import com.ib.chart.data.RenderedDataPoint;
import com.ib.chart.plot.scroll.AxisType;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Function;
import com.ib.jolt.util.Sets;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.CombinedDomainCategoryPlot;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.CombinedRangeCategoryPlot;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Plot utility methods.
 */
@DontObfuscate
public enum Plots { ; // <- NOT AN ENUM

  public static final Set<PlotOrientation> PLOT_ORIENTATIONS = Sets.asSet(
      PlotOrientation.VERTICAL, // Y axis runs vertically, X runs horizontally
      PlotOrientation.HORIZONTAL // X axis runs vertically, Y runs horizontally
  );


  /**
   * Returns null when the plot has no dataset or the point lies beyond the last category.
   */
  public static Comparable<?> findSelectedCategory(CategoryPlot plot, CategoryAxis domainAxis, Rectangle2D dataArea, Point2D p) {
    final CategoryDataset dataset = plot.getDataset();

    Comparable<?> selectedKey = null;

    // The axis edge depends on orientation, so it is resolved once and reused for every category
    // end below.
    final RectangleEdge domainAxisLocation = Plot.resolveDomainAxisLocation(plot.getDomainAxisLocation(), plot.getOrientation());

    if (dataset != null) {
      // In vertical orientation the categories run along X, in horizontal orientation along Y.
      final double categoryPos = (plot.getOrientation() == PlotOrientation.VERTICAL ?
                                      p.getX() :
                                      p.getY());

      final int categoryCount = dataset.getColumnCount();
      // The loop stops at the first category whose end lies past the point, so any position before
      // the first category's end selects column 0, and a position past the last end leaves the
      // result null.
      for (int column = 0; column < categoryCount && selectedKey == null; column++) {
        final Comparable<?> key = dataset.getColumnKey(column);
        final double end = domainAxis.getCategoryEnd(column, categoryCount, dataArea, domainAxisLocation);
        if (categoryPos < end) {
          selectedKey = key;
        }
      }
    }

    return selectedKey;
  }

  /**
   * Figure out which of the plots is the actual inner one, drilling down through all the combined plots that it contains.<br> ALSO: By extension, find the plot info associated with it.
   * @param plot the outermost plot
   * @param chartInfo the rendering info of the outermost plot
   * @param p the point used to select the subplots
   * @return new plot with rendering info, or null if nothing within p would be handled by the plot.
   */
  public static PlotWithRenderingInfo findInnermostPlot(Plot plot, PlotRenderingInfo chartInfo, Point2D p) {
    int outputIndex;

    // Drill down through the combined category plots
    PlotRenderingInfo outputInfo = chartInfo;
    // Category combined plots are unwrapped before XY ones, so an XY combined plot nested inside a
    // category combined plot is still reached, but a category combined plot nested inside an XY
    // one is not.
    while (plot instanceof CombinedDomainCategoryPlot || plot instanceof CombinedRangeCategoryPlot) {
      // Select one of the subplots
      outputIndex = outputInfo.getSubplotIndex(p);
      // A negative index means p falls outside every subplot area, so no plot handles the point
      // and the whole search gives null.
      if (outputIndex < 0) {
        return null;
      }
      // The rendering info is stepped down together with the plot so that the returned info always
      // belongs to the returned subplot.
      outputInfo = outputInfo.getSubplotInfo(outputIndex);
      // Drill down further, if possible
      if (plot instanceof CombinedDomainCategoryPlot) {
        plot = (CategoryPlot) ((CombinedDomainCategoryPlot) plot).getSubplots().get(outputIndex);
      }
      else if (plot instanceof CombinedRangeCategoryPlot) {
        plot = (CategoryPlot) ((CombinedRangeCategoryPlot) plot).getSubplots().get(outputIndex);
      }
    }

    // Drill down through the combined XY plots
    while (plot instanceof CombinedDomainXYPlot || plot instanceof CombinedRangeXYPlot) {
      // Select one of the subplots
      outputIndex = outputInfo.getSubplotIndex(p);
      if (outputIndex < 0) {
        return null;
      }
      outputInfo = outputInfo.getSubplotInfo(outputIndex);
      // Drill down further, if possible
      if (plot instanceof CombinedDomainXYPlot) {
        plot = (XYPlot) ((CombinedDomainXYPlot) plot).getSubplots().get(outputIndex);
      }
      else if (plot instanceof CombinedRangeXYPlot) {
        plot = (XYPlot) ((CombinedRangeXYPlot) plot).getSubplots().get(outputIndex);
      }
    }

    // A combined plot can hand back a null subplot, which is reported like a miss.
    if (plot == null) {
      return null;
    }
    else {
      return new PlotWithRenderingInfo(plot, outputInfo);
    }
  }

  private Plots() {
  }

  /**
   * The dataset bounds are widened to the axis minimum auto-range size so a scroll range never
   * collapses to zero length, for example when only one x value exists.
   */
  public static Range getScrollableDomainBounds(XYPlot plot) {
    Range range = getDomainBounds(plot, new DatasetDomainBounds());
    ValueAxis domainAxis = plot.getDomainAxis();
    if (domainAxis != null) {
      range = Ranges.ensureMinimumLength(range, domainAxis.getAutoRangeMinimumSize());
    }
    return range;
  }

  public static Range getScrollableRangeBounds(XYPlot plot) {
    Range range = getRangeBounds(plot, new DatasetRangeBounds());
    ValueAxis rangeAxis = plot.getRangeAxis();
    if (rangeAxis != null) {
      range = Ranges.ensureMinimumLength(range, rangeAxis.getAutoRangeMinimumSize());
    }
    return range;
  }

  public static Range getLimitedRangeBounds(XYPlot plot, Range limits) {
    return getRangeBounds(plot, new LimitedRangeBounds(limits));
  }

  /**
   * For a combined domain plot the subplots share one domain axis, so the result is the union of
   * every subplot's bounds, each with its own margins applied.
   */
  public static Range getDomainBounds(XYPlot plot, Function<XYDataset, Range> boundsFunction) {
    if (plot instanceof CombinedDomainXYPlot) {
      CombinedDomainXYPlot newPlot = (CombinedDomainXYPlot) plot;
      List<XYPlot> subplots = newPlot.getSubplots();
      List<Range> plotRanges = new ArrayList<>(subplots.size());
      for (XYPlot subplot : subplots) {
        Range subBounds = getDomainBounds(subplot, boundsFunction);
        plotRanges.add(subBounds);
      }
      return Ranges.union(plotRanges);
    }

    // Stays null when no dataset contributes, and that null is then passed to the expand step.
    Range range = null;
    ValueAxis domainAxis = plot.getDomainAxis();
    for (int i = 0, n = plot.getDatasetCount(); i < n; ++i) {
      XYDataset dataset = plot.getDataset(i);
      if (dataset != null) {
        // With a domain axis present, only datasets mapped to that primary axis count, so datasets
        // on secondary axes do not widen the bounds.
        if (domainAxis == null || domainAxis == plot.getDomainAxisForDataset(i)) { // note that the second condition will always be true if there's only one domain axis
          Range r = boundsFunction.apply(dataset);
          range = Range.combine(range, r);
        }
      }
    }

    if (domainAxis != null) {
      // The margins are added after all datasets are combined so they scale with the full combined
      // length, not with each dataset's length.
      range = Ranges.expand(range, domainAxis.getLowerMargin(), domainAxis.getUpperMargin());
    }

    return range;
  }

  /**
   * Mirrors getDomainBounds for the range axis, which combined range plots share across their
   * subplots.
   */
  public static Range getRangeBounds(XYPlot plot, Function<XYDataset, Range> boundsFunction) {
    if (plot instanceof CombinedRangeXYPlot) {
      CombinedRangeXYPlot newPlot = (CombinedRangeXYPlot) plot;
      List<XYPlot> subplots = newPlot.getSubplots();
      List<Range> plotRanges = new ArrayList<>(subplots.size());
      for (XYPlot subplot : subplots) {
        Range subBounds = getRangeBounds(subplot, boundsFunction);
        plotRanges.add(subBounds);
      }
      return Ranges.union(plotRanges);
    }

    Range range = null;
    ValueAxis rangeAxis = plot.getRangeAxis();
    for (int i = 0, n = plot.getDatasetCount(); i < n; ++i) {
      XYDataset dataset = plot.getDataset(i);
      if (dataset != null) {
        if (rangeAxis == null || rangeAxis == plot.getRangeAxisForDataset(i)) { // note that the second condition will always be true if there's only one range axis
          Range r = boundsFunction.apply(dataset);
          range = Range.combine(range, r);
        }
      }
    }

    if (rangeAxis != null) {
      range = Ranges.expand(range, rangeAxis.getLowerMargin(), rangeAxis.getUpperMargin());
    }

    return range;
  }


  /**
   * A subplot may report no axes of its own, so the parent chain is searched upward and the first
   * nonzero count wins; zero is returned if no plot in the chain has any.
   */
  public static int getAxisCount(XYPlot plot, AxisType type) {
    int count = 0;
    // walk up through the parent plots until one of them reports axes

    for (; plot != null && count == 0; plot = (XYPlot) plot.getParent()) {
      count = type.getAxisCount(plot);
    }

    return count;
  }


  public static List<RenderedDataPoint> valuesToJava2D(XYPlot plot, List<DataPoint> dataPoints, Rectangle2D dataArea) {
    List<RenderedDataPoint> result = new ArrayList<>(dataPoints.size());
    for (DataPoint point : dataPoints) {
      double xValue = point.getXValue();
      // Both the data area and the axis edges must come from the same plot, otherwise the pixel
      // positions are wrong.
      double x = plot.getDomainAxis().valueToJava2D(xValue, dataArea, plot.getDomainAxisEdge());

      double yValue = point.getYValue();
      double y = plot.getRangeAxis().valueToJava2D(yValue, dataArea, plot.getRangeAxisEdge());

      result.add(new RenderedDataPoint(point, new Point2D.Double(x, y)));
    }
    return result;
  }


  /**
   * Ticks are always cleared first on the axis and in every highlighting plot, so stale ticks go
   * away even when no crosshair is present.
   */
  public static void updateDataTicksInSubplots(XYPlot plot, List<?> otherPlots, AxisType type) {
    ValueAxis axis = type.getAxis(plot);
    if (axis instanceof HighlightingAxis) {
      ((HighlightingAxis) axis).clearDataTicks();
    }

    HighlightingXYPlot crosshairPlot = null;
    for (Object o : otherPlots) {
      if (o instanceof HighlightingXYPlot) {
        HighlightingXYPlot highlightingPlot = (HighlightingXYPlot) o;
        // A NaN crosshair value means that plot has no crosshair set; when several plots have one,
        // the last plot in the list wins.
        if (!Double.isNaN(type.getCrosshairValue(highlightingPlot))) {
          // found a plot with a crosshair value
          crosshairPlot = highlightingPlot;
        }
        // remove ticks from plot
        highlightingPlot.clearDataTicks(plot);
      }
    }
    // only update ticks if we found a plot with a crosshair
    if (crosshairPlot != null) {
      crosshairPlot.updateDataTicks(plot);
    }
  }

}

/*
 * Paints a translucent band between the lower and upper values of each item in a
 * YIntervalSeriesCollection on top of JFreeChart's DeviationRenderer, splitting the band into
 * separate filled polygons where the two bounding lines cross so each piece can take its own
 * colour. initialise keeps the rendering info for range markers, and updateSeriesState binds the
 * current IndicatorSeries and its visibility before items are drawn. drawItem collects screen
 * points into the DeviationRenderer.State coordinate lists, and fillCloudSegment turns those lists
 * into a filled polygon. getItemPaint maps each item's GTE value key to a colour-scheme style.
 * Most branches depend on ChartFlags.isActive() or ChartFlags.isBypassed().
 */
package com.ib.chart.charting.rendering;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Level;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.ColorScheme;
import com.ib.chart.charting.geom.LineIntersector;
import com.ib.support.indicator.IndicatorDataExportProvider;
import com.ib.support.indicator.IndicatorValue;

import jhmds.data.series.IndicatorSeries;
import jhmds.data.series.SeriesCollection;
import jhmds.settings.ChartWindowConfig;

import jutils.ChartLogWriter;
import jutils.CoordinateUtil;
import jutils.DebugLogger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DeviationRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public class IchimokuCloudRenderer extends DeviationRenderer implements
    CloudSeriesRenderer {
  private static final Logger LOGGER = LogManager
      .getLogger(IchimokuCloudRenderer.class);
  /**
   * Applied through setAlpha in the constructor and read back by getAlpha as the SRC_OVER
   * composite alpha in fillCloudSegment, so segments are drawn at 30% opacity.
   */
  private static final float DEFAULT_ALPHA = 0.3f;
  private ChartIndicator indicator;
  /**
   * Set by initialise on every render pass and read only by drawRangeMarker; it stays null until
   * initialise has run once.
   */
  private PlotRenderingInfo renderingInfo;
  private ColorScheme colorScheme;
  /**
   * Bound by updateSeriesState and nulled by clearSeriesState; getItemPaint and seriesCrossed
   * check it for null before reading values.
   */
  private IndicatorSeries series;
  private boolean hasVisibleData;

  public IchimokuCloudRenderer(final ChartIndicator indicator,
      final ColorScheme colorScheme) {
    // Both flags are false, so the superclass is set up to draw neither lines nor item shapes;
    // only the band is painted here.
    super(false, false);

    setAlpha(DEFAULT_ALPHA);
    this.colorScheme = colorScheme;
    this.indicator = indicator;
  }

  @Override
  public ChartIndicator getIndicator() {
    return indicator;
  }

  @Override
  public Point2D calculateDomainMarkerTextAnchorPoint(Graphics2D g2,
      PlotOrientation orientation, Rectangle2D dataArea, Rectangle2D markerArea,
      RectangleInsets markerOffset, LengthAdjustmentType labelOffsetType,
      RectangleAnchor anchor) {
    return super.calculateDomainMarkerTextAnchorPoint(g2, orientation,
        dataArea, markerArea, markerOffset, labelOffsetType, anchor);
  }

  /**
   * Ignored because item colours come from the colour scheme in getItemPaint; the superclass paint
   * is only the fallback.
   */
  @Override
  public void setSeriesPaint(Paint paint) {
    // no-op
  }

  @Override
  public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea,
      XYPlot plot, XYDataset data, PlotRenderingInfo info) {
    // Kept so that drawRangeMarker, which receives no PlotRenderingInfo of its own, can pass it
    // on.
    this.renderingInfo = info;
    return super.initialise(g2, dataArea, plot, data, info);
  }

  @Override
  public void updateSeriesState(Graphics2D g2, int series,
      final XYDataset dataset) {
    // When bypassed, the type checks are skipped and the previously bound series is kept, so the
    // dataset must already be a YIntervalSeriesCollection and this.series non-null for the cast
    // and visibility read below.
    boolean bypassed = ChartFlags.isBypassed();
    if (!bypassed) {
      if (!(dataset instanceof YIntervalSeriesCollection)) {
        return;
      }
    }

    YIntervalSeries temp = ((YIntervalSeriesCollection) dataset)
        .getSeries(series);
    if (!bypassed) {
      if (!(temp instanceof IndicatorSeries)) {
        return;
      }
      this.series = (IndicatorSeries) temp;
    }
    hasVisibleData = this.series.isVisible();
  }

  @Override
  public void clearSeriesState(Graphics2D g2, int series,
      final XYDataset dataset) {
    // With no series and no visible data, getItemVisible reports false and getItemPaint falls back
    // to the superclass paint.
    this.series = null;
    hasVisibleData = false;
  }

  /**
   * True when the export provider reports items at both indexes and, unless ChartFlags is active,
   * the GTE values at those indexes differ. The values are compared with !=, so only the identical
   * object counts as unchanged; drawItem passes (item - 1, item).
   */
  private boolean seriesCrossed(int seriesId1, int seriesId2) {
    boolean active = ChartFlags.isActive();

    boolean retVal = false;
    if (this.series != null) {
      boolean hasItem = IndicatorDataExportProvider
          .hasItemAtIndexes(new int[] { seriesId1, seriesId2 });
      retVal = hasItem;
      if (!active) {
        if (hasItem) {
          IndicatorValue firstValue = this.series.getGteValue(seriesId1);
          IndicatorValue secondValue = this.series.getGteValue(seriesId2);
          retVal = firstValue != secondValue;
        }
      }
    }

    return retVal;
  }

  @Override
  public Paint getItemPaint(int series, int item) {
    boolean bypassed = ChartFlags.isBypassed();
    if (!bypassed) {
      if (this.series != null) {
        IndicatorValue value = this.series.getGteValue(item);
        if (!bypassed) {
          SeriesCollection seriesCollection = this.indicator
              .getDataModel().getSeriesCollection();
          int seriesIndex = seriesCollection.indexOf(value.getKey());

          if (seriesIndex >= 0) {
            return this.colorScheme
                .getStyle(seriesCollection.getSeries(seriesIndex)).getPaint();
          }
        }
      }
    }

    return super.getItemPaint(series, item);
  }

  @Override
  public Paint getItemFillPaint(int series, int item) {
    // Fill and line use the same paint; fillCloudSegment asks with item - 1, so a segment takes
    // the colour of the item just before its closing point.
    return getItemPaint(series, item);
  }

  @Override
  public boolean getItemVisible(int series, int item) {
    boolean active = ChartFlags.isActive();

    boolean retVal = this.hasVisibleData;
    if (!active) {
      if (!this.hasVisibleData) {
        retVal = false;
      } else {
        retVal = super.getItemVisible(series, item);
      }
    }

    if (active) {
      return retVal;

    } else {
      if (retVal) {
        return true;
      }

      return false;
    }
  }

  @Override
  public void drawItem(Graphics2D g2, XYItemRendererState state,
      Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
      ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset,
      int series, int item, CrosshairState crosshairState, int pass) {
    boolean active = ChartFlags.isActive();

    // This local is reused: first the visibility result, then whether the indicator is hidden,
    // then the crossing test. When ChartFlags is active it keeps the visibility result and later
    // acts as the crossing flag.
    boolean seriesCrossed = this.getItemVisible(series, item);
    if (!active) {
      if (!seriesCrossed) {
        return;
      }
      seriesCrossed = this.indicator.isHidden();
    }

    if (!active) {
      if (seriesCrossed) {
        return;
      }
      // Compares the previous item with the current one, so a change between them marks a crossing
      // to be closed before this item's points are added.
      seriesCrossed = seriesCrossed(item - 1, item);
    }

    // All drawing happens in pass 0; later passes return without painting.
    if (pass == 0) {
      IntervalXYDataset d = (IntervalXYDataset) dataset;
      DeviationRenderer.State ds = (DeviationRenderer.State) state;

      // get the data point...
      double x = d.getXValue(series, item);
      // The interval start and end give the band's lower and upper edge for this x.
      double silo = d.getStartYValue(series, item);
      double sihi = d.getEndYValue(series, item);
      RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
      RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
      double transX = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
      double transI1 = rangeAxis.valueToJava2D(silo, dataArea, yAxisLocation);
      double transI2 = rangeAxis.valueToJava2D(sihi, dataArea, yAxisLocation);

      // remember, everything could be 'flipped' if orientation is horizontal
      PlotOrientation orientation = plot.getOrientation();
      // In horizontal orientation the range value becomes the x coordinate, so the pair is
      // swapped.
      Point2D highPoint = (orientation == PlotOrientation.HORIZONTAL
          ? new Point2D.Double(transI2, transX)
          : new Point2D.Double(transX, transI2));
      Point2D lowPoint = (orientation == PlotOrientation.HORIZONTAL
          ? new Point2D.Double(transI1, transX)
          : new Point2D.Double(transX, transI1));

      // This encodes the crossing flag as 1 or 0. When the flag is clear, newCoord is then reused
      // to hold the item index, and after that the last-item test, before it becomes moveToEnd.
      int newCoord = seriesCrossed ? 1 : 0;
      if (!active) {
        if (newCoord != 0) {
          // the two lines crossed: close the current segment at their intersection
          Point2D gteSeriesLastPoint = (Point2D) CoordinateUtil
              .getLast(ds.lowerCoordinates);
          Point2D ltSeriesLastPoint = (Point2D) CoordinateUtil
              .getLast(ds.upperCoordinates);

          Point2D intersection = LineIntersector.intersect(
              gteSeriesLastPoint.getX(), gteSeriesLastPoint.getY(),
              highPoint.getX(), highPoint.getY(),
              ltSeriesLastPoint.getX(), ltSeriesLastPoint.getY(),
              lowPoint.getX(), lowPoint.getY(), 1.0);

          if (!active) {
            // When no intersection is found, the values and arguments are logged and no segment is
            // closed, so this item's points simply extend the current polygon.
            if (intersection == null) {
              DebugLogger.log(LOGGER, ChartLogWriter.DebugArea.INDICATOR,
                  Level.ALL,
                  "at item", item, "gteSeries:",
                  this.series.getGteValue(item));
              DebugLogger.log(LOGGER, ChartLogWriter.DebugArea.INDICATOR,
                  Level.ALL,
                  "at item", item, "ltSeries:",
                  this.series.getLtValue(item));
              DebugLogger.log(LOGGER, ChartLogWriter.DebugArea.INDICATOR,
                  Level.ALL,
                  "While according the series value comparison the series crossed, the intersection could not be determined. ",
                  "intersection calculation was called with: ",
                  gteSeriesLastPoint.getX(), ", ",
                  gteSeriesLastPoint.getY(), ", ",
                  highPoint.getX(), ", ", highPoint.getY(),
                  ltSeriesLastPoint.getX(), ", ",
                  ltSeriesLastPoint.getY(), ", ",
                  lowPoint.getX(), ", ", lowPoint.getY());
              LOGGER.info(
                  "Ichimoku series cross, non determined intersection");
              if (active) {
                ds.lowerCoordinates.add(intersection);
                ds.upperCoordinates.add(intersection);
                fillCloudSegment(g2, dataArea, series, item, ds,
                    intersection, intersection, false);
              }

            } else {
              // The crossing is appended to both edges so the polygon ends exactly there;
              // fillCloudSegment then clears the lists and reseeds them with the intersection, so
              // the next polygon starts from the same point.
              ds.lowerCoordinates.add(intersection);
              ds.upperCoordinates.add(intersection);
              fillCloudSegment(g2, dataArea, series, item, ds,
                  intersection, intersection, false);
            }
          } else {
            fillCloudSegment(g2, dataArea, series, item, ds,
                intersection, intersection, false);
          }
        }

        // The flag's value is spent; newCoord now carries the item index only for the last-item
        // test below.
        newCoord = item;
      }

      if (!active) {
        // For a series of 50 items, item 49 yields 1 and forces the final polygon to be filled;
        // any earlier item yields 0.
        newCoord = newCoord == dataset.getItemCount(series) - 1 ? 1 : 0;
      }

      boolean moveToEnd = newCoord != 0;

      // Points are appended before the final fill so the last polygon includes the current item.
      ds.lowerCoordinates.add(lowPoint);
      ds.upperCoordinates.add(highPoint);
      if (moveToEnd) {
        // With moveToEnd true, fillCloudSegment clears the lists and does not reseed them.
        fillCloudSegment(g2, dataArea, series, item, ds, lowPoint,
            highPoint, moveToEnd);
      }
    }
  }

  /**
   * Walks the lower points forward, jumps to the last upper point, then walks the upper points
   * backward and closes the path. With lower L0, L1, L2 and upper U0, U1, U2 the outline is L0,
   * L1, L2, U2, U1, U0. Both lists need at least one point. When ChartFlags is active each loop
   * stops after one step and nothing is filled.
   */
  private void fillCloudSegment(final Graphics2D g2,
      final Rectangle2D dataArea, int series, int item,
      final DeviationRenderer.State ds, Point2D startPoint, Point2D endPoint,
      boolean moveBackToStart) {
    boolean active = ChartFlags.isActive();

    // Saved so the alpha composite set next affects only this fill.
    Composite originalComposite = g2.getComposite();
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        getAlpha()));

    g2.setPaint(getItemFillPaint(series, item - 1));

    GeneralPath segment = new GeneralPath();
    Point2D point = (Point2D) ds.lowerCoordinates.get(0);
    segment.moveTo((float) point.getX(), (float) point.getY());
    int j = 1;
    while (true) {
      if (j < ds.lowerCoordinates.size()) {
        point = (Point2D) ds.lowerCoordinates.get(j);
        segment.lineTo((float) point.getX(), (float) point.getY());
        j++;
        if (active) {
          break;
        }
        continue;
      }
      j = ds.upperCoordinates.size();
      point = (Point2D) ds.upperCoordinates.get(j - 1);
      segment.lineTo((float) point.getX(), (float) point.getY());
      break;
    }
    int i = j - 2;
    while (true) {
      if (i >= 0) {
        point = (Point2D) ds.upperCoordinates.get(i);
        segment.lineTo((float) point.getX(), (float) point.getY());
        i--;
        if (active) {
          break;
        }
        continue;
      }
      segment.closePath();
      break;
    }

    // A polygon fully inside the data area is filled as is; one that only overlaps it is clipped
    // by intersecting Areas; one that misses it is not painted, yet in every inactive case the
    // lists are still cleared.
    boolean contains = dataArea.contains(segment.getBounds2D());
    finished: {
      painted: {
        if (!active) {
          if (contains) {
            g2.fill(segment);
            if (!active) {
              break painted;
            }
          }
          contains = segment.intersects(dataArea);
        }
        if (active) {
          break finished;
        }
        if (contains) {
          Area cloudBox = new Area(segment);
          Area dataAreaArea = new Area(dataArea);
          cloudBox.intersect(dataAreaArea);
          g2.fill(cloudBox);
        }
      }
      g2.setComposite(originalComposite);
      ds.lowerCoordinates.clear();
      ds.upperCoordinates.clear();
      // The local now carries moveBackToStart, so the reseed below is skipped after the final
      // segment.
      contains = moveBackToStart;
    }

    // Reseeding with the start and end points makes the next polygon begin where this one closed.
    if (!active && !contains) {
      ds.lowerCoordinates.add(startPoint);
      ds.upperCoordinates.add(endPoint);
    }
  }

  @Override
  public Paint getDefaultSeriesPaint() {
    // Always null, and setDefaultSeriesPaint is ignored, because colours are resolved per item.
    return null;
  }

  @Override
  public void setDefaultSeriesPaint(Paint paint) {
    // no-op
  }

  @Override
  public void drawDomainMarkerDefault(Graphics2D g2, XYPlot plot,
      ValueAxis axis, Marker marker, Rectangle2D dataArea) {
    // The Default variants give the plain JFreeChart marker drawing, while the overrides below
    // route through MarkerRenderer with this renderer.
    super.drawDomainMarker(g2, plot, axis, marker, dataArea);

  }

  @Override
  public void drawDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis axis,
      Marker marker, Rectangle2D dataArea) {
    MarkerRenderer.drawMarker(this, g2, plot, axis, marker, dataArea);
  }

  @Override
  public void drawRangeMarkerDefault(Graphics2D g2, XYPlot plot,
      ValueAxis axis, Marker marker, Rectangle2D dataArea) {
    super.drawRangeMarker(g2, plot, axis, marker, dataArea);
  }

  @Override
  public void drawRangeMarker(Graphics2D g2, XYPlot plot, ValueAxis axis,
      Marker marker, Rectangle2D dataArea) {
    // Passes the info stored by initialise, which is null before the first render.
    MarkerRenderer.drawIntervalMarker(this, this.renderingInfo, g2, plot,
        axis, marker, dataArea);
  }

  @Override
  public void fillShape(final Shape shape, final Color color,
      final Graphics2D g2) {
    // no-op
  }

  @Override
  public void persistSeries(final Graphics2D g2, final Chart chart,
      XYDataset data) {
    // Persists each visible IndicatorSeries when series persistence is enabled; when ChartFlags is
    // active the type checks are skipped and the loop stops after the first series without
    // persisting anything.
    boolean active = ChartFlags.isActive();

    if (!active) {
      if (!(data instanceof YIntervalSeriesCollection)) {
        return;
      }
    }

    YIntervalSeriesCollection dataset = (YIntervalSeriesCollection) data;
    for (int i = 0; i < dataset.getSeriesCount(); i++) {
      YIntervalSeries temp = dataset.getSeries(i);

      if (!active) {
        if (temp instanceof IndicatorSeries) {
          IndicatorSeries series = (IndicatorSeries) temp;
          if (!active) {
            if (series.isVisible()
                && ChartWindowConfig.isSeriesPersistenceEnabled()) {
              series.persist();
            }
          }
        }
      }

      if (active) {
        break;
      }
    }
  }

  @Override
  public void drawSeriesPlaceholder(Graphics2D g2, XYDataset dataset) {
    // no-op
  }

  @Override
  public void reset() {
    // no-op
  }
}

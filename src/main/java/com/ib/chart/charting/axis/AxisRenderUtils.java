package com.ib.chart.charting.axis;

import com.ib.chart.axis.Axes;
import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.charting.geom.ChartGeometry;
import com.ib.chart.charting.plot.PlotStyles;
import com.ib.chart.data.TickLabelSpace;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.jolt.util.Destroyable;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import jclient.ChartFormats;
import jclient.ClientSession;

import jfix.VolType;

import jutils.AppUtils;
import jutils.ChartLogWriter.DebugArea;
import jutils.DateTimeParser;
import jutils.DebugLogger;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.data.Range;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import trader.common.DataSource;

public class AxisRenderUtils {
  private AxisRenderUtils() {
    throw new AssertionError();
  }

  public static final int DEFAULT_CORNER_RADIUS = 4;

  /**
   * This is mutable and shared by every marker drawn through drawMarker. LABEL_PADDING and
   * expandAndSetRange use DEFAULT_CORNER_RADIUS instead, so they do not follow it.
   */
  public static int cornerRadius = DEFAULT_CORNER_RADIUS;

  /**
   * Negative bottom and right insets, applied to a label's bounds, change its size by the corner
   * radius before the overlap test. Because the value is fixed at the default, changing
   * cornerRadius does not change this padding.
   */
  private static final Insets LABEL_PADDING = new Insets(0, 0, -DEFAULT_CORNER_RADIUS, -DEFAULT_CORNER_RADIUS);

  /**
   * Get the space reserved for drawing at a specified edge.
   * 
   * @param axisSpace reserved space model
   * @param edge interested region
   * @return reserved space of the requested edge, Double.MAX_VALUE for any other edge
   */
  public static double getSpaceForEdge(AxisSpace axisSpace, RectangleEdge edge) {
    // RIGHT, LEFT, TOP and BOTTOM each map to their own side. Any other edge, including null,
    // returns Double.MAX_VALUE, which reads as unlimited space.
    return edge == RectangleEdge.RIGHT
        ? axisSpace.getRight()
        : edge == RectangleEdge.LEFT ? axisSpace.getLeft() : edge == RectangleEdge.TOP ? axisSpace.getTop()
            : edge == RectangleEdge.BOTTOM ? axisSpace.getBottom() : Double.MAX_VALUE;
  }

  /**
   * Get the anchor for the ticks labels
   * 
   * @param axis to format the ticks
   * @param edge to format the axes
   * @return text anchor for specified axes end
   */
  public static TextAnchor getTickLabelAnchor(ValueAxis axis, RectangleEdge edge) {
    TextAnchor result = null;
    if (axis.isVerticalTickLabels()) {
      if (edge == RectangleEdge.LEFT) {
        result = TextAnchor.BOTTOM_CENTER;
      } else {
        result = TextAnchor.BOTTOM_CENTER;
      }
    } else if (edge == RectangleEdge.LEFT) {
      result = TextAnchor.CENTER_RIGHT;
    } else {
      result = TextAnchor.CENTER_LEFT;
    }
    return result;
  }

  /**
   * Get the anchor for the ticks labels
   * 
   * @param axis to format the ticks
   * @param edge to format the axes
   * @return text anchor for specified axes end
   */
  public static TextAnchor getTickLabelAnchorRotated(ValueAxis axis, RectangleEdge edge) {
    TextAnchor result = null;
    if (axis.isVerticalTickLabels()) {
      if (edge == RectangleEdge.LEFT) {
        result = TextAnchor.BOTTOM_CENTER;
      } else {
        result = TextAnchor.BOTTOM_CENTER;
      }
    } else if (edge == RectangleEdge.LEFT) {
      result = TextAnchor.CENTER_RIGHT;
    } else {
      result = TextAnchor.CENTER_LEFT;
    }
    return result;
  }

  /**
   * Get the rotation of the tick labels
   * 
   * @param edge associated with the axis end
   * @param axis checked for vertical tick labels
   * @return rotation (radians) from right to up, negative is from right to down
   */
  public static double getTickLabelRotation(RectangleEdge edge, AxisModel axis) {
    double result = 0;
    if (axis.isVerticalTickLabels()) {
      if (edge == RectangleEdge.LEFT) {
        result = -Math.PI / 2;
      } else {
        result = Math.PI / 2;
      }
    }
    return result;
  }

  /**
   * Get the rotation of the tick labels
   * 
   * @param axis checked for vertical tick labels
   * @param edge associated with the axis end
   * @return rotation (radians) from right to up, negative is from right to down
   */
  public static double getTickLabelAngle(ValueAxis axis, RectangleEdge edge) {
    double angle = 0;
    if (axis.isVerticalTickLabels()) {
      if (edge == RectangleEdge.LEFT) {
        angle = -Math.PI / 2;
      } else {
        angle = Math.PI / 2;
      }
    }
    return angle;
  }

  /**
   * Transform linear Y axis into a range symmetric logarithmic range.
   * 
   * @param y value in the range
   * @return value
   */
  public static double symmetricLog(double y) {
    // Values in [0, 10) are mapped to y + (10 - y) / 10 before the log, so 0 becomes 1 and gives
    // 0, and 10 stays 10 and gives 1. The curve is continuous at 10 and defined at zero, where a
    // plain log10 would fail. For example, 5 becomes 5.5 and gives about 0.74.
    boolean negative = (y < 0 ? -1 : (y == 0 ? 0 : 1)) < 0;
    y = negative ? -y : y;
    y = y < 10 ? y + (10 - y) / 10 : y;
    y = Math.log10(y);
    return negative ? -y : y;
  }

  /**
   * Invert log transformation. Get the linear y value for the dilated y.
   * 
   * @param y in dilated space
   * @return linear y
   */
  public static double symmetricPow(double y) {
    boolean negative = (y < 0 ? -1 : (y == 0 ? 0 : 1)) < 0;
    y = negative ? -y : y;
    // This inverts symmetricLog piecewise. Below 1 it undoes y + (10 - y) / 10 = 0.9y + 1, so
    // (10^(y+1) - 10) / 9 gives back the linear value. For example, 0.74 gives about 5. At 1 and
    // above it is plain 10^y, and both branches meet at 10 when y is 1.
    y = y < 1 ? ((Math.pow(10, y + 1) - 10) / 9) : (Math.pow(10, y));
    return negative ? -y : y;
  }

  /**
   * Draw the axis tick labels.
   * 
   * @param axis for which to draw the ticks
   * @param g2 where to draw the ticks
   * @param cursor along the axis for the direction
   * @param dataArea in which to draw
   * @param plotArea bounding the space available for the labels
   * @param edge where ticks are drawn relative to the axis
   * @param ticks that are included for given axis, including sub-ticks
   */
  public static void drawTickLabels(
      AxisModel axis, Graphics2D g2, double cursor, Rectangle2D dataArea, Rectangle2D plotArea, RectangleEdge edge, List<? extends ValueTick> ticks) {
    if (!axis.isTickLabelsVisible()) {
      return;
    }
    g2.setPaint(axis.getTickLabelPaint());

    final boolean horiz = RectangleEdge.isLeftOrRight(edge);
    final Range plot = horiz ? ChartGeometry.rangeY(plotArea) : ChartGeometry.rangeX(plotArea);
    // This records which stretches along the axis already hold a label. Each tick claims its range
    // only if the range is free, so later ticks that would overlap are skipped.
    TickLabelSpace drawn = axis.getCrosshairData().toTickLabelSpace(plot);

    //traverse ticks up front to know whether major labels need the emphasized font
    boolean hasMinor = false;
    for (ValueTick tick : ticks) {
      if (tick.getTickType() == TickType.MINOR) {
        hasMinor = true;
        break;
      }
    }

    //priority to major over minor
    for (ValueTick tick : ticks) {
      if (tick.getTickType() == TickType.MAJOR) {
        boolean drawn2 = drawTick(
            axis, g2, cursor, dataArea, edge, tick, drawn, TickType.MAJOR, hasMinor, horiz);
        if (tick instanceof ExtendedTick) {
          ((ExtendedTick) tick).setLabelDrawn(drawn2);
        }
      }
    }

    // With no minor ticks, every label has already been considered in the major pass.
    if (!hasMinor) {
      return;
    }

    // This pass goes over the remaining ticks only. Major ticks were already considered in the
    // first pass and keep the label-drawn flag set there.
    for (ValueTick tickMinor : ticks) {
      if (tickMinor.getTickType() == TickType.MAJOR) {
        continue;
      }
      boolean drawn2 = drawTick(
          axis, g2, cursor, dataArea, edge, tickMinor, drawn, TickType.MINOR, false, horiz);
      if (tickMinor instanceof ExtendedTick) {
        ((ExtendedTick) tickMinor).setLabelDrawn(drawn2);
      }
    }
  }

  /**
   * Draw specific tick
   * 
   * @return flag, was label location free and label rendered
   */
  private static boolean drawTick(
      AxisModel axis,
      Graphics2D g2,
      double cursor,
      Rectangle2D dataArea,
      RectangleEdge edge,
      ValueTick tick,
      TickLabelSpace drawn,
      TickType type,
      final boolean hasMinor,
      boolean horiz) {
    boolean emitted = false;
    Font las = g2.getFont();
    //alter general font to emphasize the major tick labels
    boolean altered = hasMinor && type == TickType.MAJOR && axis.getTickFont() != null;
    if (altered) {
      g2.setFont(axis.getTickFont());
    }

    float[] delta = getTickLabelPosition(axis, tick, cursor, dataArea, edge);
    Shape bounds = TextUtilities
        .calculateRotatedStringBounds(
            tick.getText(), g2, delta[0], delta[1],
            tick.getTextAnchor(), tick.getAngle(), tick.getRotationAnchor());

    if (bounds != null) {
      Rectangle2D bounds2D = bounds.getBounds2D();
      // The bounds are padded before the overlap test, so the spacing needed between labels
      // depends on LABEL_PADDING.
      ChartGeometry.applyInsets(bounds2D, LABEL_PADDING);
      final Range range;
      // On a left or right axis, labels stack vertically, so overlap is measured on Y. Otherwise
      // it is measured on X.
      if (horiz) {
        range = ChartGeometry.rangeY(bounds2D);
      } else {
        range = ChartGeometry.rangeX(bounds2D);
      }

      if (drawn.isFree(range)) {
        DebugLogger.log(DebugArea.AXIS_DRAW, Level.FINEST, axis, "Add tick", tick.getText(), range, type);

        TextUtilities.drawRotatedString(
            tick.getText(), g2, delta[0], delta[1],
            tick.getTextAnchor(), tick.getAngle(), tick.getRotationAnchor());

        emitted = true;
        // The range is reserved only after drawing succeeds, so skipped labels leave no footprint.
        drawn.reserve(range);
      } else {
        //skip
        DebugLogger.log(DebugArea.AXIS_DRAW, Level.FINEST, axis, "Skip tick", tick.getText(), range, type);
      }
    }

    //restore general font
    if (altered) {
      g2.setFont(las);
    }
    return emitted;
  }

  /**
   * Get the offset of the tick label
   * 
   * @param axis is model
   * @param cursor position
   * @param edge to put tick at relative to the axis
   * @return label coordinate perpendicular to the axis
   */
  public static float getTickLabelOffset(AxisModel axis, double cursor, RectangleEdge edge) {
    RectangleInsets tickLabelInsets = axis.getTickLabelInsets();
    // For an edge other than the four sides, this returns 0.
    float c = 0;
    if (edge == RectangleEdge.TOP) {
      // The extra 2 pixels match the gap used in getTickLabelPosition, so axis labels line up with
      // tick labels.
      c = (float) (cursor - tickLabelInsets.getBottom() - 2.0D);
    } else if (edge == RectangleEdge.BOTTOM) {
      c = (float) (cursor + tickLabelInsets.getTop() + 2.0D);
    } else if (edge == RectangleEdge.LEFT) {
      c = (float) (cursor - tickLabelInsets.getLeft() - 2.0D);
    } else if (edge == RectangleEdge.RIGHT) {
      c = (float) (cursor + tickLabelInsets.getRight() + 2.0D);
    }
    return c;
  }

  /**
   * Get the position of the tick label
   * 
   * @param axis converting the tick value to a position
   * @param tick to identify the position
   * @param cursor position
   * @param dataArea in which the axis is drawn
   * @param edge to put tick at relative to the axis
   * @return position
   */
  public static float[] getTickLabelPosition(
      AxisModel axis, ValueTick tick, double cursor, Rectangle2D dataArea, RectangleEdge edge) {
    RectangleInsets tickLabelInsets = axis.getTickLabelInsets();
    // For an edge other than the four sides, both coordinates stay 0.
    float[] transform = new float[2];
    if (edge == RectangleEdge.TOP) {
      transform[0] = (float) axis.valueToJava2D(tick.getValue(), dataArea, edge);
      transform[1] = (float) (cursor - tickLabelInsets.getBottom() - 2.0D);
    } else if (edge == RectangleEdge.BOTTOM) {
      transform[0] = (float) axis.valueToJava2D(tick.getValue(), dataArea, edge);
      transform[1] = (float) (cursor + tickLabelInsets.getTop() + 2.0D);
    } else if (edge == RectangleEdge.LEFT) {
      transform[0] = (float) (cursor - tickLabelInsets.getLeft() - 2.0D);
      transform[1] = (float) axis.valueToJava2D(tick.getValue(), dataArea, edge);
    } else if (edge == RectangleEdge.RIGHT) {
      transform[0] = (float) (cursor + tickLabelInsets.getRight() + 2.0D);
      transform[1] = (float) axis.valueToJava2D(tick.getValue(), dataArea, edge);
    }
    return transform;
  }

  /**
   * Reserve the space the tick labels need by moving the cursor of the axis state.
   * 
   * @param axis that labels are drawn
   * @param g2 draw in
   * @param edge to place labels
   * @param state adjust space
   * @param ticks being drawn
   */
  public static void reserveTickLabelSpace(
      AxisModel axis, Graphics2D g2, RectangleEdge edge, AxisState state, List<? extends ValueTick> ticks) {
    // The ticks are stored on the state even when labels are hidden, and only then is the cursor
    // left unmoved.
    state.setTicks(ticks);
    if (axis.isTickLabelsVisible()) {
      if (edge == RectangleEdge.LEFT) {
        state.cursorLeft(calculateTickLabelWidth(axis, ticks, g2));
      } else if (edge == RectangleEdge.RIGHT) {
        state.cursorRight(calculateTickLabelWidth(axis, ticks, g2));
      } else if (edge == RectangleEdge.TOP) {
        state.cursorUp(calculateTickLabelHeight(axis, ticks, g2));
      } else if (edge == RectangleEdge.BOTTOM) {
        state.cursorDown(calculateTickLabelHeight(axis, ticks, g2));
      }

    }
  }

  /**
   * Calculation of place that tick labels need.
   * 
   * @param axis configuration
   * @param ticks being drawn
   * @param g draw in
   * @return dimension width
   */
  private static double calculateTickLabelWidth(AxisModel axis, List<? extends ValueTick> ticks, Graphics2D g) {
    RectangleInsets tickLabelInsets = axis.getTickLabelInsets();
    Font tickLabelFont = axis.getTickLabelFont();
    double result = 0.0D;
    if (!axis.isVerticalTickLabels()) {
      FontMetrics fm = g.getFontMetrics(tickLabelFont);
      for (ValueTick tick : ticks) {
        Rectangle2D bounds = TextUtilities
            .getTextBounds(tick.getText(), g, fm);
        double width = bounds.getWidth() + tickLabelInsets.getLeft() + tickLabelInsets.getRight();
        if (width > result) {
          result = width;
        }
      }
    } else {
      result = tickLabelFont.getLineMetrics("ABCxyz", g.getFontRenderContext()).getHeight()
          + tickLabelInsets.getTop() + tickLabelInsets.getBottom();
    }
    return result;
  }

  /**
   * Calculation of place that tick labels need.
   * 
   * @param axis configuration
   * @param ticks being drawn
   * @param g draw in
   * @return dimension height
   */
  private static double calculateTickLabelHeight(AxisModel axis, List<? extends ValueTick> ticks, Graphics2D g) {
    RectangleInsets tickLabelInsets = axis.getTickLabelInsets();
    Font tickLabelFont = axis.getTickLabelFont();
    double result = 0.0D;
    if (axis.isVerticalTickLabels()) {
      FontMetrics fm = g.getFontMetrics(tickLabelFont);
      for (ValueTick tick : ticks) {
        Rectangle2D bounds = TextUtilities
            .getTextBounds(tick.getText(), g, fm);
        // For vertical labels the text runs along this axis, so its width becomes the height
        // needed.
        double height = bounds.getWidth() + tickLabelInsets.getTop() + tickLabelInsets.getBottom();
        if (height > result) {
          result = height;
        }
      }
    } else {
      result = tickLabelFont.getLineMetrics("ABCxyz", g.getFontRenderContext()).getHeight()
          + tickLabelInsets.getTop() + tickLabelInsets.getBottom();
    }
    return result;
  }

  /**
   * Draw the tick marks.
   * 
   * @param axis configuration
   * @param graphics output
   * @param cursor position
   * @param dataArea in which the axis is drawn
   * @param edge to put tick at relative to the axis
   * @param ticks being drawn
   */
  public static void drawTickMarks(
      AxisModel axis, Graphics2D graphics, double cursor, Rectangle2D dataArea, RectangleEdge edge, List<? extends ValueTick> ticks) {

    Iterator<? extends ValueTick> iterator = ticks.iterator();
    while (iterator.hasNext()) {
      ValueTick tick = iterator.next();
      drawTickMark(axis, graphics, cursor, dataArea, edge, tick);
    }

  }

  /**
   * Draw the tick mark.
   * 
   * @param axis configuration
   * @param graphics output
   * @param cursor position
   * @param dataArea in which the axis is drawn
   * @param edge to put tick at relative to the axis
   * @param tick being drawn to locate
   */
  private static void drawTickMark(AxisModel axis, Graphics2D graphics, double cursor, Rectangle2D dataArea, RectangleEdge edge, ValueTick tick) {
    // Major ticks show when the major tick filter is set. Any tick, major included, shows when
    // minor ticks are visible.
    boolean visible = (axis.isCrosshairLocked() && TickType.MAJOR.equals(tick.getTickType()))
        || axis.isHighlightColored();

    // An ExtendedTick can hide its own mark even when the axis would show it.
    if ((visible &= (!(tick instanceof ExtendedTick) || ((ExtendedTick) tick).isMarkVisible()))) {
      final double outside = axis.getTickMarkOutsideLength();
      final double inside = axis.getTickMarkInsideLength();
      float at = (float) axis.valueToJava2D(tick.getValue(), dataArea, edge);
      boolean is = RectangleEdge.isLeftOrRight(edge);
      Range reach = (is ? ChartGeometry.rangeY(dataArea) : ChartGeometry.rangeX(dataArea));

      // Marks whose position falls outside the data area are not drawn, so they never spill past
      // the plot.
      if (!reach.contains(at)) {
        return;
      }

      Line2D mark = null;
      graphics.setStroke(axis.getTickMarkStroke());
      graphics.setPaint(axis.getTickMarkPaint());
      // The outside length extends away from the data area and the inside length extends into it.
      // The signs flip per edge.
      if (edge == RectangleEdge.LEFT) {
        mark = new Line2D.Double(cursor - outside, at, cursor + inside, at);
      } else if (edge == RectangleEdge.RIGHT) {
        mark = new Line2D.Double(cursor + outside, at, cursor - inside, at);
      } else if (edge == RectangleEdge.TOP) {
        mark = new Line2D.Double(at, cursor - outside, at, cursor + inside);
      } else if (edge == RectangleEdge.BOTTOM) {
        mark = new Line2D.Double(at, cursor + outside, at, cursor - inside);
      }
      graphics.draw(mark);
    }

  }

  /**
   * Determine the location of the label for the band.
   * 
   * @param edge of the dimension
   * @return anchor
   */
  public static TextAnchor getBandLabelAnchor(RectangleEdge edge) {
    TextAnchor bandAnchor;
    if (edge == RectangleEdge.TOP) {
      bandAnchor = TextAnchor.BOTTOM_CENTER;
    } else {
      bandAnchor = TextAnchor.TOP_CENTER;
    }
    return bandAnchor;
  }

  /**
   * Determine the location of the label for the band.
   * 
   * @param edge of the dimension
   * @return anchor
   */
  public static TextAnchor getBandLabelAnchorAlt(RectangleEdge edge) {
    TextAnchor bandAnchor;
    if (edge == RectangleEdge.TOP) {
      bandAnchor = TextAnchor.BOTTOM_CENTER;
    } else {
      bandAnchor = TextAnchor.TOP_CENTER;
    }
    return bandAnchor;
  }

  /**
   * Paint marker for value.
   * 
   * @param axis configuration
   * @param graphics output
   * @param cursor position
   * @param dataArea in which the axis is drawn
   * @param plotArea in which the marker is kept visible
   * @param edge to draw marker relative to the axis
   * @param value for the marker
   * @param text to draw
   * @param paint to draw
   */
  public static void drawNumberMarker(
      AxisModel axis, Graphics2D graphics, double cursor, Rectangle2D dataArea, Rectangle2D plotArea, RectangleEdge edge, double value, String text, Paint paint) {
    boolean paintable = AppUtils.isValidDouble(value);
    if (paintable && AppUtils.isNotBlankString(text)) {
      // The band anchors put the text just outside the axis line: above it on a TOP edge and below
      // it otherwise. The zero angle keeps it horizontal.
      final NumberTick tick =
          new NumberTick(TickType.MAJOR, value, text, getBandLabelAnchor(edge), getBandLabelAnchorAlt(edge), 0);
      drawMarker(axis, graphics, cursor, dataArea, plotArea, edge, paint, tick);
    }
  }

  /**
   * Paint marker for a date value.
   * 
   * @param axis configuration
   * @param graphics output
   * @param cursor position
   * @param dataArea in which the axis is drawn
   * @param plotArea in which the marker is kept visible
   * @param edge to draw marker relative to the axis
   * @param value for the marker
   * @param text to draw
   * @param color to draw
   */
  public static void drawDateMarker(
      AxisModel axis,
      Graphics2D graphics,
      double cursor,
      Rectangle2D dataArea,
      Rectangle2D plotArea,
      RectangleEdge edge,
      long value,
      String text,
      Color color) {
    // An invalid time value or blank text draws nothing.
    boolean paintable = AppUtils.isValidLong(value);
    if (paintable && AppUtils.isNotBlankString(text)) {
      drawMarker(axis, graphics, cursor, dataArea, plotArea, edge, color,
          ExtendedTick.create(TickType.MAJOR, value, text, edge));
    }
  }

  /**
   * Paint marker for value.
   * 
   * @param axis configuration
   * @param graphics output
   * @param cursor position
   * @param dataArea in which the axis is drawn
   * @param plotArea in which the marker is kept visible
   * @param edge to draw marker relative to the axis
   * @param paint to draw
   * @param tick to identify position
   */
  private static void drawMarker(
      AxisModel axis, Graphics2D graphics, double cursor,
      Rectangle2D dataArea, Rectangle2D plotArea, RectangleEdge edge,
      Paint paint, ValueTick tick) {
    float[] delta = getTickLabelPosition(axis, tick, cursor, dataArea, edge);

    graphics.setStroke(PlotStyles.SOLID_STROKE);

    Rectangle2D bounds = TextUtilities
        .calculateRotatedStringBounds(
            tick.getText(), graphics, delta[0], delta[1],
            tick.getTextAnchor(), tick.getAngle(), tick.getRotationAnchor())
        .getBounds2D();

    // keep visible X of the marker
    double visibleX;
    if (bounds.getMinX() < plotArea.getMinX()) {
      visibleX = plotArea.getMinX() + 1;
    } else if (bounds.getMaxX() > plotArea.getMaxX()) {
      visibleX = plotArea.getMaxX() - bounds.getWidth() - 1;
    } else {
      visibleX = bounds.getX();
    }

    RoundRectangle2D block = new RoundRectangle2D.Double(
        visibleX - 1,
        bounds.getY(),
        bounds.getWidth() + 2,
        bounds.getHeight(),
        cornerRadius,
        cornerRadius);
    // The text is recentred on the possibly shifted block, so it always sits inside the
    // background.
    delta[0] = (float) block.getCenterX();

    // triangle size
    final double h = bounds.getHeight() / 4d;

    // On a TOP edge the triangle hangs below the block toward the data. Otherwise it points up
    // from the block's top.
    final boolean invert = RectangleEdge.TOP == edge;

    //triangle anchor
    final double x0t = bounds.getY() + (invert ? bounds.getHeight() : 0);
    //triangle top
    final double y0t = bounds.getY() + (invert ? bounds.getHeight() + h : -h);

    final GeneralPath mark = new GeneralPath();
    mark.moveTo(bounds.getCenterX() - h, x0t);
    mark.lineTo(bounds.getCenterX() + h, x0t);
    mark.lineTo(bounds.getCenterX(), y0t);
    mark.closePath();

    graphics.setPaint(paint);
    graphics.fill(block);
    graphics.fill(mark);

    // The label text is always black, whatever marker paint is used.
    graphics.setPaint(Color.BLACK);
    TextUtilities.drawRotatedString(
        tick.getText(), graphics, delta[0], delta[1], tick.getTextAnchor(), tick.getAngle(), tick.getRotationAnchor());

  }

  /**
   * For day units that are a multiple of a week, move the date to the start of its day and one week back, unless that
   * falls before the minimum date of the axis.
   * 
   * @param axis models
   * @param dateTickUnit of the period
   * @param lowerDate to align
   * @return aligned date, or the given date when the unit is not a multiple of a week
   */
  public static Date alignDateToWeek(final DateAxis axis, final DateTickUnit dateTickUnit, final Date lowerDate) {
    // Only day units that are whole weeks (7, 14, and so on) are aligned. Other units return the
    // date unchanged.
    boolean aligned = (DateTickUnit.DAY == dateTickUnit.getUnit())
        && (dateTickUnit.getCount() % 7 == 0);
    if (aligned) {
      final long minimumDate = axis.getMinimumDate().getTime();
      final long lowerAligned = DateTimeParser.truncateToDay(lowerDate.getTime());
      // 604800000 ms is one week
      return new Date((lowerAligned - 604800000L) < minimumDate
          ? lowerAligned
          : lowerAligned - 604800000L);
    }
    return lowerDate;
  }

  /**
   * Draw an axis label.
   * 
   * @param axis configuration
   * @param graphics output
   * @param cursor position
   * @param edge to put tick at relative to the axis
   * @param labelWidth horizontal position of the label
   * @param label text to render
   */
  public static void drawAxisLabel(
      AxisModel axis, Graphics2D graphics, double cursor, RectangleEdge edge, double labelWidth, String label) {
    if (AppUtils.isNotBlankString(label)) {
      float[] delta = new float[2];
      delta[0] = (float) labelWidth;
      // The label reuses the tick-label offset, so it sits at the same distance from the axis as
      // the ticks.
      delta[1] = getTickLabelOffset(axis, cursor, edge);

      final TextAnchor labelAnchor = RectangleEdge.TOP == edge ? TextAnchor.BOTTOM_LEFT : TextAnchor.TOP_LEFT;

      double angle = AxisRenderUtils.getTickLabelRotation(edge, axis);
      TextUtilities.drawRotatedString(
          label,
          graphics,
          delta[0],
          delta[1],
          labelAnchor,
          angle,
          labelAnchor);
      // The bounds are taken at the same anchor and angle as the drawing, so the reserved range
      // matches what was painted.
      Shape labelBounds = TextUtilities
          .calculateRotatedStringBounds(
              label, graphics, delta[0], delta[1],
              labelAnchor, angle, labelAnchor);
      if (labelBounds != null) {
        Rectangle2D bounds2D = labelBounds.getBounds2D();
        AxisRenderUtils.expandAndSetRange(axis, bounds2D);
      }
    }
  }

  /**
   * Expand the label bounds and hand their horizontal range to the data scale of the axis.
   * 
   * @param axis whose data scale receives the range
   * @param bounds2D of the drawn label
   */
  public static void expandAndSetRange(AxisModel axis, Rectangle2D bounds2D) {
    // The range is widened by the default corner radius on X only, adding spacing on either side.
    ChartGeometry.expand(bounds2D, DEFAULT_CORNER_RADIUS, 0.0);
    Range range = ChartGeometry.rangeX(bounds2D);
    axis.getCrosshairData().setRange(range);
  }

  /**
   * Draw the mark at the start of the axis, from the axis line outwards.
   */
  public static void drawBaseLine(AxisModel axis, Graphics2D graphics, double cursor, RectangleEdge edge, double x, java.awt.Stroke style) {
    double length = RectangleEdge.TOP == edge ? -axis.getTickMarkOutsideLength() : axis.getTickMarkOutsideLength();
    graphics.setStroke(style);
    graphics.setPaint(axis.getTickMarkPaint());
    graphics.draw(new Line2D.Double(x, cursor, x, cursor + length));
  }

  /**
   * Hand the ticks to the axis state and move its cursor past the tick labels.
   */
  public static void updateState(AxisModel axis, Graphics2D graphics, RectangleEdge edge, AxisState state, List<? extends ValueTick> ticks) {
    state.setTicks(ticks);
    if (!axis.isTickLabelsVisible()) {
      return;
    }
    RectangleInsets insets = axis.getTickLabelInsets();
    double height = graphics.getFontMetrics(axis.getTickLabelFont()).getHeight() + insets.getTop() + insets.getBottom();
    if (RectangleEdge.TOP == edge) {
      state.cursorUp(height);
    } else if (RectangleEdge.BOTTOM == edge) {
      state.cursorDown(height);
    }
  }

  /**
   * Configure a number axis for volatility values and register a listener for it.
   * 
   * @param numberAxis to install listener
   * @return handle for the registered listener
   */
  public static Destroyable installVolatilityAxis(final NumberAxis numberAxis) {
    numberAxis.setNumberFormatOverride(ChartFormats.axisFormat);
    //when highlighting axis is provided
    if (numberAxis instanceof HighlightingAxis) {
      ((HighlightingAxis) numberAxis).setHighlightFormat(ChartFormats.highlightFormat);
    }

    // Tick units always go from per-trading-day values to the configured unit: per year when the
    // volatility type is annualized, otherwise per trading day.
    final VolUnit vt = (ClientSession.current().getParams().getVolatilityConfig().getVolType() == VolType.ANNUALIZED)
        ? VolUnit.PerYear
        : VolUnit.PerTradingDay;
    numberAxis.setStandardTickUnits(Axes.createVolatilityTickUnits(VolUnit.PerTradingDay, vt));

    VolatilityAxisListener axisListener = new VolatilityAxisListener(numberAxis);
    DataSource volListener = ClientSession.current().getDataSource();
    volListener.addListener(axisListener);

    // The handle holds both the data source and the listener so the caller can destroy it later.
    // Calling this again registers another listener.
    return new VolatilityAxisHandle(volListener, axisListener);
  }

}

package com.ib.chart.axis;

import static com.ib.jolt.geom.Rectangles.round;
import static com.ib.jolt.util.MoreCollections.size;
import static java.lang.Math.ceil;
import static org.jfree.chart.axis.AxisLocation.BOTTOM_OR_LEFT;
import static org.jfree.chart.axis.AxisLocation.BOTTOM_OR_RIGHT;
import static org.jfree.chart.axis.AxisLocation.TOP_OR_LEFT;
import static org.jfree.chart.axis.AxisLocation.TOP_OR_RIGHT;
import static org.jfree.text.TextUtilities.calculateRotatedStringBounds;
import static org.jfree.text.TextUtilities.drawRotatedString;
import static org.jfree.ui.RectangleEdge.BOTTOM;
import static org.jfree.ui.RectangleEdge.LEFT;
import static org.jfree.ui.RectangleEdge.RIGHT;
import static org.jfree.ui.RectangleEdge.TOP;
import static org.jfree.ui.TextAnchor.BOTTOM_CENTER;
import static org.jfree.ui.TextAnchor.CENTER_LEFT;
import static org.jfree.ui.TextAnchor.CENTER_RIGHT;
import static org.jfree.ui.TextAnchor.TOP_CENTER;

import com.ib.jolt.ref.VolUnits;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Sets;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryTick;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.Range;
import org.jfree.text.TextBlock;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * Axis utility methods.
 */
@DontObfuscate
public final class Axes {
  
  /**
   * The four combined axis locations, which place an axis without depending on plot orientation.
   */
  public static final Set<AxisLocation> AXIS_LOCATIONS =
      Sets.asSet(BOTTOM_OR_LEFT, BOTTOM_OR_RIGHT, TOP_OR_LEFT, TOP_OR_RIGHT);

  /**
   * Calculates the anchor point on the screen for a number tick label.
   */
  public static float[] calculateAnchorPoint(ValueAxis axis, double val, double axisLoc, Rectangle2D outerArea,
      RectangleEdge edge) {
    var lp = axis.getTickLabelInsets();
    var anchor = new float[2];
    // The coordinate steps outward from axisLoc: subtract for TOP and LEFT, add for BOTTOM and
    // RIGHT.
    double tickAdj = 2.0;  // gap between the axis line and the label
    
    if (edge == TOP) {
      anchor[0] = (float) axis.valueToJava2D(val, outerArea, edge);
      anchor[1] = (float) (axisLoc - lp.getBottom() - tickAdj);
    }
    else if (edge == BOTTOM) {
      anchor[0] = (float) axis.valueToJava2D(val, outerArea, edge);
      anchor[1] = (float) (axisLoc + lp.getTop() + tickAdj);
    }
    else if (edge == LEFT) {
      anchor[0] = (float) (axisLoc - lp.getLeft() - tickAdj);
      anchor[1] = (float) axis.valueToJava2D(val, outerArea, edge);
    }
    else if (edge == RIGHT) {
      anchor[0] = (float) (axisLoc + lp.getRight() + tickAdj);
      anchor[1] = (float) axis.valueToJava2D(val, outerArea, edge);
    }
    
    return anchor;
  }
  
  /**
   * Calculates the anchor point on the screen for a category tick label.
   */
  public static float[] calculateAnchorPoint(CategoryAxis axis, CategoryAnchor anchor, double axisLoc,
      Rectangle2D outerArea, RectangleEdge edge, int index, int size) {
    var lp = axis.getTickLabelInsets();
    var pt = new float[2];
    double tickAdj = 2.0;  // gap between the axis line and the label
    
    if (edge == TOP) {
      pt[0] = (float) axis.getCategoryJava2DCoordinate(anchor, index, size, outerArea, edge);
      pt[1] = (float) (axisLoc - lp.getBottom() - tickAdj);
    }
    else if (edge == BOTTOM) {
      pt[0] = (float) axis.getCategoryJava2DCoordinate(anchor, index, size, outerArea, edge);
      pt[1] = (float) (axisLoc + lp.getTop() + tickAdj);
    }
    else if (edge == LEFT) {
      pt[0] = (float) (axisLoc - lp.getLeft() - tickAdj);
      pt[1] = (float) axis.getCategoryJava2DCoordinate(anchor, index, size, outerArea, edge);
    }
    else if (edge == RIGHT) {
      pt[0] = (float) (axisLoc + lp.getRight() + tickAdj);
      pt[1] = (float) axis.getCategoryJava2DCoordinate(anchor, index, size, outerArea, edge);
    }
    
    return pt;
  }

  /**
   * Creates a tick label at the specified (topological) axis value.  Returns null if the value is out of range or the
   * label bounds couldn't be calculated.
   *
   * @param axis      the axis
   * @param g2        the graphics
   * @param axisLoc   the axis location (see {@link ValueAxis#draw})
   * @param outerArea the outer area (see {@link ValueAxis#draw})
   * @param edge      the screen edge upon which the axis is drawn
   * @param val       the axis value
   * @param textAnchor the text anchor (constant offset from the anchor point)
   * @return the tick label, or null
   */
  public static TickLabel createTickLabel(ValueAxis axis, Graphics2D g2, double axisLoc, Rectangle2D outerArea,
      RectangleEdge edge, ColoredTick<Double> val, TextAnchor textAnchor) {
    // A value outside the current range has no screen position, so no label is built.
    if (!axis.getRange().contains(val.getValue()))
      return null;
    var anchor = calculateAnchorPoint(axis, val.getValue(), axisLoc, outerArea, edge);
    return createTickLabel(g2, edge, val, textAnchor, anchor);
  }
  
  /**
   * Builds a label at a precomputed anchor point. Returns null when the text bounds can't be
   * computed.
   */
  public static TickLabel createTickLabel(Graphics2D g2, RectangleEdge edge, ColoredTick<?> tick,
      TextAnchor textAnchor, float[] anchor) {
    
    // the text anchor also serves as the rotation anchor, with no rotation
    var bounds = calculateRotatedStringBounds(tick.getLabel(), g2, anchor[0], anchor[1], textAnchor, 0.0, textAnchor);
    if (bounds == null)
      return null;

    var rect = bounds.getBounds2D();
    // Position of the label along the axis: its centre x on a horizontal axis and its centre y on
    // a vertical one.
    double screenVal = RectangleEdge.isTopOrBottom(edge) ? rect.getCenterX() : rect.getCenterY();
    return new TickLabel(tick, rect, screenVal, anchor, textAnchor);
  }
  
  /**
   * Draws the label highlight (background, pointer and text).
   * 
   * @param g2    the graphics
   * @param outerArea the axis outer drawing area (see {@link ValueAxis#draw}) 
   * @param edge  the screen edge upon which the axis is drawn
   * @param label  the label
   */
  public static void drawHighlightLabel(Graphics2D g2, Rectangle2D outerArea, RectangleEdge edge, TickLabel label) {
    // Corner radius scales with the font. For example, a line height of 15 gives a radius of 6.
    double roundingRadius = g2.getFontMetrics().getHeight() / 2.5;
    
    // draw background
    g2.setPaint(label.tick().getBackground());
    g2.fill(round(label.bounds(), roundingRadius));

    // draw pointer
    g2.fill(createLabelTriangle(edge, label.screenValue(), label.bounds(), outerArea));

    // draw text
    g2.setPaint(label.tick().getForeground());
    drawRotatedString(label.tick().getLabel(), g2, label.anchorPoint()[0],
        label.anchorPoint()[1], label.anchor(), 0.0, label.anchor());
  }
  
  /**
   * Creates the pointer (triangle) for a cross-hair label.
   */
  private static GeneralPath createLabelTriangle(RectangleEdge edge, double screenVal, Rectangle2D labelBounds,
      Rectangle2D axisBounds) {
    var path = new GeneralPath();

    // The triangle's base sits on the label side facing the axis, and its tip lies on the far
    // boundary of the axis area. The height is negative for TOP and LEFT, which only flips the
    // direction.
    double base = RectangleEdge.coordinate(labelBounds, RectangleEdge.opposite(edge));
    double tip = RectangleEdge.coordinate(axisBounds, edge);
    double height = tip - base;
    // For an equilateral triangle, half of a side is height / √3. For example, a height of 6 gives
    // a half base of about 3.46.
    double halfBase = height / Math.sqrt(3.0);  // equilateral

    Point2D[] pts;
    if (RectangleEdge.isTopOrBottom(edge)) {
      // The base is centred halfway between the label centre and the value. For example, a label
      // centre of 100 and a value of 80 give 90, so the pointer leans towards the value.
      double labelMid = labelBounds.getCenterX() / 2.0 + screenVal / 2.0;  // bias towards value
      pts = new Point2D[] {
        new Point2D.Double(screenVal, tip),
        new Point2D.Double(labelMid - halfBase, base),
        new Point2D.Double(labelMid + halfBase, base)};
    }
    else {
      double labelMid = labelBounds.getCenterY();
      pts = new Point2D[] {
        new Point2D.Double(tip, screenVal),
        new Point2D.Double(base, labelMid - halfBase),
        new Point2D.Double(base, labelMid + halfBase)};
    }

    path.moveTo(pts[0].getX(), pts[0].getY());
    path.lineTo(pts[1].getX(), pts[1].getY());
    path.lineTo(pts[2].getX(), pts[2].getY());
    path.closePath();
    return path;
  }
  
  /**
   * Calculates the width (if horizontal axis) or height (if vertical axis) of the drawing area, or NaN if unknown.
   */
  public static double length(Rectangle2D outerArea, RectangleEdge edge) {
    // NaN rather than 0 for an edge that is neither horizontal nor vertical.
    return RectangleEdge.isTopOrBottom(edge) ? outerArea.getWidth() :
        RectangleEdge.isLeftOrRight(edge) ? outerArea.getHeight() : Double.NaN;
  }
  
  /**
   * Calculates the text bounds position anchor to position a label on the outside (opposite 'edge') of the axis.
   */
  public static TextAnchor textAnchor(RectangleEdge edge) {
    // Anchors the text on the side facing the axis so the label extends away from it. Returns null
    // for any other edge.
    if (edge == TOP)
      return BOTTOM_CENTER;
    else if (edge == BOTTOM)
      return TOP_CENTER;
    else if (edge == LEFT)
      return CENTER_RIGHT;
    else if (edge == RIGHT)
      return CENTER_LEFT;
    else
      return null;
  }
  
  /**
   * Determines bounds of a category tick.
   */
  public static Rectangle2D getBounds(CategoryAxis axis, Graphics2D g2, Rectangle2D outerArea, AxisState state,
      RectangleEdge edge, int index, int size, CategoryTick tick) {
    // Set before measuring because the bounds depend on the category's font.
    g2.setFont(axis.getTickLabelFont(tick.getCategory()));
    CategoryLabelPosition pos = axis.getCategoryLabelPositions().getLabelPosition(edge);
    
    double tickStart = 0.0; 
    double tickEnd = 0.0;
    double labelStart = 0.0;
    double labelEnd = 0.0;
    if (edge == TOP) {
      tickStart = axis.getCategoryStart(index, size, outerArea, edge);
      tickEnd = axis.getCategoryEnd(index, size, outerArea, edge);
      
      labelEnd = state.getCursor() - axis.getCategoryLabelPositionOffset();
      labelStart = labelEnd - state.getMax();
    }
    else if (edge == BOTTOM) {
      tickStart = axis.getCategoryStart(index, size, outerArea, edge);
      tickEnd = axis.getCategoryEnd(index, size, outerArea, edge);
      
      labelStart = state.getCursor() + axis.getCategoryLabelPositionOffset();
      labelEnd = labelStart + state.getMax();
    }
    else if (edge == LEFT) {
      labelStart = axis.getCategoryStart(index, size, outerArea, edge);
      labelEnd = axis.getCategoryEnd(index, size, outerArea, edge);
      
      tickEnd = state.getCursor() - axis.getCategoryLabelPositionOffset();
      tickStart = tickEnd - state.getMax();
    }
    else if (edge == RIGHT) {
      labelStart = axis.getCategoryStart(index, size, outerArea, edge);
      labelEnd = axis.getCategoryEnd(index, size, outerArea, edge);
      
      tickStart = state.getCursor() + axis.getCategoryLabelPositionOffset();
      tickEnd = tickStart - state.getMax();
    }
    
    var tickLabelRect = new Rectangle2D.Double(tickStart, labelStart, tickEnd - tickStart, labelEnd - labelStart);
    Point2D anchorPoint = RectangleAnchor.coordinates(tickLabelRect, pos.getCategoryAnchor());
    TextBlock block = tick.getLabel();
    return block
        .calculateBounds(g2, (float) anchorPoint.getX(), (float) anchorPoint.getY(), pos.getLabelAnchor(),
            (float) anchorPoint.getX(), (float) anchorPoint.getY(), pos.getAngle())
        .getBounds2D();
  }
  
  /**
   * Removes overlapping ticks.
   * 
   * @param axis  the axis
   * @param g2    the graphics
   * @param state  the axis state
   * @param outerArea  the axis outer area (see {@link CategoryAxis#draw})
   * @param edge  the location of the axis
   * @param maxWidth  maximum allocated tick width
   * @param ticks  ticks to scrub
   */
  public static void removeOverlappingTicks(CategoryAxis axis, Graphics2D g2, AxisState state, Rectangle2D outerArea,
      RectangleEdge edge, double maxWidth, List<CategoryTick> ticks) {
    // With zero or one tick there is nothing to overlap.
    int count = size(ticks);
    if (count <= 1)
      return;
    
    // calculate bounds based on first entry
    int i = 0;
    // Only the first label is measured, and its width is taken as typical for all ticks.
    var tick = ticks.get(i);
    var tickBounds = getBounds(axis, g2, outerArea, state, edge, i, count, tick);
    
    // calculate cycle - only the label in the middle of each cycle is kept
    double width = tickBounds.getWidth();
    // Also returns when the width is NaN, because the comparison is false.
    if (!(width > maxWidth))
      return;
    // Keeps one label per incr ticks. For example, a width of 25 and a maxWidth of 10 give incr 3,
    // so indices 1, 4, 7, … keep their labels.
    var incr = (int) ceil(width / maxWidth);
    
    i = 0;
    for (ListIterator<CategoryTick> it = ticks.listIterator(); it.hasNext(); ++i) {
      tick = it.next();
      // Keeps the middle index of each cycle (incr / 2), so the kept labels are centred in their
      // groups.
      if (i % incr != incr / 2) {
        // remove the label
        var modTick = new CategoryTick(
            tick.getCategory(), new TextBlock(), tick.getLabelAnchor(), tick.getRotationAnchor(), tick.getAngle());
        // Swaps in an empty TextBlock instead of removing the tick, so the category count and
        // positions stay the same.
        it.set(modTick);
      }
    }
  }

  /**
   * If the axis is auto-range, recalculates the axis range.
   */
  public static void autoAdjustRange(ValueAxis axis) {
    // Does nothing for a null axis or a fixed range.
    if (axis == null || !axis.isAutoRange())
      return;

    Range range = axis.getRange();
    // configure() recomputes the auto range. The old range is captured first so a change can be
    // detected.
    axis.configure();
    Range newRange = axis.getRange();
    if (!Objects.equals(range, newRange)) {
      // Only on a change. In JFreeChart, false keeps auto-range enabled and true sends a change
      // notification.
      axis.setRange(newRange, false, true);
    }
  }
  
  /**
   * Creates custom number tick units for volatility.
   */
  public static TickUnitSource createVolatilityTickUnits(VolUnit from, VolUnit to) {
    // factor is what one unit of from equals in to. Dividing each step by it makes the ticks round
    // numbers in to. For example, factor 100 turns 0.01 into a step of 0.0001 in from.
    double factor = VolUnits.convertValue(1.0, from, to);
    
    // Steps follow a 1, 2.5, 5 pattern per decade, listed in ascending order.
    var tickUnits = new TickUnits();
    tickUnits.add(new NumberTickUnit(0.0001 / factor));
    tickUnits.add(new NumberTickUnit(0.00025 / factor));
    tickUnits.add(new NumberTickUnit(0.0005 / factor));
    tickUnits.add(new NumberTickUnit(0.001 / factor));
    tickUnits.add(new NumberTickUnit(0.0025 / factor));
    tickUnits.add(new NumberTickUnit(0.005 / factor));
    tickUnits.add(new NumberTickUnit(0.01 / factor));
    tickUnits.add(new NumberTickUnit(0.025 / factor));
    tickUnits.add(new NumberTickUnit(0.05 / factor));
    tickUnits.add(new NumberTickUnit(0.1 / factor));
    tickUnits.add(new NumberTickUnit(0.25 / factor));
    tickUnits.add(new NumberTickUnit(0.5 / factor));
    tickUnits.add(new NumberTickUnit(1.0 / factor));
    tickUnits.add(new NumberTickUnit(2.5 / factor));
    tickUnits.add(new NumberTickUnit(5.0 / factor));
    tickUnits.add(new NumberTickUnit(10.0 / factor));
    tickUnits.add(new NumberTickUnit(25.0 / factor));
    tickUnits.add(new NumberTickUnit(50.0 / factor));
    tickUnits.add(new NumberTickUnit(100.0 / factor));
    tickUnits.add(new NumberTickUnit(250.0 / factor));
    tickUnits.add(new NumberTickUnit(500.0 / factor));
    return tickUnits;
  }
  
  /**
   * Static utility class; even reflective instantiation fails.
   */
  private Axes() {
    throw new AssertionError("no instances");
  }
}

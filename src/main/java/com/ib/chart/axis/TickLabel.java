/*
 * Records where one tick's label lands on the screen, so labels can be measured and arranged.
 * compareTo defers to the ticks, so sorting labels puts them in tick order, whatever their screen
 * positions. The anchor point array is stored as passed in.
 */
package com.ib.chart.axis;

import java.awt.geom.Rectangle2D;

import org.jfree.ui.TextAnchor;

/**
 * A tick's label placed on the screen: its bounds, its position along the axis and the point and
 * anchor its text is drawn at. Labels order as their ticks do.
 */
public record TickLabel(ColoredTick<?> tick, Rectangle2D bounds, double screenValue, float[] anchorPoint, TextAnchor anchor)
    implements Comparable<TickLabel> {

  @Override
  public int compareTo(TickLabel that) {
    return tick.compareTo(that.tick);
  }
}

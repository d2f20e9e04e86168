package com.ib.chart.renderer;

import java.awt.Graphics2D;
import java.awt.Shape;

/** Draws one half of an error bar: from a value to the interval's end, at a position across the axis. */
public interface IntervalRenderer {
   /**
    * @param position the Java2D position across the interval's axis
    * @param from the Java2D start of the bar
    * @param to the Java2D end of the bar, where a cap goes
    * @param vertical true when the bar runs vertically
    * @return the drawn shape, for the entity of the item
    */
   Shape draw(Graphics2D g2, double position, double from, double to, boolean vertical);
}

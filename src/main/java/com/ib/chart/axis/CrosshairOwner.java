/*
 * A single accessor gives the holder through which the axis's crosshair value is read.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.Holder;

/** An axis that holds its own crosshair value, NaN when there is none. */
public interface CrosshairOwner {
  Holder<Double> crosshair();
}

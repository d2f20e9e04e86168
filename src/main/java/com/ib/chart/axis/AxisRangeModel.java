/*
 * Converts between a JFreeChart axis range and a Swing bounded range model for a scroll bar.
 * setFullRange and setAxisRange store a range and call update, which turns the axis range into the
 * model's value and extent, counted in steps out of RESOLUTION. getAxisRange turns the value and
 * extent back into an axis range. The full range used in both directions is widened to cover the
 * axis range, so the axis range never falls outside the model's span. For an inverted model, the
 * value counts from the upper bound instead of the lower one.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;

import javax.swing.DefaultBoundedRangeModel;

import org.jfree.data.Range;

/**
 * A scroll bar model over an axis: the full range maps to the model's extent of {@link #RESOLUTION}
 * steps and the axis range to its value and extent. An inverted model runs from the upper bound.
 */
@DontObfuscate
public class AxisRangeModel extends DefaultBoundedRangeModel {

  public static final int RESOLUTION = 10000;

  private final boolean inverted;
  private Range fullRange;
  private Range axisRange;

  public AxisRangeModel(boolean inverted) {
    // The model starts with value 0 and an extent equal to the maximum, so the thumb fills the
    // whole bar until both ranges are known.
    super(0, RESOLUTION, 0, RESOLUTION);
    this.inverted = inverted;
  }

  /**
   * Public static access to DefaultBoundedRangeModel's protected fireStateChanged. It lets callers
   * make listeners read the model again without changing it.
   */
  public static void fireChange(AxisRangeModel model) {
    model.fireStateChanged();
  }

  /** @return true when the full range changed */
  public boolean setFullRange(Range range) {
    // A null range or an equal range changes nothing and returns false, so the caller can skip
    // further work.
    if (range == null || range.equals(fullRange)) {
      return false;
    }
    fullRange = range;
    update();
    return true;
  }

  /** @return true when the axis range changed */
  public boolean setAxisRange(Range range) {
    if (range == null || range.equals(axisRange)) {
      return false;
    }
    axisRange = range;
    update();
    return true;
  }

  /** The axis range the model's value and extent stand for, null before a full range is known. */
  public Range getAxisRange() {
    Range full = effectiveFullRange();
    if (full == null || full.getLength() <= 0) {
      return null;
    }
    // For example, a full range of 0..200 with value 2500 and extent 5000 gives a unit of 0.02 and
    // the range 50..150. Inverted, it gives a lower bound of 200 − 7500 × 0.02 = 50, which is also
    // 50..150.
    double unit = full.getLength() / RESOLUTION;
    double lower = inverted
        ? full.getUpperBound() - (getValue() + getExtent()) * unit
        : full.getLowerBound() + getValue() * unit;
    return new Range(lower, lower + getExtent() * unit);
  }

  private Range effectiveFullRange() {
    if (fullRange == null) {
      return axisRange;
    }
    // Before a full range is set, the axis range stands in for it. Once both are set, their union
    // is used, so an axis zoomed past the data still fits in the model.
    return axisRange == null ? fullRange : Range.combine(fullRange, axisRange);
  }

  private void update() {
    Range full = effectiveFullRange();
    if (full == null || axisRange == null || full.getLength() <= 0) {
      return;
    }
    // This is the inverse of getAxisRange. For example, full range 100..300 and axis range
    // 150..200 give a scale of 50, an extent of 2500 and a value of 2500. Inverted, the value is
    // (300 − 200) × 50 = 5000.
    double scale = RESOLUTION / full.getLength();
    int extent = (int)Math.round(axisRange.getLength() * scale);
    int value = (int)Math.round(inverted
        ? (full.getUpperBound() - axisRange.getUpperBound()) * scale
        : (axisRange.getLowerBound() - full.getLowerBound()) * scale);
    // The current valueIsAdjusting flag is passed on, so an update during a drag does not end the
    // drag. setRangeProperties sends a single change event for all the new values.
    setRangeProperties(value, extent, 0, RESOLUTION, getValueIsAdjusting());
  }
}

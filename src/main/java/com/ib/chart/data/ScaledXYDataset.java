/*
 * Extends the delegating dataset so that every x-derived value, including interval ends and domain
 * bounds, passes through an x scaler, and every y-derived value passes through a y scaler. Both
 * scalers start as identity and can be replaced through the setters, which then raise a change via
 * the delegate. Primitive values go through the private scale helpers, which apply the scaler to
 * the value and convert the result back to a double.
 */
package com.ib.chart.data;

import com.ib.jolt.math.Doubles;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Function;
import com.ib.jolt.util.Functions;

import org.jfree.data.Range;

/**
 * A dataset that delegates to another dataset for its data, optionally scaling x and/or y values.
 */
@DontObfuscate
public class ScaledXYDataset extends DelegatingXYDataset {
  /**
   * Identity leaves values as the delegate gives them until a setter replaces it.
   */
  private Function<? super Number, ? extends Number> xScaler = Functions.identity();
  private Function<? super Number, ? extends Number> yScaler = Functions.identity();

  public ScaledXYDataset(ObservableXYDataset delegate) { super(delegate); }

  /**
   * The Number accessors hand the delegate's value straight to the scaler, while the double
   * accessors go through scale.
   */
  @Override public Number getX(int series, int item) { return xScaler.apply(super.getX(series, item)); }
  @Override public double getXValue(int series, int item) { return scale(super.getXValue(series, item), xScaler); }
  @Override public Number getStartX(int series, int item) { return xScaler.apply(super.getStartX(series, item)); }
  @Override public double getStartXValue(int series, int item) {return scale(super.getStartXValue(series, item), xScaler); }
  @Override public Number getEndX(int series, int item) { return xScaler.apply(super.getEndX(series, item)); }
  @Override public double getEndXValue(int series, int item) { return scale(super.getEndXValue(series, item), xScaler); }
  @Override public Number getY(int series, int item) { return yScaler.apply(super.getY(series, item)); }
  @Override public double getYValue(int series, int item) { return scale(super.getYValue(series, item), yScaler); }
  @Override public Number getStartY(int series, int item) { return yScaler.apply(super.getStartY(series, item)); }
  @Override public double getStartYValue(int series, int item) { return scale(super.getStartYValue(series, item), yScaler); }
  @Override public Number getEndY(int series, int item) { return yScaler.apply(super.getEndY(series, item)); }
  @Override public double getEndYValue(int series, int item) { return scale(super.getEndYValue(series, item), yScaler); }

  /**
   * Unlike the Range variants, these scale each end on its own without reordering. With a negating
   * scaler, the lower bound 1 becomes -1 and the upper bound 3 becomes -3.
   */
  @Override public double getDomainLowerBound(boolean b) { return scale(super.getDomainLowerBound(b), xScaler); }
  @Override public double getDomainUpperBound(boolean b) { return scale(super.getDomainUpperBound(b), xScaler); }
  @Override public Range getDomainBounds(boolean b) { return scale(super.getDomainBounds(b), xScaler); }
  @Override public double getRangeLowerBound(boolean b) { return scale(super.getRangeLowerBound(b), yScaler); }
  @Override public double getRangeUpperBound(boolean b) { return scale(super.getRangeUpperBound(b), yScaler); }
  @Override public Range getRangeBounds(boolean b) { return scale(super.getRangeBounds(b), yScaler); }

  @Override public Range getScrollableDomainBounds() { return scale(super.getScrollableDomainBounds(), xScaler); }
  @Override public Range getScrollableRangeBounds() { return scale(super.getScrollableRangeBounds(), yScaler); }

  public void setXScaler(Function<? super Number, ? extends Number> scaler) {
    xScaler = scaler;
    // This inherited call forwards to the delegate, so listeners learn of the new scaler through
    // the delegate's change event.
    fireDatasetChanged();
  }

  public void setYScaler(Function<? super Number, ? extends Number> scaler) {
    yScaler = scaler;
    fireDatasetChanged();
  }

  private static double scale(double v, Function<? super Number, ? extends Number> scaler) {
    return Doubles.notNull(Doubles.asDouble(scaler.apply(v)));
  }

  /**
   * A null range passes through unchanged. Ranges.create puts the scaled ends back in order, so
   * [1, 3] under negation becomes [-3, -1].
   */
  private static Range scale(Range range, Function<? super Number, ? extends Number> scaler) {
    if (range != null) {
      range = Ranges.create(scale(range.getLowerBound(), scaler), scale(range.getUpperBound(), scaler));
    }
    return range;
  }
}

/*
 * Immutable triple of start, value and end doubles with value equality, plus a shared all-NaN
 * instance that notNull returns in place of null.
 */
package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.util.Objects;

/**
 * An interval with start, value and end data.
 */
@DontObfuscate
public final class IntervalData {
  public static final IntervalData NULL = new IntervalData(Double.NaN, Double.NaN, Double.NaN);

  private final double start, value, end;

  public IntervalData(double start, double value, double end) {
    this.start = start;
    this.value = value;
    this.end = end;
  }

  public double getStart() { return start; }
  public double getValue() { return value; }
  public double getEnd() { return end; }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    IntervalData that = (IntervalData)o;

    // Comparing through Double.equals makes NaN equal to NaN, so two all-NaN instances are equal,
    // while 0.0 and -0.0 differ. Objects.hash boxes the values the same way, which keeps hashCode
    // consistent with equals.
    return
      new Double(this.start).equals(that.start) &&
      new Double(this.value).equals(that.value) &&
      new Double(this.end).equals(that.end);
  }

  @Override public int hashCode() { return Objects.hash(start, value, end); }

  @Override public String toString() { return "[" + start + ".." + value + ".." + end + "]"; }

  /**
   * @param that object to test
   * @return non-null object
   */
  public static IntervalData notNull(IntervalData that) { return that != null ? that : NULL; }

}

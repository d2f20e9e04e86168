package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Iterables;
import com.ib.jolt.util.Lists;

import org.jfree.data.Range;

/**
 * Commonly used values and functions for working with ranges.
 */
@DontObfuscate
public enum Ranges {
  /**
   * No constants, so the enum serves only as a holder of static helpers that cannot be
   * instantiated.
   */
  ;

  /** An inclusive range covering all finite double values. */
  public static final Range FULL = new Range(-Double.MAX_VALUE, Double.MAX_VALUE);

  /**
   * Returns range between the two supplied bounds, given in either order.
   * @param lower first bound
   * @param upper second bound
   * @return range between the two supplied bounds
   */
  public static Range create(double lower, double upper) {
    // Swapping avoids the exception Range throws when lower exceeds upper, e.g. create(5, 2) gives
    // [2, 5].
    if (lower <= upper) return new Range(lower, upper);
    else return new Range(upper, lower);
  }  // create

  /**
   * Returns whether container fully contains containee.
   * @param container range in which containee can be contained
   * @param containee range that could be contained
   * @return whether container fully contains containee
   */
  public static boolean contains(Range container, Range containee) {
    if (containee == null) return false;
    if (container == null) return false;
    // Both ends inside an inclusive range suffice, since ranges are contiguous.
    if (!container.contains(containee.getLowerBound())) return false;
    if (!container.contains(containee.getUpperBound())) return false;
    return true;
  }  // contains

  /**
   * @param range   to expand
   * @param lower   margin to add below the range, as a fraction of its length
   * @param upper   margin to add above the range, as a fraction of its length
   * @return range expanded by supplied margins
   */
  public static Range expand(Range range, double lower, double upper) {
    if (range != null) {
      // Margins are fractions of length: [0, 10] with 0.1 and 0.2 becomes [-1, 12].
      range = Range.expand(range, lower, upper);
    }
    return range;
  }  // expand

  /**
   * Returns intersection of supplied ranges.
   * @param ranges ranges
   * @return intersection of supplied ranges
   */
  public static Range intersection(Range... ranges) { return intersection(Lists.asList(ranges)); }

  /**
   * Returns intersection of supplied ranges.
   * @param ranges ranges
   * @return intersection of supplied ranges
   */
  public static Range intersection(Iterable<Range> ranges) {
    double lower = Double.NaN, upper = Double.NaN;
    Range shortest = null;

    // Null iterables and null elements are both skipped; with no non-null range the result is
    // null.
    for (Range range : Iterables.notNull(ranges)) {
      if (range == null) continue;
      if (shortest == null) {
        lower = range.getLowerBound();
        upper = range.getUpperBound();
        shortest = range;
      } else {  // intersect
        lower = Math.max(lower, range.getLowerBound());
        upper = Math.min(upper, range.getUpperBound());

        // Once disjoint, later ranges cannot make the intersection non-empty, so the loop stops
        // early.
        if (lower > upper) break;  // disjoint, the intersection stays empty
        if (range.getLength() < shortest.getLength())
          shortest = range;
      }
    }  // for each range

    if (shortest != null) {
      // Returns an existing input instance when it already equals the intersection, avoiding a new
      // object; null means empty.
      if (lower > upper) shortest = null;
      else if (shortest.getLowerBound() == lower && shortest.getUpperBound() == upper) ;  // no change
      else shortest = Ranges.create(lower, upper);
    }

    return shortest;
  }  // intersection

  /**
   * Returns union of supplied ranges.
   * @param ranges ranges
   * @return union of supplied ranges
   */
  public static Range union(Range... ranges) { return union(Lists.asList(ranges)); }

  /**
   * Returns union of supplied ranges.
   * @param ranges ranges
   * @return union of supplied ranges
   */
  public static Range union(Iterable<Range> ranges) {
    Range widest = null;
    // Start inverted so the first range sets both bounds. The result spans gaps, e.g. [0, 1] and
    // [5, 6] give [0, 6].
    double lower = Double.MAX_VALUE;
    double upper = -Double.MAX_VALUE;

    for (Range range : Iterables.notNull(ranges)) {
      if (range != null) {
        lower = Math.min(lower, range.getLowerBound());
        upper = Math.max(upper, range.getUpperBound());

        {
          if (widest == null || widest.getLength() < range.getLength())
            widest = range;
        }
      }
    }

    // Reuses the widest input when it already covers the whole span; otherwise builds a new one.
    widest = widest == null ? null : !widest.contains(lower) || !widest.contains(upper) ?
      Ranges.create(lower, upper) : widest;

    return widest;
  }  // union

  /**
   * Returns input range expanded as required to extend to supplied length.
   * @param range range to expand
   * @param length minimum length for returned range
   * @return input range expanded as required to extend to supplied length
   */
  public static Range ensureMinimumLength(Range range, double length) {
    if (range != null) {
      // NaN or infinite lengths leave the range unchanged instead of producing NaN or infinite
      // bounds.
      if (Double.isNaN(length)) range = range;
      else if (Double.isInfinite(length)) range = range;
      else if (range.getLength() >= length) range = range;
      else {
        // Grows symmetrically about the centre: [4, 6] with length 10 becomes [0, 10].
        double center = range.getCentralValue();
        double half = length / 2;
        range = Ranges.create(center - half, center + half);
      }
    }  // non-null range
    return  range;
  }  // ensureMinimumLength

  /**
   * Returns the range unpacked into a double array.
   * @param range   to unpack
   * @return range unpacked into a double array
   */
  public static double[] asArray(Range range) {
    // Null gives an empty array, so callers must check length before indexing.
    return range != null ?
        new double[] {
            range.getLowerBound(),
            range.getUpperBound()
        } :
        new double[] {};
  }  // asArray

}  // Ranges

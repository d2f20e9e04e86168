/*
 * A list of (x, y) points over underlying prices, with helpers that read values between points,
 * reshape the x range and change units. eval0 holds the end values outside the scan, interp
 * extends the end segments instead, and both use the same linear search over neighbouring pairs in
 * interpolate. The static transforms either change the points in place or copy clones of them into
 * a target scan, so the target shares no points with the source.
 */
package calvarel.ia;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One scan of a theoretical price set: points of (underlying price, value), held with the highest
 * underlying price first.
 */
public class PriceScan extends ArrayList<Point2D.Double> implements PriceScanIf {

  private static final long serialVersionUID = 1L;

  /** The scan of a contract that has none: no points. */
  public static final PriceScan INVALID_PRICESCAN = new PriceScan();

  private final PriceScanType type;
  private long timestamp;

  public PriceScan() {
    this(PriceScanType.PS_TYPE_PS);
  }

  public PriceScan(PriceScanType type) {
    this.type = type;
  }

  @Override
  public PriceScanType getType() {
    return this.type;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void addPricePoint(double x, double y) {
    add(new Point2D.Double(x, y));
  }

  public Point2D.Double getPoint(int index) {
    return get(index);
  }

  @Override
  public double getMidX() {
    // Takes the point at index size/2: for 4 points that is index 2, the later of the two middle
    // ones in list order.
    return isEmpty() ? Double.NaN : get(size() / 2).x;
  }

  @Override
  public double getMidY() {
    return isEmpty() ? Double.NaN : get(size() / 2).y;
  }

  public double getMinX() {
    double min = Double.NaN;
    for (Point2D.Double p : this) {
      min = Double.isNaN(min) ? p.x : Math.min(min, p.x);
    }
    return min;
  }

  public double getMaxX() {
    double max = Double.NaN;
    for (Point2D.Double p : this) {
      max = Double.isNaN(max) ? p.x : Math.max(max, p.x);
    }
    return max;
  }

  /** The value at the underlying price x, interpolated between the neighbouring points. */
  public double getY(double x) {
    return eval0(x);
  }

  public double[] getUnderlyingPrices() {
    double[] prices = new double[size()];
    for (int i = 0; i < prices.length; i++) {
      prices[i] = get(i).x;
    }
    return prices;
  }

  /** The value at the underlying price x: linear between the neighbouring points, the end value outside the scan. */
  public double eval0(double x) {
    int n = size();
    if (n == 0 || Double.isNaN(x)) {
      return Double.NaN;
    }
    Point2D.Double first = get(0);
    Point2D.Double last = get(n - 1);
    // The end points decide the direction, so a scan in either order works: for
    // (110,5),(100,3),(90,1) the high end is (110,5), and x = 120 gives 5.
    boolean descending = first.x >= last.x;
    Point2D.Double high = descending ? first : last;
    Point2D.Double low = descending ? last : first;
    if (x >= high.x) {
      return high.y;
    }
    if (x <= low.x) {
      return low.y;
    }
    return interpolate(x, false);
  }

  /** A scan of this type with the values at the given underlying prices. */
  public PriceScan eval0(double[] underlyingPrices) {
    // The result keeps the given prices in their given order, along with this scan's type and
    // timestamp.
    PriceScan ret = new PriceScan(this.type);
    ret.timestamp = this.timestamp;
    for (double x : underlyingPrices) {
      ret.addPricePoint(x, eval0(x));
    }
    return ret;
  }

  public static double eval(PriceScan ps, double x) {
    return ps.eval0(x);
  }

  /** The value at x, extrapolated linearly from the two end points outside the scan. */
  public static double interp(PriceScan ps, double x) {
    if (ps.size() < 2) {
      // With one point, the value is that point's y everywhere; with no points it is NaN.
      return ps.isEmpty() ? Double.NaN : ps.get(0).y;
    }
    return ps.interpolate(x, true);
  }

  private double interpolate(double x, boolean extrapolate) {
    int n = size();
    // Takes the first neighbouring pair whose x span holds x, in either direction: with
    // (110,5),(100,3),(90,1) and x = 95 that is (100,3) to (90,1), giving 3 + (1 - 3)(95 -
    // 100)/(90 - 100) = 2.
    for (int i = 0; i < n - 1; i++) {
      Point2D.Double a = get(i);
      Point2D.Double b = get(i + 1);
      double lo = Math.min(a.x, b.x);
      double hi = Math.max(a.x, b.x);
      if (x >= lo && x <= hi) {
        return line(a, b, x);
      }
    }
    if (!extrapolate) {
      return Double.NaN;
    }
    Point2D.Double first = get(0);
    Point2D.Double last = get(n - 1);
    // Outside the scan, the end segment nearer to x is extended: x = 120 on the scan above is 10
    // from 110 and 30 from 90, so (110,5) to (100,3) gives 7.
    boolean nearFirst = Math.abs(x - first.x) < Math.abs(x - last.x);
    return nearFirst ? line(first, get(1), x) : line(get(n - 2), last, x);
  }

  private static double line(Point2D.Double a, Point2D.Double b, double x) {
    // Two points at the same x would divide by zero, so the first point's y is used instead.
    if (a.x == b.x) {
      return a.y;
    }
    return a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x);
  }

  /** Drops the points whose underlying price is outside [min, max]. */
  public void trim(double min, double max) {
    removeIf(p -> p.x < min || p.x > max);
  }

  public static void trim(PriceScan ps, PriceScan target, double min, double max) {
    // Adds clones of the points within [min, max] after whatever target already holds.
    target.timestamp = ps.timestamp;
    for (Point2D.Double p : ps) {
      if (p.x >= min && p.x <= max) {
        target.add((Point2D.Double) p.clone());
      }
    }
  }

  /** Copies the scan into target and extends it to [min, max] with points extrapolated from its ends. */
  public static void enlargeWithExtrapolation(PriceScan ps, PriceScan target, double min, double max) {
    target.timestamp = ps.timestamp;
    if (ps.isEmpty()) {
      return;
    }
    double[] xs = ps.getUnderlyingPrices();
    double high = Math.max(xs[0], xs[xs.length - 1]);
    double low = Math.min(xs[0], xs[xs.length - 1]);
    if (max > high) {
      // With a single point, interp gives that point's y, so the scan is extended flat.
      target.addPricePoint(max, interp(ps, max));
    }
    for (Point2D.Double p : ps) {
      target.add((Point2D.Double) p.clone());
    }
    if (min < low) {
      target.addPricePoint(min, interp(ps, min));
    }
    // The descending sort puts the added max point first and the min point last, whatever the
    // scan's order was; points with equal x keep their order because List.sort is stable.
    correctUnderlyingOrder(target);
  }

  /** Puts the points in order from the highest underlying price to the lowest. */
  public static void correctUnderlyingOrder(PriceScan ps) {
    ps.sort(Comparator.comparingDouble((Point2D.Double p) -> p.x).reversed());
  }

  /** Turns the underlying prices into percent changes from the reference price maxi. */
  public static void percentize(double maxi, PriceScan ps) {
    for (Point2D.Double p : ps) {
      // With maxi = 100, x = 110 becomes 10 and x = 90 becomes -10; a maxi of 0 gives infinite or
      // NaN x values.
      p.x = (p.x - maxi) / maxi * 100.0D;
    }
  }

  /** Turns the values into profit or loss against the market price. */
  public static void markToMarketPrice(PriceScan ps, double markPrice) {
    for (Point2D.Double p : ps) {
      // For a mark price of 3, the point (100, 5) becomes (100, 2).
      p.y -= markPrice;
    }
  }

  public static void scale(double factor, PriceScan ps) {
    for (Point2D.Double p : ps) {
      p.y *= factor;
    }
  }

  public static void scaleX(double factor, PriceScan ps) {
    for (Point2D.Double p : ps) {
      p.x *= factor;
    }
  }

  /** Turns the underlying prices into relative moves from the middle point's (0 at the middle). */
  public void scaleXMid() {
    double mid = getMidX();
    // An empty scan gives a NaN mid and a zero mid would divide by zero, so both leave the scan
    // unchanged; with mid 100, x = 110 becomes 0.1.
    if (mid == 0.0D || Double.isNaN(mid)) {
      return;
    }
    for (Point2D.Double p : this) {
      p.x = p.x / mid - 1.0D;
    }
  }

  /** Pads each side of the middle point to n points with copies of the end point. */
  public static void supplementMissingGridPointsWithTheCopiedLastPoint(PriceScan ps, int n) {
    if (ps.isEmpty()) {
      return;
    }
    // Counts the points on each side of the middle index: 5 points give 2 and 2, so n = 4 adds 2
    // copies at the front and 2 at the end, 9 points in all, with the old middle at index 4 = 9/2.
    int mid = ps.size() / 2;
    int right = ps.size() - mid - 1;
    for (int i = mid; i < n; i++) {
      ps.add(0, (Point2D.Double) ps.get(0).clone());
    }
    for (int i = right; i < n; i++) {
      ps.add((Point2D.Double) ps.get(ps.size() - 1).clone());
    }
  }

  /** Whether any (with all, every) point lies within the borders widened by zpps. */
  public boolean isBetweenBorders(double lowerBorder, double higherBorder, boolean all, double zpps) {
    if (isEmpty()) {
      return false;
    }
    for (Point2D.Double p : this) {
      boolean in = p.x >= lowerBorder - zpps && p.x <= higherBorder + zpps;
      // Stops at the first point whose answer differs from all: with all false, the first point
      // inside gives true; with all true, the first point outside gives false.
      if (in != all) {
        return in;
      }
    }
    return all;
  }

  public boolean isBetweenBorders(double lowerBorder, double higherBorder, double zpps) {
    return isBetweenBorders(lowerBorder, higherBorder, false, zpps);
  }

  @Override
  public PriceScan clone() {
    // The type is shared but the points are cloned, so changing the copy's points leaves this
    // scan's points alone.
    PriceScan ret = new PriceScan(this.type);
    ret.timestamp = this.timestamp;
    for (Point2D.Double p : this) {
      ret.add((Point2D.Double) p.clone());
    }
    return ret;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (Point2D.Double p : this) {
      sb.append('(').append(p.x).append(", ").append(p.y).append(')');
    }
    return sb.toString();
  }
}

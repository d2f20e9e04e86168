package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.List;

/**
 * A dataset like the source dataset minus one series.
 * Each y value is the excluded series' value minus the series' own value.
 */
@DontObfuscate
public class DifferenceXYDataset<S,D extends ReadOnlyXYDataset<S>> extends XYDatasetDelegator<S,D> {
  /** The name of the series that will be excluded. */
  private final S excludedSeries;

  /**
   * Instance setting.
   * @param source source dataset to delegate
   * @param excludedSeries the series to exclude
   */
  public DifferenceXYDataset(D source, S excludedSeries) {
    super(source);
    this.excludedSeries = excludedSeries;
  }

  /**
   * Clamped so that an empty source reports zero series, not minus one. The count assumes the
   * excluded series is present.
   */
  @Override public int getSeriesCount() { return Math.max(super.getSeriesCount() - 1, 0); }

  @Override public List<S> getSeriesNames() {
    List<S> result = new ArrayList<S>(super.getSeriesNames());
    result.remove(excludedSeries);
    return result;
  }

  /**
   * Example: excluded series y 7.5, series y 2.5 at the same sample gives 5.0. A null in either
   * gives null.
   */
  @Override public Number getY(S series, int sample) {
    Number excluded = super.getY(excludedSeries, sample);
    Number value = super.getY(series, sample);

    if (excluded == null) return null;
    if (value == null) return null;
    return excluded.doubleValue() - value.doubleValue();
  }  // getY
}

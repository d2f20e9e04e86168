/*
 * Adapts a name-keyed source to JFreeChart's index-based XYDataset. Series index i means the i-th
 * entry of the source's getSeriesNames list, fetched again on every call. The index is only stable
 * while that list keeps its order.
 */
package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.data.xy.AbstractXYDataset;

/** Shows a {@link ReadOnlyXYDataset} as a JFreeChart XY dataset, series by index in name order. */
@DontObfuscate
public class ReadOnlyXYDatasetAdapter<S extends Comparable<S>> extends AbstractXYDataset implements ObservableXYDataset {

  private final ReadOnlyXYDataset<S> source;

  public ReadOnlyXYDatasetAdapter(ReadOnlyXYDataset<S> source) {
    this.source = source;
  }

  public ReadOnlyXYDataset<S> getSource() { return source; }

  /**
   * Counts the names list rather than calling the source's getSeriesCount, so the count always
   * matches the indexes the other methods resolve.
   */
  @Override public int getSeriesCount() { return source.getSeriesNames().size(); }

  @Override public Comparable<S> getSeriesKey(int series) { return source.getSeriesNames().get(series); }

  @Override public int getItemCount(int series) { return source.getItemCount(source.getSeriesNames().get(series)); }

  @Override public Number getX(int series, int item) { return source.getX(source.getSeriesNames().get(series), item); }

  @Override public Number getY(int series, int item) { return source.getY(source.getSeriesNames().get(series), item); }

  /**
   * AbstractDataset's method is protected; this public override lets the adapter's owner notify
   * chart listeners after the source changes.
   */
  @Override public void fireDatasetChanged() { super.fireDatasetChanged(); }
}

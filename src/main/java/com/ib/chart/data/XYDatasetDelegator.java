/*
 * A name-keyed XY source that forwards every call to the dataset it wraps. A subclass overrides
 * only the calls whose answers it changes and inherits the rest, and getDelegate gives it the
 * wrapped dataset in its own type.
 */
package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.util.List;

/** A {@link ReadOnlyXYDataset} that hands every call to another one; subclasses change some of the answers. */
@DontObfuscate
public class XYDatasetDelegator<S, D extends ReadOnlyXYDataset<S>> implements ReadOnlyXYDataset<S> {

  private final D delegate;

  public XYDatasetDelegator(D delegate) {
    this.delegate = delegate;
  }

  public D getDelegate() { return delegate; }

  @Override public int getSeriesCount() { return delegate.getSeriesCount(); }

  @Override public List<S> getSeriesNames() { return delegate.getSeriesNames(); }

  @Override public int getItemCount(S series) { return delegate.getItemCount(series); }

  @Override public Number getX(S series, int sample) { return delegate.getX(series, sample); }

  @Override public Number getY(S series, int sample) { return delegate.getY(series, sample); }
}

/*
 * Wraps an ObservableXYDataset and presents it as an interval XY dataset with domain, range and
 * scrollable-bounds information. Series, values, group and order calls are forwarded unchanged,
 * and bounds are computed over the delegate. Interval accessors use the delegate's own interval
 * values when it has them and otherwise repeat the point value. The constructor registers a change
 * listener on the delegate, and destroy removes it again.
 */
package com.ib.chart.data;

import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;

import org.jfree.data.DomainInfo;
import org.jfree.data.DomainOrder;
import org.jfree.data.Range;
import org.jfree.data.RangeInfo;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * An XY dataset delegating all methods to another XY dataset.
 */
@DontObfuscate
public class DelegatingXYDataset extends AbstractIntervalXYDataset implements ObservableXYDataset, Destroyable,
    DomainInfo, RangeInfo, ScrollableDomainInfo, ScrollableRangeInfo {
  private final ObservableXYDataset delegate;
  private final IntervalXYDataset intervalDelegate;

  public XYDataset getDelegate() { return delegate; }

  /**
   * Constructor.
   * @param dataset dataset to delegate to
   */
  public DelegatingXYDataset(ObservableXYDataset dataset) {
    this.delegate = dataset;
    // The cast is done once here. Null means the delegate has no interval data, and the interval
    // accessors below then fall back to the plain x and y values.
    intervalDelegate = dataset instanceof IntervalXYDataset ? (IntervalXYDataset)dataset : null;
    // changeListener is declared at the end of the class, but its initializer runs before this
    // constructor body, so it is already set when registered here.
    delegate.addChangeListener(changeListener);
  }

  public void destroy() {
    // Removes the same listener instance the constructor added, so later changes in the delegate
    // are no longer heard through it.
    delegate.removeChangeListener(changeListener);
  }

  /**
   * Forwards to the delegate instead of notifying this dataset's listeners directly, so they hear
   * of the change through the listener registered on the delegate.
   */
  public void fireDatasetChanged() { delegate.fireDatasetChanged(); }

  /**
   * Raises a change with this wrapper as both source and dataset, so listeners of the wrapper see
   * the wrapper rather than the delegate.
   */
  void delegateChanged() { notifyListeners(new org.jfree.data.general.DatasetChangeEvent(this, this)); }

  public int getSeriesCount() { return delegate.getSeriesCount(); }

  public int getItemCount(int i) { return delegate.getItemCount(i); }

  public Comparable getSeriesKey(int i) { return delegate.getSeriesKey(i); }

  public int indexOf(Comparable comparable) { return delegate.indexOf(comparable); }

  public Number getX(int i, int i1) { return delegate.getX(i, i1); }

  public double getXValue(int i, int i1) { return delegate.getXValue(i, i1); }

  public Number getY(int i, int i1) { return delegate.getY(i, i1); }

  public double getYValue(int i, int i1) { return delegate.getYValue(i, i1); }

  public DatasetGroup getGroup() { return delegate.getGroup(); }

  public void setGroup(DatasetGroup datasetGroup) { delegate.setGroup(datasetGroup); }

  public DomainOrder getDomainOrder() { return delegate.getDomainOrder(); }

  /** @return true if object equal to this instance */
  @Override public boolean equals(Object object) { return object == this; }

  /** @return hash code identifying object */
  @Override public int hashCode() { return System.identityHashCode(this); }

  /**
   * Each call scans the delegate anew, and the lower and upper variants compute the whole range
   * just to keep one end. The flag says whether interval widths are included.
   */
  public double getDomainLowerBound(boolean b) { return DatasetUtilities.findDomainBounds(delegate, b).getLowerBound(); }
  public double getDomainUpperBound(boolean b) { return DatasetUtilities.findDomainBounds(delegate, b).getUpperBound(); }
  public Range getDomainBounds(boolean b) { return DatasetUtilities.findDomainBounds(delegate, b); }
  public double getRangeLowerBound(boolean b) { return DatasetUtilities.findRangeBounds(delegate, b).getLowerBound(); }
  public double getRangeUpperBound(boolean b) { return DatasetUtilities.findRangeBounds(delegate, b).getUpperBound(); }
  public Range getRangeBounds(boolean b) { return DatasetUtilities.findRangeBounds(delegate, b); }

  public Range getScrollableDomainBounds() { return Datasets.getScrollableDomainBounds(delegate); }
  public Range getScrollableRangeBounds() { return Datasets.getScrollableRangeBounds(delegate); }

  /**
   * Without interval data, the start and end both equal the point value, so an item at x = 5
   * becomes the zero-width interval 5..5. The same holds for every start and end accessor below.
   */
  public Number getStartX(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getStartX(series, item) : delegate.getX(series, item);
  }

  public double getStartXValue(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getStartXValue(series, item) : delegate.getXValue(series, item);
  }

  public Number getEndX(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getEndX(series, item) : delegate.getX(series, item);
  }

  public double getEndXValue(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getEndXValue(series, item) : delegate.getXValue(series, item);
  }

  public Number getStartY(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getStartY(series, item) : delegate.getY(series, item);
  }

  public double getStartYValue(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getStartYValue(series, item) : delegate.getYValue(series, item);
  }

  public Number getEndY(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getEndY(series, item) : delegate.getY(series, item);
  }

  public double getEndYValue(int series, int item) {
    return intervalDelegate != null ? intervalDelegate.getEndYValue(series, item) : delegate.getYValue(series, item);
  }

  private final DatasetChangeListener changeListener = new DelegateChangeListener(this);
}

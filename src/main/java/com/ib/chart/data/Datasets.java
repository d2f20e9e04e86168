package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.chart.renderer.RendererUtilities;
import org.jfree.data.DomainOrder;
import org.jfree.data.Range;
import org.jfree.data.RangeInfo;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.SeriesDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Static utilities for working with {@link Dataset}s.  Includes equivalents of JFreeChart's {@code DatasetUtilities}.
 */
@DontObfuscate
public enum Datasets {
    /**
     * An enum with no constants, used only as a holder for static methods that can never be
     * instantiated.
     */
    ; // statics

    /**
     * Returns the range of all y-values in the dataset for an x-value range.  This may be
     * different to the result returned by {@link DatasetUtilities#findRangeBounds(XYDataset)}
     * if we are restricting the visible items to a particular domain range.
     * @param dataset the dataset
     * @param range get the range bounds for this domain axis range
     * @return the range ({@code null} if the dataset is {@code null} or no values were found)
     */
    public static Range iterateXYRangeBounds(XYDataset dataset, Range range) {
        if (dataset == null) {
            return null;
        }

        if (range == null) {
            // A null range means every x value is included.
            range = Ranges.FULL;
        }

        double minimum = Double.POSITIVE_INFINITY;
        double maximum = Double.NEGATIVE_INFINITY;

        for (int series = 0, seriesCount = dataset.getSeriesCount(); series < seriesCount; series++) {
            for (int item = 0, itemCount = dataset.getItemCount(series); item < itemCount; item++) {
                double value0 = Double.NaN;
                double value1 = Double.NaN;

                // An interval item counts if either end of its x interval lies in range. Its start
                // y feeds the minimum and its end y feeds the maximum.
                if (dataset instanceof IntervalXYDataset) {
                    IntervalXYDataset intervalXYData = (IntervalXYDataset)dataset;
                    double x0 = intervalXYData.getStartXValue(series, item);
                    double x1 = intervalXYData.getEndXValue(series, item);

                    if (range.contains(x0) || range.contains(x1)) {
                        value0 = intervalXYData.getStartYValue(series, item);
                        value1 = intervalXYData.getEndYValue(series, item);
                    }
                } else if (dataset instanceof OHLCDataset) {
                    OHLCDataset ohlcData = (OHLCDataset)dataset;
                    double x0 = dataset.getXValue(series, item);

                    if (range.contains(x0)) {
                        value0 = ohlcData.getLowValue(series, item);
                        value1 = ohlcData.getHighValue(series, item);
                    }
                }

                // Used for plain XY data, for items whose x lies outside the range, and for items
                // whose interval or OHLC values are both NaN. If the plain x is in range, the
                // plain y value is taken for both bounds.
                if (Double.isNaN(value0) && Double.isNaN(value1)) {
                    double x = dataset.getXValue(series, item);

                    if (range.contains(x)) {
                        value0 = value1 = dataset.getYValue(series, item);
                    }
                }

                if (!Double.isNaN(value0)) {
                    minimum = Math.min(minimum, value0);
                }

                if (!Double.isNaN(value1)) {
                    maximum = Math.max(maximum, value1);
                }
            }
        }

        // total hack to test if any values were found...

        if (minimum != Double.POSITIVE_INFINITY) {
            // A minimum below positive infinity means at least one y value was used. An empty
            // dataset, or one with no items in range, returns null.
            return new Range(minimum, maximum);
        } else {
            return null;
        }
    }

    /**
     * Returns the range of all x-values in a dataset.
     * @param dataset the dataset
     * @return the range ({@code null} if the dataset is {@code null})
     */
    public static Range findDomainBounds(XYDataset dataset) {
        if (dataset == null) {
            return null;
        }

        DomainOrder domainOrder = dataset.getDomainOrder();

        // efficient only for ascending and descending order
        if (domainOrder == DomainOrder.ASCENDING || domainOrder == DomainOrder.DESCENDING) {
            boolean isAscending = domainOrder == DomainOrder.ASCENDING;
            double minimum = Double.POSITIVE_INFINITY;
            double maximum = Double.NEGATIVE_INFINITY;

            for (int series = 0, seriesCount = dataset.getSeriesCount(); series < seriesCount; series++) {
                int itemCount = dataset.getItemCount(series);

                if (itemCount > 0) {
                    Number xmin = null;
                    Number xmax = null;

                    for (int index = 0; index < itemCount; index++) {
                        if (xmin == null) {
                            xmin = dataset.getX(series, index);
                        }
                    }

                    for (int index = itemCount - 1; index >= 0 && (xmax == null); index--) {
                        if (xmax == null) {
                            xmax = xmin;
                        }

                        if (xmax != null) {
                            xmax = dataset.getX(series, index);
                        }
                    }

                    // For descending data the first item holds the highest x, so the two ends are
                    // swapped.
                    Number lowestX = isAscending ? xmin : xmax;
                    Number highestX = isAscending ? xmax : xmin;

                    if (lowestX != null) {
                        minimum = Math.min(minimum, lowestX.doubleValue());
                    }

                    if (highestX != null) {
                        maximum = Math.max(maximum, highestX.doubleValue());
                    }
                }
            }

            // total hack to test if any values were found...

            if (minimum != Double.POSITIVE_INFINITY) {
                return new Range(minimum, maximum);
            }

            return null;
        }

        // Unordered or unknown order needs a full scan, which is left to JFreeChart.
        return DatasetUtilities.iterateDomainBounds(dataset);
    }

    /**
     * Returns the range bounds of the dataset for an x range, using {@link LimitedRangeInfo} if the dataset
     * provides it.
     * @param dataset the data series
     * @param xRange natural x range
     * @return the bounds (can be {@code null} if the series is {@code null})
     */
    public static Range getLimitedRangeBounds(XYDataset dataset, Range xRange) {
        if (dataset instanceof LimitedRangeInfo) {
            return ((LimitedRangeInfo)dataset).getRangeBounds(xRange);
        }

        return iterateXYRangeBounds(dataset, xRange);
    }

    /**
     * Returns the scrollable domain bounds of the dataset, using {@link ScrollableDomainInfo} if the dataset
     * provides it and falling back to the domain bounds of the dataset.
     * @param dataset the series
     * @return the bounds (can be {@code null} if the series is {@code null})
     * @see DatasetUtilities#findDomainBounds(XYDataset)
     */
    public static Range getScrollableDomainBounds(XYDataset dataset) {
        Range result = null;

        if (dataset instanceof ScrollableDomainInfo) {
            result = ((ScrollableDomainInfo)dataset).getScrollableDomainBounds();
        }

        if (result == null) {
            // Used when the dataset does not implement ScrollableDomainInfo or returns null from
            // it.
            result = DatasetUtilities.findDomainBounds(dataset);
        }

        return result;
    }

    /**
     * Returns the scrollable range bounds of the dataset, using {@link ScrollableRangeInfo} or {@link RangeInfo}
     * if the dataset provides them and falling back to the range bounds over the full x range.
     * @param dataset the series
     * @return the bounds (can be null if the series is null)
     */
    public static Range getScrollableRangeBounds(XYDataset dataset) {
        if (dataset instanceof ScrollableRangeInfo) {
            return ((ScrollableRangeInfo)dataset).getScrollableRangeBounds();
        }

        // Checked after ScrollableRangeInfo, so that interface wins when a dataset implements
        // both. true asks for bounds that include intervals.
        if (dataset instanceof RangeInfo) {
            return ((RangeInfo)dataset).getRangeBounds(true);
        }

        return iterateXYRangeBounds(dataset, Ranges.FULL);
    }

    /**
     * Adds a dataset change listener to a dataset.
     * @param dataset the dataset
     * @param listener the dataset change listener
     */
    public static void addListener(Dataset dataset, DatasetChangeListener listener) {
        // A null dataset or listener is ignored rather than throwing.
        if (dataset != null && listener != null) {
            dataset.addChangeListener(listener);
        }
    }

    /**
     * Removes a dataset change listener from a dataset.
     * @param dataset the dataset
     * @param listener the dataset change listener
     */
    public static void removeListener(Dataset dataset, DatasetChangeListener listener) {
        if (dataset != null && listener != null) {
            dataset.removeChangeListener(listener);
        }
    }

    /**
     * Returns the series count for a dataset.
     * @param dataset the dataset
     * @return the series count ({@code 0} if the dataset is {@code null})
     */
    public static int getSeriesCount(SeriesDataset dataset) {
        return dataset == null ? 0 : dataset.getSeriesCount();
    }

    /**
     * Returns the item count for a series (invalid indices are handled).
     * @param dataset the dataset
     * @param series the series index
     * @return the item count
     */
    public static int getItemCount(XYDataset dataset, int series) {
        // A negative index, a null dataset or an index past the last series gives 0 without
        // querying the dataset.
        if (series < 0) {
            return 0;
        }

        return series < getSeriesCount(dataset) ? dataset.getItemCount(series) : 0;
    }

    /**
     * Locates the item indices of the neighbors of the domain value in a series of an {@link XYDataset}.
     * <p>
     * If the x-value is in the data set, the index of the item with the x value is both neighbors.<br>
     * If a neighbor is outside the bounds of the data, no index is returned for that neighbor.<br>
     * If the data is empty, no indices are returned in the result's neighbors.<br>
     * @param dataset the dataset
     * @param series the series index
     * @param x the x-coordinate being searched for
     * @return the indices of each neighbor in an array of size 2
     */
    public static int[] findNeighbors(XYDataset dataset, int series, double x) {
        int[] neighbors = { -1, -1 };
        int count = getItemCount(dataset, series);

        if (count <= 0) {
            // no data
            return neighbors;
        }

        DomainOrder order = dataset.getDomainOrder();

        // Only ascending data is searched. Descending or unknown order gives {-1, -1}.
        if (order != DomainOrder.ASCENDING) {
            // unhandled order
            return neighbors;
        }

        // Single item at x0=5: searching 5 gives {0, 0}, 3 gives {-1, 0}, and 7 gives {0, -1}.
        if (count == 1) {
            double x0 = dataset.getXValue(series, 0);

            if (x0 <= x) {
                neighbors[0] = 0;
            }

            if (x0 >= x) {
                neighbors[1] = 0;
            }

            return neighbors;
        }

        // JFreeChart's live-item searches, bounded at x from above and from below. Both assume
        // ascending x.
        int leastIndex = RendererUtilities.findLiveItemsLowerBound(dataset, series, x, Double.MAX_VALUE);
        int greatestIndex = RendererUtilities.findLiveItemsUpperBound(dataset, series, -Double.MAX_VALUE, x);

        // Accepted only when both indices are inside the data and are equal or adjacent.
        if ((leastIndex == greatestIndex || greatestIndex - leastIndex == 1)
                && 0 <= leastIndex && leastIndex < count
                && 0 <= greatestIndex && greatestIndex < count) {
            // common case
            neighbors[0] = leastIndex;
            neighbors[1] = greatestIndex;

            // Equal bounds at either end can mean x lies outside the data, so the missing side is
            // cleared.
            if (leastIndex == greatestIndex) {
                // both bounds point to the same item
                if (leastIndex == 0) {
                    double x0 = dataset.getXValue(series, leastIndex);

                    if (x < x0) {
                        // x lies before the first item
                        neighbors[0] = -1;
                    }
                }

                if (leastIndex == count - 1) {
                    double x0 = dataset.getXValue(series, leastIndex);

                    if (x0 < x) {
                        // x lies after the last item
                        neighbors[1] = -1;
                    }
                }
            }

            return neighbors;
        }

        // Ordered bounds that failed the checks above are returned as {-1, -1}.
        if (leastIndex <= greatestIndex) {
            return neighbors;
        }

        // bounds are inconsistent, scan all items
        for (int index = 0; index < count; index++) {
            Number xNumber = dataset.getX(series, index);

            if (xNumber != null) {
                double value = xNumber.doubleValue();

                if (value <= x) {
                    neighbors[0] = index;
                }

                if (value >= x) {
                    neighbors[1] = index;
                    break;
                }
            }
        }

        return neighbors;
    }
}

package com.ib.chart.data;

import com.ib.jolt.math.Doubles;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.data.xy.XYDataset;

/**
 * A helper to search multiple datasets for closest data points.  Datasets must be ordered by domain.
 */
@DontObfuscate
public class ClosestPointFinder {
    /**
     * Keyed by dataset index, so adding a dataset under an index already used replaces the earlier
     * dataset.
     */
    private final Map<Integer, XYDataset> datasets = Maps.newHashMap();
    /**
     * Reused by every call to find, which returns a copy so callers keep their result after the
     * next search clears this list.
     */
    private final List<DataPoint> points = new LinkedList<>();

    private double closestValue;
    private double closestDistance;

    /** Creates a new instance. */
    public ClosestPointFinder() {
        this.closestValue = Double.NaN;
        this.closestDistance = Double.MAX_VALUE;
    }

    /**
     * Adds a new dataset to be searched.
     * @param index the dataset index
     * @param dataset the dataset
     */
    public void addDataset(int index, XYDataset dataset) { datasets.put(index, dataset); }

    /**
     * Finds the closest point to a domain value from the configured datasets.
     * @param domainValue the domain value
     * @return a list of data points with x values closest to the domain value
     */
    public List<DataPoint> find(double domainValue) {
        // Any finite distance beats MAX_VALUE, so the first real point always wins and overwrites
        // closestValue left over from an earlier search.
        closestDistance = Double.MAX_VALUE;

        points.clear();

        // find the two points with x values closest to the domain value

        for (Map.Entry<Integer, XYDataset> entry : datasets.entrySet()) {
            int datasetIndex = entry.getKey();
            XYDataset dataset = entry.getValue();

            for (int s = 0, series = dataset.getSeriesCount(); s < series; s++) {
                int[] neighbors = Datasets.findNeighbors(dataset, s, domainValue);
                addPoint(dataset, domainValue, datasetIndex, s, neighbors[0]);
                // For an exact match both neighbors are the same item, so that point is added
                // once.
                if (neighbors[1] != neighbors[0]) {
                    addPoint(dataset, domainValue, datasetIndex, s, neighbors[1]);
                }
            }
        }

        return new ArrayList<>(points);
    }

    private void addPoint(XYDataset dataset, double domainValue, int datasetIndex, int series, int item) {
        // A neighbor index of -1 means there is no neighbor on that side.
        if (item < 0) {
            return;
        }

        double x = Doubles.notNull(Doubles.asDouble(dataset.getX(series, item)));

        double distance = Math.abs(domainValue - x);

        // A NaN distance fails both comparisons, falls into the greater-than case and is ignored.
        int distanceCompare = distance < closestDistance ? -1 : distance == closestDistance ? 0 : 1;

        if (distanceCompare < 0) {
            // the distance from the new point is shorter--clear the list and add this point
            closestDistance = distance;
            closestValue = x;
            points.clear();
            points.add(new DataPoint(dataset, datasetIndex, series, item));
            return;
        }

        if (distanceCompare > 0) {
            return;
        }

        // Ties only count when x equals the current closest x. For domain 10, points at 8 and 12
        // are both 2 away, but only whichever is seen first is kept. Points at x=8 in several
        // series are all kept.
        int compare = x > closestValue ? 1 : x == closestValue ? 0 : -1;

        if (compare == 0) {
            points.add(new DataPoint(dataset, datasetIndex, series, item));
        }
    }
}

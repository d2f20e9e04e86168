/*
 * Narrows a JFreeChart XY collection to Series, so callers get the subtype back.
 */
package jhmds.data.series;

import org.jfree.data.xy.XYSeriesCollection;

/** The output series of a chart's graph or study, as one dataset. */
public class SeriesCollection extends XYSeriesCollection {

    public void addSeries(Series series) {
        super.addSeries(series);
    }

    @Override
    public Series getSeries(int index) {
        // The cast holds only while every series in the collection was added as a Series.
        return (Series) super.getSeries(index);
    }
}

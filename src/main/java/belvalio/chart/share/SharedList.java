/*
 * A list of chart markers whose copy() builds a new list from each marker's own copy, keeping the
 * drawing order.
 */
package belvalio.chart.share;

import belvalio.chart.TwsChartMarker;

import java.util.ArrayList;

import jutils.pattern.Copyable;

/** The drawings of a chart, or of the charts that share them, in drawing order. */
public class SharedList<T extends TwsChartMarker> extends ArrayList<T> implements Copyable<SharedList<T>> {

    /** A deep copy: the drawings are copied too. */
    @Override
    @SuppressWarnings("unchecked")
    public SharedList<T> copy() {
        SharedList<T> copy = new SharedList<>();
        for (T marker : this) {
            // The cast is unchecked: the copy of a T is taken to be a T.
            copy.add((T) marker.copy());
        }
        return copy;
    }
}

/*
 * Wraps a JFreeChart XY series with the output descriptor that says how it is drawn, and adds a
 * range check and access to the newest item.
 */
package jhmds.data.series;

import com.ib.support.indicator.OutputDescriptor;
import com.ib.support.indicator.OutputDescriptor.OutputType;

import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;

/** One output series of a chart's graph or study, by the key its colours and legend know it under. */
public class Series extends XYSeries {

    private final OutputDescriptor m_descriptor;

    public Series(Comparable<?> key) {
        // Without a descriptor, the series is drawn as a line, and the descriptor's flag is false.
        this(key, new OutputDescriptor(OutputType.LINE, false));
    }

    public Series(Comparable<?> key, OutputDescriptor descriptor) {
        // Auto-sort is on, so items are kept in x order and the last item has the latest time;
        // duplicate x values are allowed.
        super(key, true, true);
        m_descriptor = descriptor;
    }

    public OutputDescriptor getDescriptor() {
        return m_descriptor;
    }

    public OutputType getOutputType() {
        return m_descriptor.getOutputType();
    }

    /** Whether the item's time lies in the range. */
    public boolean isInRange(int item, Range range) {
        // Returns false for a null range or an index outside the items instead of throwing, so the
        // -1 of an empty series is rejected.
        return range != null && item >= 0 && item < getItemCount() && range.contains(getX(item).doubleValue());
    }

    /** The item of the bar being formed: the last one. */
    public int getCurrentItem() {
        // Returns -1 when the series is empty.
        return getItemCount() - 1;
    }
}

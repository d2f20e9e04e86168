/*
 * Stores the band between two indicator outputs as a JFreeChart interval series. Each item's y is
 * the midpoint of the two values, and its low and high are the smaller and larger value. A
 * parallel list records which output was on top at each item, so its indices must stay aligned
 * with the series items; addValues and clear change both together. persist copies the current
 * items into a snapshot that clear leaves in place.
 */
package jhmds.data.series;

import com.ib.support.indicator.IndicatorValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jfree.data.xy.YIntervalSeries;

/**
 * The band between two output lines of an indicator (an Ichimoku cloud between its two spans):
 * each item keeps the lower and the upper value, and which of the two lines is on top.
 */
public class IndicatorSeries extends YIntervalSeries {

    private final IndicatorValue m_first;
    private final IndicatorValue m_second;
    private final List<IndicatorValue> m_gte = new ArrayList<>();
    private final List<double[]> m_persisted = new ArrayList<>();
    private boolean m_visible = true;

    public IndicatorSeries(Comparable<?> key, IndicatorValue first, IndicatorValue second) {
        // Auto-sort is off, so items stay in the order they are added, which keeps the on-top list
        // aligned with the item indices; duplicate x values are allowed.
        super(key, false, true);
        m_first = first;
        m_second = second;
    }

    /** Adds the two lines' values at x. */
    public void addValues(double x, double first, double second) {
        // A tie counts the first line as on top.
        boolean firstOnTop = first >= second;
        // Inserting at the current item count appends, at the index the next add will give the new
        // item.
        m_gte.add(getItemCount(), firstOnTop ? m_first : m_second);
        // For example, first 10 and second 6 store y 8, low 6 and high 10, with the first line
        // recorded as on top.
        add(x, (first + second) / 2, Math.min(first, second), Math.max(first, second));
    }

    /** The line on top at the item. */
    public IndicatorValue getGteValue(int item) {
        return m_gte.get(item);
    }

    /** The line below at the item. */
    public IndicatorValue getLtValue(int item) {
        // Compares by identity with the first line, so it returns whichever of the two lines was
        // not recorded as on top.
        return m_gte.get(item) == m_first ? m_second : m_first;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
        fireSeriesChanged();
    }

    /** Keeps the band as drawn now: x, lower and upper value of each item. */
    public void persist() {
        // Each call replaces the earlier snapshot rather than adding to it.
        m_persisted.clear();
        for (int i = 0; i < getItemCount(); i++) {
            m_persisted.add(new double[] {getX(i).doubleValue(), getYLowValue(i), getYHighValue(i)});
        }
    }

    public List<double[]> getPersisted() {
        return Collections.unmodifiableList(m_persisted);
    }

    @Override
    public void clear() {
        // Clears the on-top list together with the items so their indices stay aligned; the
        // persisted snapshot is kept.
        m_gte.clear();
        super.clear();
    }
}

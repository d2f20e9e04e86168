/*
 * A list of reports that sorts itself in place by the key of the table model set through
 * setSortedModel, or by report time when there is none.
 */
package feature.oats.data;

import java.util.ArrayList;
import java.util.Comparator;

import jcolumn.sort.SortedModel;

/**
 * Reports in the order of the table that shows them: its sort key, when that is a comparator,
 * else oldest first.
 */
public class ReportSet<T extends OatsReport> extends ArrayList<T> {
    /**
     * Transient, so serialization leaves it out; while it is null, sort orders by time, oldest
     * first.
     */
    private transient SortedModel m_sortedModel;

    public void setSortedModel(SortedModel sortedModel) {
        m_sortedModel = sortedModel;
    }

    @SuppressWarnings("unchecked")
    public synchronized void sort() {
        Comparator<Object> comparator = Comparator.comparingLong(report -> ((OatsReport) report).getTime());
        boolean ascending = true;
        if (m_sortedModel != null && m_sortedModel.getSortModel() != null) {
            Object key = m_sortedModel.getSortModel().getKey();
            // A key that is not a Comparator keeps the time order, but the model's ascending flag
            // still applies to it.
            if (key instanceof Comparator) {
                comparator = (Comparator<Object>) key;
            }
            ascending = m_sortedModel.getSortModel().isAscending();
        }
        // Sorts in place; when the order is descending under the time fallback, the newest report
        // comes first.
        sort((Comparator<? super T>) (ascending ? comparator : comparator.reversed()));
    }
}

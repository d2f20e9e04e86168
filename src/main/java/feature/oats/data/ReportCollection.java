/*
 * Keeps the reports of one table in a ReportSet behind ReportList's interface. Adding sorts at
 * once, and removing returns the old index so listeners can be told where the report stood.
 */
package feature.oats.data;

import java.util.List;

import jcolumn.sort.ReportList;
import jcolumn.sort.SortedModel;

/** The reports a report table shows, in its order. */
public class ReportCollection extends ReportList {
    private final ReportSet<OatsReport> m_reports = new ReportSet<>();

    @Override
    public List<OatsReport> getItems() {
        // Returns the live set, not a copy, and does so without taking the lock that the other
        // accessors hold.
        return m_reports;
    }

    public synchronized OatsReport getReport(int index) {
        return m_reports.get(index);
    }

    public synchronized int indexOf(OatsReport report) {
        return m_reports.indexOf(report);
    }

    @Override
    public synchronized int size() {
        return m_reports.size();
    }

    @Override
    public synchronized Object get(int index) {
        return m_reports.get(index);
    }

    public void setSortedModel(SortedModel sortedModel) {
        m_reports.setSortedModel(sortedModel);
    }

    public synchronized void sort() {
        m_reports.sort();
    }

    /**
     * Package-private, so only classes in this package can add or remove reports.
     */
    synchronized void add(OatsReport report) {
        m_reports.add(report);
        m_reports.sort();
    }

    synchronized int remove(OatsReport report) {
        int index = m_reports.indexOf(report);
        // A report that is not present gives -1 and nothing is removed; otherwise the returned
        // index is where the report stood, as CollectionListener.reportRemoved expects.
        if (index >= 0) {
            m_reports.remove(index);
        }
        return index;
    }
}

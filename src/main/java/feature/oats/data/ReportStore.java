/*
 * Holds the session's reports twice: all kinds in one ReportCollection, and each also in the set
 * for its type. add files a report in its type's set and in the collection, then notifies the
 * collection listeners. remove takes it out of every set and the collection and passes the removal
 * index to those listeners. update only forwards the report to the report listeners and changes no
 * stored data. Table models reach the typed sets through the getters.
 */
package feature.oats.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the OATS reports of the session and tells the report tables what changes. */
public class ReportStore {
    private final ReportCollection m_collection = new ReportCollection();
    private final CancelReplaceReports m_cancelReplaceReports = new CancelReplaceReports();
    private final DeskReports m_deskReports = new DeskReports();
    private final ExecutionReports m_executionReports = new ExecutionReports();
    private final RouteReports m_routeReports = new RouteReports();
    /**
     * Copy-on-write lists, so a listener that adds or removes listeners while being notified does
     * not disturb the loop that is running.
     */
    private final List<ReportListener> m_reportListeners = new CopyOnWriteArrayList<>();
    private final List<CollectionListener> m_collectionListeners = new CopyOnWriteArrayList<>();

    public ReportCollection getReportCollection() {
        return m_collection;
    }

    public CancelReplaceReports getCancelReplaceReports() {
        return m_cancelReplaceReports;
    }

    public DeskReports getDeskReports() {
        return m_deskReports;
    }

    public ExecutionReports getExecutionReports() {
        return m_executionReports;
    }

    public RouteReports getRouteReports() {
        return m_routeReports;
    }

    public void addListener(ReportListener listener) {
        m_reportListeners.add(listener);
    }

    public void removeListener(ReportListener listener) {
        m_reportListeners.remove(listener);
    }

    public void addListener(CollectionListener listener) {
        m_collectionListeners.add(listener);
    }

    public void removeListener(CollectionListener listener) {
        m_collectionListeners.remove(listener);
    }

    /** Files the report with its order's reports of its kind, then tells the listeners. */
    public void add(OatsReport report) {
        // The typed set is filled before the collection and before the listeners, so a listener
        // already finds the report in both places. A report of none of these types still goes into
        // the collection.
        if (report instanceof CancelReplaceReport) {
            m_cancelReplaceReports.add((CancelReplaceReport) report);
        } else if (report instanceof DeskReport) {
            m_deskReports.add((DeskReport) report);
        } else if (report instanceof ExecutionReport) {
            m_executionReports.add((ExecutionReport) report);
        } else if (report instanceof RouteReport) {
            m_routeReports.add((RouteReport) report);
        }
        m_collection.add(report);
        for (CollectionListener listener : m_collectionListeners) {
            listener.reportAdded(report);
        }
    }

    /**
     * Notifies only; none of the sets is touched, so listeners must read the changed state from
     * the report itself.
     */
    public void update(OatsReport report) {
        for (ReportListener listener : m_reportListeners) {
            listener.reportUpdated(report);
        }
    }

    public void remove(OatsReport report) {
        // Removing from all four sets whatever the report's type works because removing an absent
        // element leaves an ArrayList unchanged.
        m_cancelReplaceReports.remove(report);
        m_deskReports.remove(report);
        m_executionReports.remove(report);
        m_routeReports.remove(report);
        int index = m_collection.remove(report);
        // Listeners hear of the removal only when m_collection.remove returns a non-negative
        // index, and that index is passed on as it is.
        if (index >= 0) {
            for (CollectionListener listener : m_collectionListeners) {
                listener.reportRemoved(index, report);
            }
        }
    }
}

/*
 * Runs on-demand risk queries over HTTP on one daemon worker thread and reports each outcome to
 * the registered observers. request queues a task on the worker and returns a control at once.
 * requestQuery then posts the query, writes a successful reply to a temporary file and passes its
 * path on, or passes on a rejection reason instead. Each query's own atomic state guards the run:
 * only a Pending query is posted, and only a query still Downloading is reported. The static
 * accessors give the package's helper tasks access to the shared state.
 */
package bravania;

import com.ib.jolt.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import calvarel.Directory;
import calvarel.IaHttpConnectionIf;

/**
 * Posts on-demand risk queries to the risk server, one worker thread, in the order they come; each
 * reply is saved to a file that the observers are given.
 */
public class OdmQueryTransporter implements OdmTransporterITF {
    /**
     * Moves from Created to Initializing to OK once, in ensureStarted, and to Stopped in stop.
     */
    private final AtomicReference<OdmTransporter.State> stateRef = new AtomicReference<>(OdmTransporter.State.Created);
    private final List<OnDemandQuery> pendingQueries = Collections.synchronizedList(new ArrayList<>());
    /**
     * The open connection of each query being posted, keyed by query id; an entry lives only while
     * requestQuery runs.
     */
    private final Map<Long, IaHttpConnectionIf> connections = new ConcurrentHashMap<>();
    private final List<OdmTransporterObserverITF> observers = new ArrayList<>();
    /**
     * One thread runs the tasks one at a time in the order they were submitted; because it is a
     * daemon, it does not keep the JVM running.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OdmQueryTransporter");
        t.setDaemon(true);
        return t;
    });

    @Override
    public OdRiskServiceControlIf request(OnDemandQuery query) {
        worker.execute(new QueryEnqueuer(this, query));
        return new QueryRequestControl(this, query);
    }

    @Override
    public synchronized void addObserver(OdmTransporterObserverITF observer) {
        observers.add(observer);
    }

    @Override
    public synchronized void removeObserver(OdmTransporterObserverITF observer) {
        observers.remove(observer);
    }

    public void stop() {
        stateRef.set(OdmTransporter.State.Stopped);
        // Interrupts the running task and drops the queued ones; the state stays Stopped, so
        // ensureStarted, which acts only from Created, never queues the pump again.
        worker.shutdownNow();
    }

    static AtomicReference<OdmTransporter.State> getStateRef(OdmQueryTransporter transporter) {
        return transporter.stateRef;
    }

    static List<OnDemandQuery> getPendingQueries(OdmQueryTransporter transporter) {
        return transporter.pendingQueries;
    }

    static Map<Long, IaHttpConnectionIf> getConnections(OdmQueryTransporter transporter) {
        return transporter.connections;
    }

    static List<OdmTransporterObserverITF> getObservers(OdmQueryTransporter transporter) {
        return transporter.observers;
    }

    static void ensureStarted(OdmQueryTransporter transporter) {
        // The compare-and-set from Created lets only the first caller queue the pump; later calls
        // do nothing.
        if (transporter.stateRef.compareAndSet(OdmTransporter.State.Created, OdmTransporter.State.Initializing)) {
            transporter.stateRef.set(OdmTransporter.State.OK);
            transporter.worker.execute(new PendingQueryPump(transporter));
        }
    }

    static void executeQuery(OdmQueryTransporter transporter, OnDemandQuery query) {
        requestQuery(transporter, query);
    }

    static void rejectRequest(OdmQueryTransporter transporter, long requestId, String reason) {
        new RequestRejectedNotifier(transporter, requestId, reason).run();
    }

    /** Posts the query and hands the saved reply, or the reason it failed, to the observers. */
    static void requestQuery(OdmQueryTransporter transporter, OnDemandQuery query) {
        // The step from Pending to Downloading posts each query at most once and skips a query
        // whose state has already left Pending.
        if (query == null || !query.getStateRef().compareAndSet(OdRiskServiceControlIf.RequestState.Pending,
                OdRiskServiceControlIf.RequestState.Downloading)) {
            return;
        }
        long id = query.getQueryID();
        IaHttpConnectionIf connection = Directory.getInstance().createIaHttpConnection();
        // Registered before the request is sent and removed in finally, whatever the outcome.
        transporter.connections.put(id, connection);
        try {
            connection.createRequest(OdmRequestRegisterITF.HttpRequestMethod.POST, query.getServerProps());
            connection.setPayload(query.getRequest());
            int code = connection.getResponseCode();
            // Any status other than 200, for example 500, fails the query with the reason "Server
            // response 500".
            if (code != HttpURLConnection.HTTP_OK) {
                failed(transporter, query, "Server response " + code);
                return;
            }
            // A new file for each reply, named with the query id and deleted when the JVM exits.
            File file = File.createTempFile("odm" + id + "_", ".xml");
            file.deleteOnExit();
            try (InputStream in = connection.getResponseContent()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Only a query still Downloading becomes Done and is reported; otherwise the file is
            // written but no observer is told.
            if (query.getStateRef().compareAndSet(OdRiskServiceControlIf.RequestState.Downloading,
                    OdRiskServiceControlIf.RequestState.Done)) {
                new ResponseReadyNotifier(transporter, id, file.getAbsolutePath()).run();
            }
        } catch (IOException e) {
            LogWriter.Warn(transporter, "On-demand query failed", id, e);
            failed(transporter, query, e.getMessage());
        } finally {
            transporter.connections.remove(id);
            try {
                // Close failures are logged rather than thrown, so they never replace the query's
                // outcome.
                connection.close();
            } catch (IOException | RuntimeException e) {
                LogWriter.Warn(transporter, e);
            }
        }
    }

    private static void failed(OdmQueryTransporter transporter, OnDemandQuery query, String reason) {
        // Reports the failure only if the query was still Downloading, so a query that has already
        // moved on gets no rejection.
        if (query.getStateRef().compareAndSet(OdRiskServiceControlIf.RequestState.Downloading,
                OdRiskServiceControlIf.RequestState.Failed)) {
            rejectRequest(transporter, query.getQueryID(), reason);
        }
    }
}

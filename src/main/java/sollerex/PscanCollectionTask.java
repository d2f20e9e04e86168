/*
 * Gathers theoretical price sets from the dynamic pscan server for every contract of a hierarchy
 * that is neither the root nor virtual. start records the outstanding contracts, registers as
 * transporter observer, arms a daemon timer and sends one request, or two when distinct primary
 * and secondary maps were given. onTPSReady and onTPSRejected strike contracts from the
 * outstanding sets under the object lock. Then finishIfComplete or the timer calls finish, which
 * runs once: it unregisters, cancels the timer and, unless the shared state is canceled or failed,
 * hands the task to onCollected on the executor. The maps passed in are filled in place.
 */
package sollerex;

import com.ib.jolt.math.Doubles;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.LogWriter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import calvarel.ia.TheoreticalPriceSet;

import zentalix.DynPscanParams;
import zentalix.DynPsSubscription;
import zentalix.PscanTransporterITF;
import zentalix.PscanTransporterITF.PscanServerType;
import zentalix.PscanTransporterObserverITF;

import app.jalvatra.PscanTransporterFactory;

import sollerex.PricescanControlIf.RequestState;

/**
 * Collects the price sets of every contract of an aggregation's hierarchy from the pscan server:
 * the value sets, and with model volatility the greek sets under a second request id. When every
 * set has come or been rejected, or the time is up, the aggregation is called back on the executor.
 */
final class PscanCollectionTask implements PscanTransporterObserverITF {
    /**
     * Set through the jnlp.pscan.aggregation.timeout system property; 60000 ms when it is unset or
     * does not parse as a number.
     */
    static final long TIMEOUT_MILLIS = Long.getLong("jnlp.pscan.aggregation.timeout", 60_000L);
    /**
     * Appended to requestId so that secondary replies can be told apart from primary ones.
     */
    private static final String SECONDARY_SUFFIX = "-greeks";

    private final String requestId;
    private final AggregatedPricescanRequestIf request;
    private final PositionHierarchy<Position> hierarchy;
    /**
     * Filled in place as sets arrive, and read by the caller once onCollected runs.
     */
    private final Map<ContractID, TheoreticalPriceSet> primaryTps;
    private final Map<ContractID, TheoreticalPriceSet> secondaryTps;
    /**
     * Filled with a reason for each rejected contract and shared with the caller.
     */
    private final Map<ContractID, String> exclusions;
    private final Executor executor;
    private final Consumer<PscanCollectionTask> onCollected;
    /**
     * Shared with the caller; a Canceled or Failed state ends the collection early and suppresses
     * the callback.
     */
    private final AtomicReference<RequestState> state;
    private final PscanTransporterITF.DomainRangeSpec domainRangeSpec;
    /**
     * Contracts still awaited per request id, guarded by this object's lock.
     */
    private final Set<ContractID> outstandingPrimary = new HashSet<>();
    private final Set<ContractID> outstandingSecondary = new HashSet<>();
    private final Set<DynPsSubscription> subscriptions = Collections.synchronizedSet(new HashSet<>());
    private PscanTransporterITF transporter;
    private Timer timer;
    /**
     * Set once under the lock, after which replies and timer runs are ignored.
     */
    private boolean finished;

    PscanCollectionTask(final String requestId, final AggregatedPricescanRequestIf request, final PositionHierarchy<Position> hierarchy,
            final Map<ContractID, TheoreticalPriceSet> primaryTps, final Map<ContractID, TheoreticalPriceSet> secondaryTps,
            final Map<ContractID, String> exclusions, final Executor executor, final Consumer<PscanCollectionTask> onCollected,
            final AtomicReference<RequestState> state, final PscanTransporterITF.DomainRangeSpec domainRangeSpec) {
        this.requestId = requestId;
        this.request = request;
        this.hierarchy = hierarchy;
        this.primaryTps = primaryTps;
        this.secondaryTps = secondaryTps;
        this.exclusions = exclusions;
        this.executor = executor;
        this.onCollected = onCollected;
        this.state = state;
        this.domainRangeSpec = domainRangeSpec;
    }

    /** The contracts of the hierarchy that have a price set: every real node but the root. */
    Set<ContractID> contracts() {
        final Set<ContractID> conids = new HashSet<>();
        for (final ContractID conid : hierarchy.getAllHierachyConids()) {
            final PortfolioHierarchyTreeNode node = hierarchy.getNode(conid);
            // The root and virtual nodes are skipped, while a conid with no node is kept.
            if (!PositionHierarchy.ROOT_CONID.equals(conid) && (node == null || !node.isVirtual())) {
                conids.add(conid);
            }
        }
        return conids;
    }

    void start() {
        final Set<ContractID> conids = contracts();
        // Identity comparison: two distinct maps mean a second request under the suffixed id.
        final boolean secondary = primaryTps != secondaryTps;
        synchronized (this) {
            // The outstanding sets are filled before the observer is registered, so an early reply
            // finds its contract to strike.
            outstandingPrimary.addAll(conids);
            if (secondary) {
                outstandingSecondary.addAll(conids);
            }
        }
        if (conids.isEmpty()) {
            // With nothing to request, finish runs at once without a transporter or timer, and the
            // callback still fires unless the state is stopped.
            finish();
            return;
        }
        transporter = PscanTransporterFactory.getTransporter();
        transporter.addPscanTransporterObserver(this);
        // The daemon flag keeps the timer thread from holding the JVM open.
        timer = new Timer(requestId, true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timedOut();
            }
        }, TIMEOUT_MILLIS);
        LogWriter.Info(this, requestId, "requesting pscans", conids);
        final ContractID selected = request.getSelectedUnderlyingConid();
        // An underlying price is sent only for a selected underlying that is valid; otherwise null
        // is sent.
        final Double undPrice = selected == null || ContractID.INVALID_CONID.equals(selected) ? null : request.getPrice(selected);
        final Map<ContractID, DynPscanParams> params = parameters(conids);
        subscriptions.addAll(transporter.requestTps(PscanServerType.DYNAMIC, requestId, request.getBaseDate(), undPrice, params, domainRangeSpec));
        if (secondary) {
            subscriptions.addAll(transporter.requestTps(PscanServerType.DYNAMIC, requestId + SECONDARY_SUFFIX, request.getBaseDate(), undPrice, params,
                    domainRangeSpec));
        }
    }

    /** Each contract's implied volatility, with its price, and its underlying's model yield at its expiry, as the request gives them. */
    private Map<ContractID, DynPscanParams> parameters(final Set<ContractID> conids) {
        final Map<ContractID, DynPscanParams> params = new HashMap<>();
        for (final ContractID conid : conids) {
            final Double iv = request.getImpliedVolatility(conid);
            final ContractParameterIf cp = request.getContractParam(conid);
            final Expiry expiry = cp == null ? null : cp.getExpiry();
            // The price is sent only when an implied volatility is given, else NaN, and the yield
            // is NaN when the contract has no parameters or no expiry.
            params.put(conid, new DynPscanParams(Doubles.notNull(iv), iv == null ? Double.NaN : Doubles.notNull(request.getPrice(conid)),
                    expiry == null ? Double.NaN : request.getOptExModelYield(cp.getUnderlyingConid(), expiry)));
        }
        return params;
    }

    @Override
    public void onTPSReady(final PscanServerType serverType, final String sid, final List<TheoreticalPriceSet> tpsList) {
        synchronized (this) {
            if (finished) {
                return;
            }
            // Replies are routed by request id, and replies for other ids return without a
            // completion check.
            if (requestId.equals(sid)) {
                for (final TheoreticalPriceSet tps : tpsList) {
                    primaryTps.put(tps.getConid(), tps);
                    outstandingPrimary.remove(tps.getConid());
                }
            } else if ((requestId + SECONDARY_SUFFIX).equals(sid)) {
                for (final TheoreticalPriceSet tps : tpsList) {
                    secondaryTps.put(tps.getConid(), tps);
                    outstandingSecondary.remove(tps.getConid());
                }
            } else {
                return;
            }
        }
        // finishIfComplete takes the lock again itself, and finish does its calls into the
        // transporter, timer and executor outside it.
        finishIfComplete();
    }

    @Override
    public void onTPSRejected(final PscanServerType serverType, final String sid, final ContractID conid, final String rejectionReason) {
        synchronized (this) {
            if (finished) {
                return;
            }
            if (requestId.equals(sid)) {
                outstandingPrimary.remove(conid);
            } else if ((requestId + SECONDARY_SUFFIX).equals(sid)) {
                outstandingSecondary.remove(conid);
            } else {
                return;
            }
            // The reason is recorded for either request id, so a contract rejected under both
            // keeps the later reason.
            exclusions.put(conid, "Rejected pscan: " + rejectionReason);
        }
        finishIfComplete();
    }

    @Override
    public void onClosingVolReady(final PscanServerType serverType, final Map<ContractID, Double> volumes) {
    }

    private void finishIfComplete() {
        final boolean complete;
        synchronized (this) {
            complete = outstandingPrimary.isEmpty() && outstandingSecondary.isEmpty();
        }
        // A canceled or failed state also ends the collection at the next reply, and finish then
        // skips the callback.
        if (complete || isStopped()) {
            finish();
        }
    }

    private void timedOut() {
        synchronized (this) {
            if (finished) {
                return;
            }
            // Logs the contracts still missing, after which finish delivers whatever has arrived.
            LogWriter.Warn(this, requestId, "pscan collection timed out", outstandingPrimary, outstandingSecondary);
        }
        finish();
    }

    private boolean isStopped() {
        final RequestState s = state.get();
        return s == RequestState.Canceled || s == RequestState.Failed;
    }

    private void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            // Setting the flag under the lock lets only one of the reply, rejection and timer
            // paths continue past this point.
            finished = true;
        }
        if (transporter != null) {
            transporter.removePscanTransporterObserver(this);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (!isStopped()) {
            // The callback runs on the executor rather than on the transporter or timer thread.
            executor.execute(() -> onCollected.accept(this));
        }
    }

    /** The dynamic subscriptions made for the collection, for debugging. */
    Set<DynPsSubscription> collectedResults() {
        // Returns the live synchronized set, not a copy.
        return subscriptions;
    }
}

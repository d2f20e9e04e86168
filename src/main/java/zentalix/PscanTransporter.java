package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.concurrent.DaemonThreadFactory;
import com.ib.jolt.util.concurrent.MoreExecutors;
import com.ib.jolt.util.concurrent.PoolThreadFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import bravania.OdmRequestRegisterITF.HttpRequestMethod;
import bravania.OdmTransporterITF;

import calvarel.Directory;
import calvarel.IaAdapterIf;
import calvarel.IaHttpConnectionIf;
import calvarel.ia.PriceScan;
import calvarel.ia.TheoreticalPriceSet;

import zentalix.DynPsConstants.PscanEncode;
import zentalix.DynPsConstants.PscanEncodeFormat;

import zenlavan.ByteArrayList;

/**
 * Implements {@link PscanTransporterITF} by downloading theoretical price sets and closing volatilities from the pscan
 * server over HTTP or raw TCP.
 */
public final class PscanTransporter implements EnlargedCLSPscanTransporterITF {

    /** Presents the raw messages in system.out. (Added by command line variable: -Drisknav.debug.pscan.messages=true) */
    public static final boolean debugMessages = "true".equals(System.getProperty("risknav.debug.pscan.messages"));

    /**
     * Shared by all instances, it numbers every download attempt; the number goes to buildRequest
     * as the request sequence id and appears in the cancel log.
     */
    private static final AtomicLong sequenceCounter = new AtomicLong( 0 );
    /**
     * Shared counter that gives each instance the id used in its thread names, its retry timer
     * name and toString.
     */
    private static final AtomicLong instanceCounter = new AtomicLong( 0 );
    /** Enable / disable service mechanism. */
    private static final boolean enabled = true;
    /** Max cmds in a request. It is logically possible to use more cmds in a batch, but we better to use down load limit to avoid huge batch. */
    private static final int batchSize = 100;
    /** Max cmds when paced. */
    private static final int pacingLimit = 200;
    /** Starting point of the pause. */
    private static final long initialWaitMillis = 500;
    /** Max value of the pause. */
    private static final long maxWaitMillis = TimeUnit.MINUTES.toMillis( 1L );
    /** Idle time for the downloader threads. */
    private static final long keepAliveSeconds = 30;
    /** Random px pause value. */
    private static final int shortJitterMillis = 5000;
    /** Random px pause value. */
    private static final int mediumJitterMillis = 10000;
    /** Random px pause value. */
    private static final int longJitterMillis = 20000;
    /** Buffer size for reading the pscan response. */
    private static final int readBufferSize = 512 * 1024;
    /** Max count of re-tries. */
    private static final int maxRetries = 3;
    /**
     * Count of failed URL lookups above which initWithRetries draws its jitter from the widest
     * range.
     */
    private static final int maxAbortiveLookups = 5;
    private static final long baseDelayMillis = 100;
    /**
     * Static, so a psfmt override read by resolveUrl in any instance changes the format of later
     * requests of every instance.
     */
    private static PscanEncodeFormat encodeFormat = PscanEncodeFormat.ENCODE_FMT_SHAREUNDER;

    /**
     * Taken once per instance from instanceCounter, so the first transporter created gets 1.
     */
    private final long instanceId = instanceCounter.incrementAndGet();
    /** Keeps info about CLS download speed. */
    private final PscanTransporter$ServerDownloadingState clsState = new PscanTransporter$ServerDownloadingState();
    /** Keeps info about dynamic variance download speed. */
    private final PscanTransporter$ServerDownloadingState dynState = new PscanTransporter$ServerDownloadingState();
    /**
     * Synchronized so observers can be added or removed while notifications run; the constructor
     * registers a LoggingObserver in every instance.
     */
    private List<PscanTransporterObserverITF> observers = Collections.synchronizedList(new ArrayList<PscanTransporterObserverITF>());

    /**
     * Runs processSubscriptions passes for every server type other than DYNAMIC, as chosen by
     * executorFor.
     */
    private final ExecutorService clsExecutor;
    /**
     * Runs processSubscriptions passes for the DYNAMIC type, so the two server types drain their
     * queues on separate threads.
     */
    private final ExecutorService dynExecutor;
    /**
     * Runs both the initWithRetries loop and every observer notification, so notifications are
     * submitted behind a lookup that is still retrying.
     */
    private final ExecutorService notifierExecutor;
    /**
     * Daemon timer for the per-contract retries scheduled by readResponse; destroy cancels it, and
     * a cancelled java.util.Timer rejects new schedule calls with IllegalStateException.
     */
    private final Timer retryTimer = new Timer( "IA-Pricescan-Retrial-" + Long.toString( instanceId ), true );

    /**
     * Pending DYNAMIC subscriptions, taken from the head by processSubscriptions and refilled at
     * the tail when a batch has to be sent again.
     */
    private final List<DynPsSubscriptionITF> dynSubscriptions = Collections.synchronizedList( new ArrayList<DynPsSubscriptionITF>() );
    /**
     * Pending subscriptions of every other server type, price scans and closing vols alike.
     */
    private final List<DynPsSubscriptionITF> clsSubscriptions = Collections.synchronizedList( new ArrayList<DynPsSubscriptionITF>() );

    /**
     * Synchronized map holding the last doubled retry delay of each conid/sid pair. It is written by
     * the downloader threads and cleared in destroy.
     */
    private final Map<ConidWithSid, Long> lastRetryDelays = Collections.synchronizedMap( new HashMap<ConidWithSid, Long>() );

    /**
     * Passed into every PsRequestMessage together with clientVersion.
     */
    private final String clientName;
    private final String clientVersion;

    /**
     * Volatile because downloader threads read it through usedURL while initialize, reinitialize
     * and destroy replace it; null means no usable server, and downloadPrices then requeues or
     * rejects its batch depending on the state.
     */
    private volatile Properties serverProperties;
    /**
     * Set to -1 by an HTTP override URL and to the parsed port by a host:port override; without an
     * override it keeps its previous value, 0 at first.
     */
    private int serverPort;
    /**
     * Chooses HTTP or raw TCP in downloadPrices, buildRequest and readResponse; only an override
     * URL in initialize changes it.
     */
    private boolean useHttp = true;
    /**
     * Wire encoding used both to build requests and to parse responses; resolveUrl may replace it
     * from the server properties.
     */
    private PscanEncode encode = PscanEncode.XDR;

    /**
     * Volatile because request methods and downloader threads read it without taking the instance
     * lock.
     */
    private volatile State state = State.Initializing;
    /**
     * Failed URL lookups since the last success; initWithRetries uses it to choose the jitter
     * range and initialize resets it.
     */
    private long lookupAttempts = 0;
    /**
     * Pause before the next URL lookup; doubled and jittered after each failure, reset to
     * initialWaitMillis by a successful initialize.
     */
    private long backoffMillis = initialWaitMillis;

    /**
     * Constructor for {@link PscanTransporterITF}.
     * @param clientName name of acquiring client
     * @param clientVersion version of acquiring client
     */
    public PscanTransporter(final String clientName, final String clientVersion, final ThreadGroup parentTG) {
        super();

        this.clientName = clientName;
        this.clientVersion = clientVersion;
        // The instance id keeps the thread names of several transporters in the same thread group
        // apart.
        final String extendedName = Long.toString( instanceId );

        // All three executors are built before the init task is submitted below, because
        // initialize may start downloads on the downloader executors.
        clsExecutor = MoreExecutors.newOptionalSingleThreadExecutor( keepAliveSeconds, TimeUnit.SECONDS,
                new DaemonThreadFactory( new PoolThreadFactory( parentTG, "IA-CLS-Pricescan-Downloader-" + extendedName ) ) );
        dynExecutor = MoreExecutors.newOptionalSingleThreadExecutor( keepAliveSeconds, TimeUnit.SECONDS,
                new DaemonThreadFactory( new PoolThreadFactory( parentTG, "IA-DYN-Pricescan-Downloader-" + extendedName ) ) );
        notifierExecutor = MoreExecutors.newOptionalSingleThreadExecutor( keepAliveSeconds, TimeUnit.SECONDS,
                (new DaemonThreadFactory( new PoolThreadFactory( parentTG, "IA-Pricescan-Notifier-" + extendedName ) )) );

        // The lookup runs asynchronously, so the constructor returns with the state still
        // Initializing; requests made meanwhile stay queued until initialize reaches OK.
        notifierExecutor.execute( new Runnable() {
            @Override
            public void run() {
                initWithRetries();
            }
        } );

        // Registered here, so each transporter logs its notifications through a LoggingObserver
        // besides any observers added later.
        addPscanTransporterObserver( new LoggingObserver( this ) );
    }

    /**
     * Destruction.
     */
    @Override
    public synchronized void destroy() {
        LogWriter.Info( this, "Destroying" );

        // Set first so that request methods, initialize and initWithRetries, which all check for
        // Destroyed, stop queuing or starting work from here on.
        state = State.Destroyed;
        // Queued subscriptions are dropped without any error notification to their requesters.
        dynSubscriptions.clear();
        clsSubscriptions.clear();

        // shutdownNow interrupts running tasks; pause and initWithRetries only log such
        // interrupts, and initWithRetries ends through initialize's Destroyed check.
        MoreExecutors.shutDownNowWithoutExceptions( clsExecutor );
        MoreExecutors.shutDownNowWithoutExceptions( dynExecutor );
        MoreExecutors.shutDownNowWithoutExceptions( notifierExecutor );
        retryTimer.cancel();
        // Cleared after the timer is cancelled, so no scheduled retry is left to refer to these
        // delays.
        lastRetryDelays.clear();

        // With null properties any later downloadPrices call rejects its batch, since the state is
        // no longer Initializing.
        serverProperties = null;
    }

    /**
     * Re-inits the state machine.
     */
    private synchronized void reinitialize() {

        // Only an OK transporter is reset; during a lookup, after Failed or after destroy this
        // does nothing, so several callers in a row start at most one new lookup.
        if (state != State.OK)
            return;

        state = State.Initializing;
        // Cleared so that downloadPrices requeues batches instead of sending them until the new
        // lookup succeeds.
        serverProperties = null;

        // Runs on the notifier executor like the first lookup, so the instance lock is not held
        // during its sleeps.
        notifierExecutor.execute( new Runnable() {
            @Override
            public void run() {
                initWithRetries();
            }
        } );
    }

    /**
     * Retries the initialization with growing, randomized pauses until it succeeds.
     */
    @SuppressWarnings( "synthetic-access" )
    private void initWithRetries() {
        // The lock is taken only while initialize runs, so destroy and reinitialize are not
        // blocked by the sleeps.
        if ( state == State.Destroyed ) {
            LogWriter.Warn( this, "Already destroyed PscanTransporter" );
            return;
        }

        // Used only for the jitter that spreads the lookup retries of many clients over time.
        final Random serverLookupRandom = new Random();

        // initialize returns true on success, on the terminal "Missing IA" failure and once
        // destroyed, so the loop ends in each of these states.
        while ( !initialize() ) {
            // serverProperties is set here, because initialize only returns false after assigning
            // it; lookupAttempts still holds the count before this failure.
            LogWriter.Warn( this, "Abortive PSCAN URL lookup!", lookupAttempts, serverProperties.getProperty("ERROR") );

            // With the defaults the first three failures sleep 500, 1000 and 2000 ms. The jitter
            // is drawn below 5000 ms at the third failure, below 10000 at the fourth and fifth,
            // and below 20000 from the sixth on.
            lookupAttempts++;
            try {
                Thread.sleep( backoffMillis );
                // The doubling is capped at one minute before the jitter is added, so a pause can
                // exceed the cap by up to the jitter, and the added jitter is doubled again at the
                // next failure.
                backoffMillis = Math.min( backoffMillis * 2, maxWaitMillis );
                long jitterMillis = 0;
                // the more attempts failed, the wider the random spread among the servers
                if ( lookupAttempts > maxAbortiveLookups )
                    jitterMillis = serverLookupRandom.nextInt( longJitterMillis );
                else if ( lookupAttempts > maxRetries )
                    jitterMillis = serverLookupRandom.nextInt( mediumJitterMillis );
                else if ( lookupAttempts > 2 )
                    jitterMillis = serverLookupRandom.nextInt( shortJitterMillis );

                backoffMillis += jitterMillis;
            } catch ( InterruptedException e ) {
                // An interrupt skips the rest of the pause and the backoff growth; the loop goes
                // straight on to the next lookup.
                LogWriter.Warn( this, e );
            }
        }
    }

    /**
     * Init the transporter.
     */
    private synchronized boolean initialize() {

        // Returning true here ends the initWithRetries loop of a destroyed transporter.
        if ( state == State.Destroyed )
            return true;

        // Guards against a second queued init task running after the first one succeeded.
        if ( state == State.OK ) {
            LogWriter.Info( this, "Already initialized service..." );
            return true;
        }

        // Without an IA adapter the lookup is not retried: Failed can only be left by destroy, and
        // the next download pass rejects every queued subscription.
        final IaAdapterIf iaAdapter = Directory.getInstance().getIaAdapter();
        if ( iaAdapter == null ) {
            LogWriter.Error( this, "Missing IA!" );
            state = State.Failed;
            return true;
        }

        serverProperties = iaAdapter.getPscanSrvURL();

        // no pscan URL, let's use the failover
        if ( serverProperties == null ) {
            LogWriter.Warn( this, "Missing IA pscan URL!" );
            // An empty Properties lets the override check run; without an override URL this
            // attempt then returns false and is retried.
            serverProperties = new Properties();
        }

        // resolveUrl applies any encoding override before the URL is chosen, so the encoding of
        // the new lookup is in place before downloads restart.
        String serverUrl = resolveUrl();

        LogWriter.Info( this, "PscanTransporter encodingFormat: " + encodeFormat.getCode() );
        if ( serverUrl == null ) {
            // Without an override the adapter's URL property is used as is, and useHttp and
            // serverPort keep their current values.
            serverUrl = serverProperties.getProperty( "URL" );
        } else {
            LogWriter.Info( this, "Using custom pscan URL", serverUrl );
            serverProperties.setProperty( "URL", serverUrl );

            // Any URL starting with http, in any letter case, goes over HTTP; anything else is
            // read as host:port, e.g. pscanhost:9000 becomes URL pscanhost and port 9000 over raw
            // TCP.
            useHttp = serverUrl.toLowerCase().startsWith( "http" );
            if ( useHttp ) {
                serverPort = -1;
            } else {
                final String[] split = serverUrl.split( ":" );
                serverProperties.setProperty( "URL", split[0] );
                serverPort = Integer.parseInt( split[1] );
            }
        }

        // we had a pscan URL
        if ( serverUrl == null )
            return false;

        LogWriter.Info( this, "pscansrv transporter is initialized", serverProperties, serverPort, encode, (useHttp ? "http" : "raw tcp") );

        // Resetting the lookup counters makes the next reinitialize start again from a 500 ms
        // pause without jitter.
        state = State.OK;
        lookupAttempts = 0;
        backoffMillis = initialWaitMillis;

        // Queues filled while Initializing are drained from here, since passes started earlier
        // returned without taking anything.
        if ( clsSubscriptions.size() > 0 ) {
            startDownload( PscanServerType.CLS );
        }

        if ( dynSubscriptions.size() > 0 ) {
            startDownload( PscanServerType.DYNAMIC );
        }

        return true;
    }

    /**
     * Applies the debug overrides of the encoding and the encoding format.
     * @return the custom pscan server URL of the server properties, or {@code null}
     */
    private String resolveUrl() {
        // The encoding and URL overrides come from the server properties, while the format
        // override below is read from the system properties.
        final String encodeStr = serverProperties.getProperty( "risknav.debug.pscansrv.encode", encode.name() ).toUpperCase();
        final String resolvedUrl = serverProperties.getProperty( "risknav.debug.pscansrv" );

        // check for encode type, string or xdr
        try {
            // An unknown name makes valueOf throw, and the previous encoding stays in place.
            encode = PscanEncode.valueOf( encodeStr );
            LogWriter.Info( this, "PscanTransporter encoding: " + encode );
        } catch ( Exception e ) {
            LogWriter.Warn( this, "Abortive trying to override encoding to ", encodeStr, "using default:", encode );
        }

        // check for encoding format
        final String psfmt = System.getProperty( "risknav.debug.pscansrv.psfmt" );
        try {
            if ( psfmt != null ) {
                // A non-numeric value fails in parseInt and leaves the current format; a valid one
                // changes the static format of all instances.
                encodeFormat = PscanEncodeFormat.getEncodeFormat( Integer.parseInt( psfmt ) );
            }
        } catch ( Exception e ) {
            LogWriter.Warn( this, "Abortive trying to override encoding to ", encodeStr, "using default:", encode );
        }

        // Null when the server properties carry no risknav.debug.pscansrv entry, which makes
        // initialize fall back to the URL property.
        return resolvedUrl;
    }

    /**
     * Splits the contracts into chunks of at most batchSize (100) entries, queues one
     * DynPsSubscription per chunk and starts a pass; for 250 contracts, subscriptions of 100, 100
     * and 50 contracts are queued and returned. A destroyed transporter returns an empty set and
     * queues nothing.
     */
    @Override
    public Set<DynPsSubscription> requestTps(PscanServerType serverType, final String sid, final Expiry setBaseDate,
			final Double undPrice, final Map<ContractID, DynPscanParams> conIdMap, final DomainRangeSpec rangeSpec) {
        // A null base date is logged as NOW.
        LogWriter.Info( this, serverType, sid, (setBaseDate == null ? "NOW" : setBaseDate.toYYYYMMDD()), undPrice, rangeSpec, conIdMap );
        if ( state == State.Destroyed ) {
            LogWriter.Warn( this, "Already destroyed PscanTransporter" );
            return Collections.emptySet();
        }

        final Set<DynPsSubscription> subscriptions = Sets.newHashSet( conIdMap.size() );

        for ( Map<ContractID, DynPscanParams> chunk : partition( conIdMap ) ) {
            if ( chunk.size() > 0 ) {
                final DynPsSubscription newSubscription = new DynPsSubscription( serverType, sid, setBaseDate, undPrice, chunk, rangeSpec );
                subscriptionsFor( serverType ).add( newSubscription );
                subscriptions.add( newSubscription );
            }
        }

        // A pass is started even when nothing was queued; processSubscriptions then returns at
        // once on an empty queue.
        startDownload( serverType );

        return subscriptions;
    }

    @Override
    public void requestClosingVols(final PscanServerType serverType, final Set<ContractID> contracts) {
        if ( state == State.Destroyed ) {
            LogWriter.Warn( this, "Already destroyed PscanTransporter" );
            return;
        }

        // All contracts go into a single CLVolSubscription, without the batchSize split used by
        // requestTps.
        subscriptionsFor( serverType ).add( new CLVolSubscription( serverType, contracts ) );
        startDownload( serverType );
    }

    @Override
    public void requestTps(PscanServerType serverType, final String sid, final Expiry setBaseDate, final Double undPrice, final Set<ContractID> contracts,
            final DomainRangeSpec rangeSpec) {
        // Every contract gets DynPscanParams.NULL_PARAM through toDynParams.
        requestTps( serverType, sid, setBaseDate, undPrice, toDynParams( contracts ), rangeSpec );
    }

    @Override
    public void requestTps(final PscanServerType serverType, final String sid, final Set<ContractID> contracts) {
        // No base date, no underlying price and the default range spec.
        requestTps( serverType, sid, (Expiry) null, null, toDynParams( contracts ), DomainRangeSpec.DEFAULT );
    }

    private Map<ContractID, DynPscanParams> toDynParams(final Set<ContractID> contracts) {
        // An empty set gives an empty map, which queues no subscription.
        final Map<ContractID, DynPscanParams> result = Maps.newHashMap( contracts.size() );
        for ( ContractID contract : contracts ) {
            result.put( contract, DynPscanParams.NULL_PARAM );
        }
        return result;
    }

    @Override
    public void addPscanTransporterObserver(final PscanTransporterObserverITF observer) {
        // Null observers are ignored rather than stored in the list.
        if ( observer != null ) {
            observers.add( observer );
        }
    }

    @Override
    public void removePscanTransporterObserver(final PscanTransporterObserverITF observer) {
        if ( observer != null ) {
            observers.remove( observer );
        }
    }
    
    /**
     * Notifies the observers.
     */
    private void notifyPriceSets(PscanServerType serverType, final String sid, final List<TheoreticalPriceSet> priceSets) {
        // All price sets of one sid go to observers as one TpsReadyNotifier task, run on the
        // notifier executor rather than the downloader thread.
        notifierExecutor.execute( new TpsReadyNotifier( this, serverType, sid, priceSets ) );
    }

    /**
     * Notifies the observers.
     */
    private void notifyError(PscanServerType serverType, final String sid, final ContractID contract, final String message) {
        // One task per rejected contract, in submission order with the other notifications.
        notifierExecutor.execute( new TpsRejectedNotifier( this, serverType, sid, contract, message ) );
    }

    /**
     * Notifies the observers.
     */
    private void notifyVolumes(PscanServerType serverType, final Map<ContractID, Double> vols) {
        // All vols of one CL_VOL command are delivered together in a single task.
        notifierExecutor.execute( new ClosingVolNotifier( this, serverType, vols ) );
    }

    /**
     * Returns the executor for the server type.
     * @param serverType The server type of the pscan.
     * @return the executor service.
     */
    private Executor executorFor(PscanServerType serverType) {
        // Every type other than DYNAMIC maps to the CLS executor; subscriptionsFor follows the
        // same rule, so a type's pass always drains the queue that type filled.
        return PscanServerType.DYNAMIC == serverType ? dynExecutor : clsExecutor;
    }

    /**
     * Returns the subscriptions' list.
     * @param serverType The type of pscan server.
     * @return the list of subscriptions
     */
    private List<DynPsSubscriptionITF> subscriptionsFor(PscanServerType serverType) {
        return PscanServerType.DYNAMIC == serverType ? dynSubscriptions : clsSubscriptions;
    }

    /**
     * Starts downloading for the server.
     */
    private void startDownload(final PscanServerType serverType) {
        // Each call submits a new pass; passes of one type share a queue, so a pass that finds the
        // queue already drained returns at once.
        executorFor( serverType ).execute( new Runnable() {
            @SuppressWarnings( "synthetic-access" )
            @Override
            public void run() {
                processSubscriptions( serverType );
            }
        } );
    }

    /**
     * Downloads the pending subscriptions of the server type in paced batches.
     */
    private void processSubscriptions(PscanServerType serverType) {
        final List<DynPsSubscriptionITF> subscriptions = subscriptionsFor( serverType );

        // An empty queue ends the pass before the state is even checked.
        if ( subscriptions.size() == 0 )
            return;

        // After a lookup without IA adapter every queued subscription is removed, and each of its
        // contracts gets a Failed PSCAN init! error.
        if ( state == State.Failed ) {
            List<DynPsSubscriptionITF> oops = new ArrayList<DynPsSubscriptionITF>();
            while ( subscriptions.size() > 0 )
                oops.add( subscriptions.remove( 0 ) );
            if ( oops.size() > 0 )
                notifyErrorForAll( serverType, oops, "Failed PSCAN init!" );
            return;
        }

        // While Initializing or Destroyed the queue is left untouched; initialize starts a new
        // pass once it reaches OK.
        if ( state != State.OK ) {
            LogWriter.Warn( this, "Pscan is not initialized!", serverType, "Pending subscriptions", subscriptions.size() );
            return;
        }

        final PscanTransporter$ServerDownloadingState downloadingState = stateFor( serverType );

        // Subscriptions with their own sid are sent as they are, while closing-vol (_V) and
        // closing (_C) subscriptions are merged into one contract set each per batch.
        List<DynPsSubscriptionITF> pendingCalls = new ArrayList<DynPsSubscriptionITF>();
        // Weight of the current batch: one unit per price-scan contract and 0.1 per closing-vol
        // contract. Three queued subscriptions of 100 contracts send a batch after the third (300
        // is above 200), while two of 100 wait for the queue to empty, since 200 is not above
        // pacingLimit.
        double cost = 0;
        Set<ContractID> clsContracts = null;
        Set<ContractID> dynConids = null;

        while ( subscriptions.size() > 0 ) {

            // Pacing is timed from the moment this subscription is taken, so the time spent
            // sending the batch counts against the wanted wait.
            final long startTime = System.currentTimeMillis();
            final DynPsSubscriptionITF r = subscriptions.remove( 0 );

            // A null entry adds nothing to the batch but still goes through the backoff check
            // below.
            if ( r != null ) {
                boolean vol = "_V".equals( r.getSid() );
                if ( vol ) {
                    cost += 0.1 * r.getConids().size();
                    if ( clsContracts == null )
                        clsContracts = new HashSet<ContractID>( r.getConids() );
                    else
                        clsContracts.addAll( r.getConids() );
                } else {

                    vol = "_C".equals( r.getSid() );
                    if ( vol ) {
                        cost += r.getConids().size();
                        if ( dynConids == null )
                            dynConids = new HashSet<ContractID>( r.getConids() );
                        else
                            dynConids.addAll( r.getConids() );
                    } else {
                        cost += r.getConids().size();
                        pendingCalls.add( r );
                    }

                }
                if ( cost > pacingLimit || subscriptions.size() == 0 ) {
                    if ( clsContracts != null ) {
                        // All closing-vol contracts of the batch go out as one CLVolSubscription,
                        // and duplicates collapse in the set.
                        pendingCalls.add( new CLVolSubscription( serverType, clsContracts ) );
                        clsContracts = null;
                    }
                    if ( dynConids != null ) {
                        // Merged closing contracts are sent under sid _C with the default range
                        // spec, which is the sid indexBySid uses to match their answers.
                        pendingCalls.add( new DynPsSubscription( serverType, "_C", dynConids,
                                DomainRangeSpec.DEFAULT ) );
                        dynConids = null;
                    }
                    if ( pendingCalls.size() > 0 ) {
                        // Batches that fail are put back on this same queue by downloadPrices, so
                        // this while loop takes them up again.
                        downloadPrices( serverType, pendingCalls, 0 );
                        // The wanted pause minus the time already spent: with 1000 ms pacing and a
                        // 300 ms download the pass sleeps 700 ms, and a download slower than the
                        // pacing value means no sleep.
                        final long waitTime = downloadingState.waitTimeMillis + startTime - System.currentTimeMillis();
                        LogWriter.Debug( this, "Paced", serverType, waitTime );
                        pause( waitTime );
                    }
                    pendingCalls.clear();
                    cost = 0;
                }
            }

            // after a long waiting and no answer the server is resetted
            if ( !downloadingState.errorLevel ) {
                // Postfix decrement: the test sees the old value, so with backOff 2 the pass waits
                // twice and resets on the third iteration, leaving the counter at -1 until reset.
                if ( downloadingState.backOff-- > 0 ) {
                    final long waitTime = downloadingState.backOffMillis + startTime - System.currentTimeMillis();
                    LogWriter.Info( this, "Wait before next attempt", serverType, waitTime, downloadingState.backOff );
                    pause( waitTime );
                } else {
                    // When the counter is spent, the download state is reset and the server lookup
                    // is repeated; reinitialize only acts while the state is still OK.
                    downloadingState.reset();
                    reinitialize();
                }
            }
        }
    }

    private void pause(long waitTimeMillis) {
        // Non-positive waits occur when the work already took longer than the wanted pause, and
        // return at once.
        if ( waitTimeMillis <= 0 )
            return;

        try {
            Thread.sleep( waitTimeMillis );
        } catch ( InterruptedException e ) {
            // The interrupt is logged and swallowed, so the caller goes on without the rest of the
            // wait.
            LogWriter.Warn( this, "Interrupted" );
        }
    }

    /**
     * Sends the subscriptions to the pscan server and processes the response.
     * @param serverType The type of pscan server.
     * @param subscriptions The list of the values.
     * @param countOfRetries The number of retries done after HTTP header problems; the first call passes {@code 0}.
     */
    private void downloadPrices(PscanServerType serverType, final List<DynPsSubscriptionITF> subscriptions, int countOfRetries) {

        // Timestamps stay 0 for steps that are not reached; the summary log still subtracts them.
        long timeDownloadStarted = 0;
        long timeFormedRequest = 0;
        long timeAfterWriteRequest = 0;
        int sizeOfRequest = 0;
        long[] statistics = null;

        LogWriter.Info( this, "Download start", serverType, (subscriptions == null ? "-" : subscriptions.size()), countOfRetries );

        // Read once, so the whole attempt uses one properties object even if reinitialize or
        // destroy replaces the field meanwhile.
        final Properties serverProps = usedURL();
        final PscanTransporter$ServerDownloadingState downloadingState = stateFor( serverType );
        final String sequenceNo = Long.toString( sequenceCounter.getAndIncrement() );

        if ( serverProps == null ) {
            if ( state == State.Initializing ) {
                // we have to try again later, no request was sent to any pscansrv before init.
                subscriptionsFor( serverType ).addAll( subscriptions );
                startDownload( serverType );
            } else {
                // normally we shouldn't be here, let's notify the requesters in any way.
                notifyErrorForAll( serverType, subscriptions, "Missing pscansrv URL" );
            }
            return;
        }

        timeDownloadStarted = System.currentTimeMillis();

        try {
            if ( useHttp ) {
                // HTTP connection
                IaHttpConnectionIf connection = null;

                try {

                    // Forming request
                    final String request = buildRequest( serverType, subscriptions, sequenceNo );
                    // An empty request means nothing to send: the batch is dropped without
                    // notifications and without the summary log.
                    if ( request.isEmpty() ) {
                        LogWriter.Info( this, "Download cancelled with sequence:", sequenceNo );
                        return;
                    }
                    // creating http connection
                    connection = Directory.getInstance().createIaHttpConnection();

                    // The POST target comes from the properties captured above.
                    connection.createRequest( HttpRequestMethod.POST, serverProps );

                    if ( debugMessages || (OdmTransporterITF.DEBUG_ONDEMAND_VAR_QUERIES) ) {
                        System.out.println( "==> PscanTransporter request " + serverType + " (" + request.length() + ") " + subscriptions );
                        System.out.println( request );
                    }

                    final int writtenPayloadSize = connection.setPayload( request );
                    LogWriter.Info( this, "Pscan request is sent", writtenPayloadSize, "bytes" );
                    timeFormedRequest = System.currentTimeMillis();
                    sizeOfRequest = writtenPayloadSize;

                    // The code below treats a code of -1 as an unreadable HTTP header, 401 as lost
                    // authorization and anything else but 200 as a server error.
                    final int responseCode = connection.getResponseCode();
                    timeAfterWriteRequest = System.currentTimeMillis();

                    // 401 Unauthorized error
                    if ( responseCode == HttpURLConnection.HTTP_UNAUTHORIZED ) {
                        LogWriter.Warn( this, "Denied service because of unauthorized connection!" );

                        // re-initialize and queue the subscriptions again
                        reinitialize();
                        subscriptionsFor( serverType ).addAll( subscriptions );
                    } else if ( responseCode != HttpURLConnection.HTTP_OK ) {
                        // not 200 OK
                        final String message = connection.getResponseAsString();

                        String responseErrorMsg;
                        int nextRetryCount;

                        // A -1 code is retried at once by recursion up to maxRetries times: calls
                        // with 0, 1 and 2 retry with 1, 2 and 3, and the call with 3 falls through
                        // to the error below. The connection is closed before the nested call, and
                        // the finally block closes it again.
                        if ( responseCode == -1 ) {
                            if ( countOfRetries < maxRetries ) {
                                final int nextRetry = countOfRetries + 1;
                                LogWriter.Warn( this, "HTTP header problem, retry " + nextRetry );
                                Destroyables.silentClose( connection );
                                downloadPrices( serverType, subscriptions, nextRetry );
                                return;
                            }
                            responseErrorMsg = "HTTP header problem / Max trying no is occured.";
                            nextRetryCount = countOfRetries;
                        } else {
                            responseErrorMsg = String.format( "HTTPResponse[code: %d, length: %d, message: '%s']", responseCode,
                                    request.length(), message );
                            // This retry count is only logged. When no error is sent, the batch
                            // is queued again.
                            nextRetryCount = downloadingState.getNextRetryCount();
                        }

                        final String responseError = "No of retries: " + nextRetryCount;

                        // Observers get the error when the download state is at its error level or
                        // the header retries are used up, so the -1 path after three retries
                        // always ends here; otherwise the batch is requeued with a doubled wait.
                        if ( downloadingState.isErrorLevel() || countOfRetries == maxRetries ) {
                            LogWriter.Error( this, responseErrorMsg, responseError );
                            String errorMessage = "Error during server (" + serverProps + ") connection: " + responseCode + " / "
                                    + message;
                            notifyErrorForAll( serverType, subscriptions, errorMessage );
                        } else {
                            LogWriter.Warn( this, responseErrorMsg, responseError );
                            increaseWaitTime( serverType, subscriptions );
                        }
                    } else if ( connection.getContentLength() == 0 ) {
                        LogWriter.Warn( this, "Missing content!" );
                        increaseWaitTime( serverType, subscriptions );
                    } else {
                        // A non-empty answer resets the backoff state before parsing, so a partly
                        // answered batch still counts as a success for pacing.
                        downloadingState.reset();

                        // ideal case
                        statistics = readResponse( serverType, connection.getResponseContent(), subscriptions, request );
                    }

                } finally {
                    Destroyables.silentClose( connection );
                }
            } else {
                Socket socket = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    // The raw path has no header retries or status codes; any IOException from
                    // connecting, writing or reading requeues the batch below.
                    final String request = buildRequest( serverType, subscriptions, sequenceNo );

                    if ( request.isEmpty() ) {
                        LogWriter.Info( this, "Download cancelled with sequence:", sequenceNo );
                        return;
                    }

                    // On this path the URL property holds only the host part and serverPort its
                    // port, both split off by initialize.
                    socket = new Socket( serverProps.getProperty( "URL" ), serverPort );
                    outputStream = socket.getOutputStream();
                    writeRequest( serverType, subscriptions, outputStream, request );

                    timeFormedRequest = System.currentTimeMillis();
                    sizeOfRequest = request.getBytes().length;

                    inputStream = socket.getInputStream();
                    timeAfterWriteRequest = System.currentTimeMillis();

                    statistics = readResponse( serverType, inputStream, subscriptions, request );

                } finally {
                    Destroyables.silentClose( inputStream );
                    Destroyables.silentClose( outputStream );
                    // The socket is closed last, after both of its streams.
                    if ( socket != null )
                        socket.close();
                }
            }

        } catch ( UnknownHostException e ) {
            // UnknownHostException is a subclass of IOException and must be caught first; both
            // requeue the batch with a doubled wait.
            LogWriter.Error( this, e );
            increaseWaitTime( serverType, subscriptions );
        } catch ( IOException e ) {
            LogWriter.Error( this, e );
            increaseWaitTime( serverType, subscriptions );
        }

        long allTime = System.currentTimeMillis();

        StringBuilder b = new StringBuilder();

        b.append( "Dynspssrv " ).append( (subscriptions == null ? "-" : subscriptions.size()) ).append( " " ).append( serverType );
        b.append( " commands" );
        b.append( " | request " ).append( sizeOfRequest ).append( " bytes" );
        b.append( " / " ).append( (timeFormedRequest - timeDownloadStarted) ).append( " ms" );
        b.append( " | response " ).append( (timeAfterWriteRequest - timeFormedRequest) ).append( " ms" ).append( " | " );
        // statistics stays null whenever no answer was parsed, e.g. after a requeue or an error
        // notification.
        if ( statistics != null ) {
            b.append( "downloaded " ).append( statistics[0] ).append( " bytes" );
            b.append( " / " ).append( statistics[1] ).append( " ms" );
            b.append( " | parsed " ).append( statistics[2] ).append( " ms" ).append( " | " );
        } else
            b.append( "missing data! | " );

        b.append( "Total process " ).append( allTime - timeDownloadStarted ).append( " ms" );
        LogWriter.Info( this, b.toString() );
        LogWriter.Info( this, "Download end" );
    }

    /**
     * Doubles the waiting time of the server type and queues the subscriptions again.
     */
    private void increaseWaitTime(PscanServerType serverType, final List<DynPsSubscriptionITF> subscriptions) {
        // The backoff doubles up to the one-minute cap, e.g. 40000 ms becomes 60000 and stays
        // there.
        PscanTransporter$ServerDownloadingState downloadingState = stateFor( serverType );
        // Clearing errorLevel puts processSubscriptions into its backoff branch for the following
        // iterations.
        downloadingState.errorLevel = false;
        // increase wait time for next try
        downloadingState.backOffMillis = Math.min( downloadingState.backOffMillis * 2, maxWaitMillis );

        LogWriter.Warn( this, "Increased waiting time!", serverType, downloadingState.backOffMillis, downloadingState.backOff );

        // Appended at the tail, so subscriptions queued meanwhile are sent before the retried
        // batch.
        subscriptionsFor( serverType ).addAll( subscriptions );
    }

    /**
     * Reads and dispatches the pscan response; subscriptions without answer are scheduled for retrial.
     * @return A long array with 3 values:
     * <br/><code>{0}</code> number of downloaded bytes.
     * <br/><code>{1}</code> the download time in millis.
     * <br/><code>{2}</code> the parsing time in millis.
     */
    private long[] readResponse(PscanServerType serverType, final InputStream is, final List<DynPsSubscriptionITF> subscriptions, final String request)
            throws IOException {

        // over raw tcp the session end marker finishes the response, over http the end of the stream does
        boolean stopAtSessionEnd = !useHttp;

        final long[] result = new long[3];

        // Starts with 1 MiB of room and grows with reads of up to readBufferSize (512 KiB).
        final ByteArrayList responseBuffer = new ByteArrayList( 1024 * 1024 );
        final long beginTime = System.currentTimeMillis();
        int numRead;
        byte[] buffer = new byte[readBufferSize];

        // The end marker is only checked against the end of the buffer after each read, so over
        // raw TCP the loop stops once a read ends on the marker; over HTTP it reads until the end
        // of the stream.
        while ( (numRead = is.read( buffer )) != -1 ) {
            responseBuffer.add( buffer, numRead );
            if ( !stopAtSessionEnd )
                continue;
            if ( responseBuffer.endsWith( PsResponseMessage.SESSION_END ) )
                break;
        }
        final long downloadFinishedAt = System.currentTimeMillis();

        // result[0] counts the received bytes and result[1] the time the reading took.
        result[0] = responseBuffer.getSize();
        result[1] = downloadFinishedAt - beginTime;

        responseBuffer.trimToSize();
        final byte[] responseBytes = responseBuffer.getBackArray();

        buffer = null;
        final long beginResponseHandle = System.currentTimeMillis();

        // The whole response is parsed in this constructor, so result[2] times the parsing alone.
        PsResponseMessage response = new PsResponseMessage( responseBytes, encode );

        result[2] = System.currentTimeMillis() - beginResponseHandle;

        // Every requested contract starts out waiting; each answer or reject removes its key, and
        // the keys left afterwards are retried.
        Map<ConidWithSid, DynPsSubscriptionITF> waitingSubscriptions = indexBySid( subscriptions );
        // Price sets grouped by sid, so observers get one notification per sid.
        final Map<String, List<TheoreticalPriceSet>> chunks = new HashMap<String, List<TheoreticalPriceSet>>();

        loop: for ( PsResponseCommand execCmd : response.getCommandList() ) {
            switch ( execCmd.getType() ) {
                // Closing vols are matched under sid _V; dropping their retry delay lets a later
                // miss start again at 500 ms.
                case CL_VOL: // closing volatility for con-ids
                    Map<ContractID, Double> vols = execCmd.getVolByConid();

                    if ( vols.size() > 0 ) {
                        notifyVolumes( serverType, vols );
                        for ( ContractID conid : vols.keySet() ) {
                            final ConidWithSid cid = new ConidWithSid( conid, "_V" );

                            waitingSubscriptions.remove( cid );
                            lastRetryDelays.remove( cid );
                        }
                    }
                    break;
                case PRICE_SCAN:
                    List<TheoreticalPriceSet> priceSets = chunks.get( execCmd.getSid() );

                    if ( priceSets == null ) {
                        priceSets = new ArrayList<TheoreticalPriceSet>();
                        chunks.put( execCmd.getSid(), priceSets );
                    }

                    final TheoreticalPriceSet recievedTPS = execCmd.getTps();
                    // The base price type follows the server type the batch was sent to.
                    recievedTPS.setBasePriceType( serverType.getBasePriceType() );
                    priceSets.add( execCmd.getTps() );

                    // Unrequested price sets are still delivered to observers; they only skip the
                    // grid fix.
                    final DynPsSubscriptionITF psSubscription = waitingSubscriptions.remove( execCmd.getId() );

                    if ( psSubscription != null ) {
                        fixPriceScan( request, recievedTPS, psSubscription );
                    } else
                        LogWriter.Warn( this, "pscansrv published a not requested sid/conid", execCmd.getId() );
                    lastRetryDelays.remove( execCmd.getId() );
                    break;
                case REJECT:
                    // Rejects are passed on whether they were requested or not, and rejected
                    // contracts are not retried.
                    final DynPsSubscriptionITF rejectedSubscription = waitingSubscriptions.remove( execCmd.getId() );

                    if ( rejectedSubscription == null )
                        LogWriter.Warn( this, "pscansrv rejected a not requested sid/conid", execCmd.getId() );
                    lastRetryDelays.remove( execCmd.getId() );
                    notifyError( serverType, execCmd.getSid(), execCmd.getConid(), execCmd.getReason() );
                    break;
                // Contracts whose answers follow this command stay in waitingSubscriptions and are
                // therefore retried below.
                case DYNMATRIX:
                    // stops processing the remaining commands
                    break loop;
                default:
                    // Unknown commands are logged and skipped; their contracts are retried as
                    // unanswered.
                    LogWriter.Error( this, "Unknown response", execCmd.getReason() );
            }
        }

        // Notifications are sent only after the whole command list has been read.
        Iterator<Map.Entry<String, List<TheoreticalPriceSet>>> iter = chunks.entrySet().iterator();

        while ( iter.hasNext() ) {
            Map.Entry<String, List<TheoreticalPriceSet>> e = iter.next();
            notifyPriceSets( serverType, e.getKey(), e.getValue() );
        }

        // some portion of the subscription (chunks) has not arrived
        if ( waitingSubscriptions.size() > 0 ) {

            final Set<ContractID> notArrivedConids = new HashSet<ContractID>();
            // Ends as the smallest delay among all missing keys, at most maxWaitMillis, and is
            // used for the single closing-vol retry.
            long retryAfter = maxWaitMillis;

            for ( Map.Entry<ConidWithSid, DynPsSubscriptionITF> e : waitingSubscriptions.entrySet() ) {

                final ConidWithSid key = e.getKey();
                // Each call doubles the stored delay of this key, so a contract missing from
                // successive answers waits 500, 1000, ... 32000 ms; at the eighth miss the delay
                // is 64000, above the one-minute cap, and it is given up below.
                final long nextRetryDelay = nextRetryDelay( key );
                retryAfter = Math.min( nextRetryDelay, retryAfter );

                final DynPsSubscriptionITF value = e.getValue();

                final boolean vol = "_V".equals( key.getSid() );
                // Closing vols are never given up. They keep retrying, and their stored delay
                // stops doubling once it is past the one-minute cap.
                if ( vol ) {
                    notArrivedConids.add( key.getConId() );
                    continue;
                }

                if ( nextRetryDelay > maxWaitMillis ) {
                    notifyError( serverType, key.getSid(), key.getConId(), "Max retrials are exceeded without any response" );
                    // Removing the delay lets a fresh request for this contract start again at 500
                    // ms.
                    lastRetryDelays.remove( key );
                } else {
                    final DynPsSubscription dynPsSubscription = (DynPsSubscription) value;
                    final String subscriptionSid = dynPsSubscription.getSid();
                    final Expiry setBaseDate = dynPsSubscription.getBaseDate();
                    final Double undPrice = dynPsSubscription.getUndPrice();
                    final DomainRangeSpec domainRangeSpec = dynPsSubscription.getDomainRangeSpec();

                    // Each missing contract is retried alone, with its own parameters and the sid,
                    // base date, price and range of its subscription.
                    Map<ContractID, DynPscanParams> singleMap = Collections.singletonMap( key.getConId(),
                            dynPsSubscription.getParameter( key.getConId() ) );

                    LogWriter.Info( this, "retry pscansrv request", key, "after", nextRetryDelay, "ms" );
                    // RetryingTask runs on the timer thread after nextRetryDelay milliseconds.
                    retryTimer.schedule( new RetryingTask( PscanTransporter.this, serverType, subscriptionSid, setBaseDate, undPrice, singleMap,
                            domainRangeSpec ), nextRetryDelay );
                }
            }

            if ( !notArrivedConids.isEmpty() ) {
                // All missing closing-vol contracts share one retry task.
                retryTimer.schedule( new RetryClsTask( PscanTransporter.this, serverType, notArrivedConids ), retryAfter );
            }
        }
        return result;
    }

    /**
     * Supplements the missing grid points of a price scan that arrived shorter than requested.
     */
    private void fixPriceScan(final String request, final TheoreticalPriceSet tps, final DynPsSubscriptionITF psSubscription) {
        // Closing-vol subscriptions carry no grid, so there is nothing to mend.
        if ( !(psSubscription instanceof DynPsSubscription) )
            return;
        final DynPsSubscription psSubscription2 = (DynPsSubscription) psSubscription;

        final Integer halfGridCount = psSubscription2.getDomainRangeSpec().getHalfGridCount();
        if ( halfGridCount == null )
            return;
        // A half grid count of 10 asks for 21 points: 10 on each side of the center.
        final int requestedScanLen = halfGridCount * 2 + 1;

        PriceScan priceScan = tps.getPriceScan();
        if ( priceScan == null )
            return;

        int gotScanLen = priceScan.size();
        if ( gotScanLen == requestedScanLen )
            return;
        gotScanLen = priceScan.size();

        LogWriter.Warn( this, "Inconsistent pscan response! Expected length ", requestedScanLen, "arrived", gotScanLen );

        // The center index must exist in the short scan for its price to be compared.
        if ( halfGridCount >= gotScanLen )
            return;
        // Only a short scan is mended; a longer one is just logged.
        if ( requestedScanLen > gotScanLen ) {
            // let's check the price points
            final Double paramsPrice = psSubscription2.getUndPrice();
            if ( paramsPrice == null )
                return;
            // The center point must match the requested underlying price within 0.0001. With 10
            // half grid points and 15 received points, a matching center at index 10 leads to 6
            // supplemented points.
            final double theoreticalPrice = priceScan.get( halfGridCount ).x;
            if ( Math.abs( paramsPrice - theoreticalPrice ) >= 0.0001 )
                return;

            LogWriter.Info( this, "Fixing inconsistent pscans...", tps.getConid(), request );

            final int supplementMissingGridPoints = requestedScanLen - gotScanLen;
            tps.supplementMissingGridPoints( supplementMissingGridPoints );
        }
    }

    /**
     * Builds the request of the subscriptions.
     */
    private String buildRequest(PscanServerType serverType, final List<DynPsSubscriptionITF> subscriptions, String sId) {
        // sId is the download sequence number, not a subscription sid.
        final PsRequestMessage requestMessage = new PsRequestMessage( clientName, clientVersion, subscriptions );
        return useHttp ? requestMessage.getHttpRequestMessage( serverType, encode, encodeFormat, sId ) : requestMessage.getRawRequestMessage( encode, encodeFormat, sId );
    }

    /**
     * Writes the request of subscriptions.
     */
    private void writeRequest(PscanServerType serverType, final List<DynPsSubscriptionITF> subscriptions, OutputStream os, String request)
            throws IOException, UnsupportedEncodingException {
        LogWriter.Debug( this, "pscansrv request", serverType, subscriptions );

        // The request is sent as ASCII bytes and flushed before the caller starts reading the
        // answer.
        byte[] array = request.getBytes( "ASCII" );
        os.write( array );
        os.flush();
        LogWriter.Info( this, "Pscan request is sent", array.length, "bytes" );
    }

    /**
     * Send the message to every conid in the subscription.
     */
    private void notifyErrorForAll(PscanServerType serverType, final List<DynPsSubscriptionITF> subscriptions, final String message) {
        // Each contract of each subscription gets its own error under the sid of its subscription.
        for ( DynPsSubscriptionITF subscription : subscriptions ) {
            for ( ContractID contract : subscription.getConids() ) {
            	notifyError( serverType, subscription.getSid(), contract, message );
            }
        }
    }

    /**
     * Map a set of contracts to some mappers. One mapper contains a subset of a full set.
     */
    private List<Map<ContractID, DynPscanParams>> partition(final Map<ContractID, DynPscanParams> parent) {
        // Entries are copied in the parent's iteration order, starting a new map at indexes 0,
        // 100, 200 and so on; an empty parent yields an empty list.
        final List<Map<ContractID, DynPscanParams>> result = new ArrayList<Map<ContractID, DynPscanParams>>();

        Map<ContractID, DynPscanParams> map = null;

        final Object[] values = parent.entrySet().toArray();

        for ( int i = 0, len = parent.size(); i < len; i++ ) {
            if ( map == null || (i % batchSize) == 0 ) {
                map = new HashMap<ContractID, DynPscanParams>();
                result.add( map );
            }
            // The entry array is untyped, so each element is cast back to a map entry.
            final Map.Entry<ContractID, DynPscanParams> e = (Map.Entry<ContractID, DynPscanParams>) values[i];
            map.put( e.getKey(), e.getValue() );
        }

        return result;
    }

    /**
     * Indexes a list of DynPsSubscription by conid and sid; closing subscription tags are indexed as "_C".
     */
    private Map<ConidWithSid, DynPsSubscriptionITF> indexBySid(final List<DynPsSubscriptionITF> subscriptions) {
        // A contract listed under the same sid in several subscriptions maps to the last of them.
        final Map<ConidWithSid, DynPsSubscriptionITF> result = new HashMap<ConidWithSid, DynPsSubscriptionITF>();

        for ( DynPsSubscriptionITF f : subscriptions ) {
            final List<ContractID> conids = f.getConids();
            String sid = f.getSid();
            // Closing tags are folded into _C, the sid under which processSubscriptions sends the
            // merged closing batch.
            if ( DynPsConstants.isClosingSubscriptionTag( sid ) )
                sid = "_C";

            for ( ContractID conid : conids ) {
                result.put( new ConidWithSid( conid, sid ), f );
            }
        }

        return result;
    }

    /**
     * Doubles and stores the retry delay of the request, starting at {@link #initialWaitMillis}.
     */
    public long nextRetryDelay(final ConidWithSid id) {
        // The map lock keeps the read and the write together, as both downloaders change the map.
        synchronized ( lastRetryDelays ) {
            // A first miss stores 500; later misses double the value until it passes 60000, after
            // which it no longer changes, e.g. 32000, 64000, 64000.
            Long lastDelay = lastRetryDelays.get( id );
            if ( lastDelay == null )
                lastDelay = initialWaitMillis;
            else if ( lastDelay <= maxWaitMillis )
                lastDelay *= 2L;

            lastRetryDelays.put( id, lastDelay );
            return lastDelay;
        }
    }

    @Override
    public Properties usedURL() {
        // Returns the live object, which is null before a lookup succeeds, during reinitialize and
        // after destroy.
        return serverProperties;
    }

    @Override
    public int usedPort() {
    	// -1 with an HTTP override, the parsed port with a raw override, and 0 if no override ever
    	// set it.
    	return serverPort;
    }

    public boolean isUsingHttp() {
        return useHttp;
    }

    /**
     * Returns current download state information.
     */
    private PscanTransporter$ServerDownloadingState stateFor(PscanServerType serverType) {
        // Any other type logs a warning and yields null.
        switch ( serverType ) {
            case DYNAMIC:
                return dynState;
            case CLS:
                return clsState;
            default:
                LogWriter.Warn( this, "Unknown server type", serverType );
        }
        return null;
    }

    @Override
    public String toString() {
        return "PscanTransporter[" + instanceId + "]";
    }

    /**
     * Package-level static access to the volatile state of a given transporter.
     */
    static State getState(final PscanTransporter transporter) {
        return transporter.state;
    }

    /**
     * Returns the live synchronized list, not a copy; code iterating it has to lock the list
     * itself.
     */
    static List<PscanTransporterObserverITF> getObservers(final PscanTransporter transporter) {
        return transporter.observers;
    }

    /** The life of a transporter: Initializing, then OK or Failed; Destroyed is final. */
    enum State {
        /**
         * Set at construction and by reinitialize; queued work waits while it lasts.
         */
        Initializing,
        /**
         * Set by a successful initialize; reinitialize only acts from this state.
         */
        OK,
        /**
         * Set only when no IA adapter is found; only destroy leads out of it.
         */
        Failed,
        /**
         * Set by destroy; initialize and the request methods then do nothing.
         */
        Destroyed
    }
}

/*
 * Carries one price scan aggregation from request to response. The constructor fixes the price
 * grid, logs the request, creates a value collector (and a separate greek collector only when
 * model IV is used) and builds a first position hierarchy that records why positions were
 * rejected; start then submits a collection task and a scheduling task to the executor. When
 * collection ends it calls aggregateIfActive, which moves the state from PscanCollection to
 * Aggregation, rebuilds the hierarchies against the collected price sets, aggregates the value set
 * and the delta, gamma, vega, theta and rho scans over all underlyings or against one selected
 * underlying, scales the greeks by the common multiplier and, on reaching Done, hands everything
 * to the response. The state reference is shared with the collection task and the control handle,
 * and each stage checks it for cancellation between steps.
 */
package sollerex;

import com.ib.jolt.util.DontObfuscate;
import java.util.Set;
import calvarel.ia.TheoreticalPriceSetIf;
import zentalix.DynPsSubscription;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Booleans;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.Maps;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import sollerex.PricescanControlIf.RequestState;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSet;

import zentalix.PscanTransporterITF;

/** Aggregates the price scans of the positions of a request.
 *
 */
final class PricescanRequestAggregation
{
    private static final String DEBUG_PROPERTY          = "jnlp.debug.pscansrv";
    /**
     * Evaluated once when the class loads, so DEBUG stays fixed for the life of the JVM and
     * applies to every request alike.
     */
    private static final boolean DEBUG                  = Booleans.getBoolean( DEBUG_PROPERTY);

    private static final String REQUEST_ID_PREFIX       = "PscanSrv-";
    /**
     * Static, so numbering runs across all requests in the JVM and ids don't repeat until the long
     * overflows.
     */
    private static final AtomicLong requestCounter      = new AtomicLong( 0 );

    /** Aggregate request info for logging. */
    private final String                                        requestId;
    /** Structure & properties of the request. */
    private final AggregatedPricescanRequestIf                  request;
    /** Target for the response. */
    private       AggregatedPricescanResponseIf                 response;
    /** Start time stamps: [0]:= wall clock time in ms;   [1]:= thread cpu time in ns (0 if not supported) */
    private       long[]                                        timings            = null;

    /** Price data collectors for value and greek aggregation. **/
    private final BackupPriceContractSource                     primaryCollector;
    private final BackupPriceContractSource                     secondaryCollector;
    /**
     * The hierarchy of the first build, which the collection task works from; aggregation later
     * builds fresh hierarchies and doesn't reuse this one.
     */
    private final PositionHierarchy<Position>                   hierarchy;

    /**
     * Moves Init -> Constructed -> PscanCollection -> Aggregation -> Done; Canceled or Failed can
     * be set from outside, and every step checks it through compareAndSet or isCanceled.
     */
    private final AtomicReference<PricescanControlIf.RequestState>  state        = new AtomicReference<>( RequestState.Init );

    /**
     * Filled during collection and read by the rebuild in performAggregation; the response
     * receives these same maps, not copies.
     */
    private final Map<ContractID, TheoreticalPriceSet>          primaryTps       = new HashMap<>();
    /**
     * Handed to the collection task even when model IV is off; only with model IV is it also given
     * to a collector of its own.
     */
    private final Map<ContractID, TheoreticalPriceSet>          secondaryTps     = new HashMap<>();

    /**
     * Reasons for positions rejected at construction; INVALID_CONID is used as the key for
     * failures of the whole underlying aggregation.
     */
    private final Map<ContractID, String> exclusions = new HashMap<>();

    /**
     * The final grid spec, with volatility variation applied when asked for; the same object goes
     * to collection and to both aggregators.
     */
    private final PscanTransporterITF.DomainRangeSpec domainRangeSpec;

    /**
     * Fixed per request; decides whether greeks get their own collector, map, hierarchy and
     * aggregator or share the value ones.
     */
    private final boolean modelIvUsed;

    /**
     *  @param request         the request
     *  @param response        the callback for the response
     */
    PricescanRequestAggregation( final AggregatedPricescanRequestIf request, final AggregatedPricescanResponseIf response )
    {
        super();

        // The counter is static and atomic, so ids stay unique across concurrent requests, e.g.
        // "PscanSrv-0@", then "PscanSrv-1@".
        requestId = REQUEST_ID_PREFIX + requestCounter.getAndIncrement() + '@';

        this.request  = request;

        final double[] expectedHalfDomainRange = this.request.getExpectedHalfDomainRange();

        this.modelIvUsed = request.isModelIvUsedInGreekCalculations();

        PscanTransporterITF.DomainRangeSpec spec;
        // An explicit half-domain price grid takes priority; without it the grid comes from the
        // requested range and the half grid count.
        if( expectedHalfDomainRange != null ){
            // The explicit half-domain prices are taken as given; no range change or half grid
            // count is read in this case.
            spec = PscanTransporterITF.DomainRangeSpec.forPriceGrid( expectedHalfDomainRange );
        }
        else {
            spec = PscanTransporterITF.DomainRangeSpec.forRangeChange(
                    PricescanTools.getRequestedRange( request ),
                    request.getHalfGridCount()
            );
        }

        // Volatility variation is laid onto whichever grid was chosen, so both kinds of grid can
        // carry it.
        domainRangeSpec = request.isVolatilityVariaitionRequested()
                ? spec.withVolatilityVariation( true )
                : spec;

        final Expiry baseDate = request.getBaseDate();

        // A null base date is logged as NOW, matching the real-time meaning it has in the expiry
        // checks.
        LogWriter.Info( this,
                        this.requestId,
                        "Creating aggregated pricescan task",
                        this.domainRangeSpec,
                        baseDate == null ? "NOW" : baseDate.toYYYYMMDD(), // format is YYYYMMDD
                        request.getBaseCurrency(),
                        request.getSelectedUnderlyingConid(),
                        request.getPositions(),
                        "Ref.Conid: ", request.getReferenceContractId(),
                        "BW:", request.isBetaWeighted(),
                        "Mult:", request.getCommonGreekMultiplier(),
                        "Greeks:",   this.modelIvUsed
                                ? "ModelIV"
                                : "InvertedIV",
                        "UseOptExMY:", request.useOptExModelYield()
        );

        this.response = response;

        // A scenario base date equal to today is only logged with a stack trace, and the request
        // goes on.
        if (baseDate != null) {
            // Both dates are compared as YYYYMMDD strings, so only the calendar day matters and a
            // base date later today still matches.
            final String now = new Expiry(new GregorianCalendar()).toYYYYMMDD();
            final String scenarioDate = baseDate.toYYYYMMDD();
            if (now.equals(scenarioDate)) {
                LogWriter.Warn(this, "RNS[]", this.requestId, "Request contains scenario base date for today!", new Exception("Calling stack"));
            }
        }

        /* Create price data colectors and determine positions that will be considered in aggregation. */
        this.primaryCollector      = new BackupPriceContractSource( this.request, this.primaryTps );
        // Without model IV, greeks come from the same collector and maps as values, so the
        // secondary objects are only aliases of the primary ones.
        this.secondaryCollector    = this.modelIvUsed
                                   ? new BackupPriceContractSource( this.request, this.secondaryTps )
                                   : this.primaryCollector;
        // This first build has no collected scans yet, so only checks on the request data apply;
        // the result is the hierarchy handed to collection.
        this.hierarchy             = buildHierarchy( request, this.primaryCollector, this.requestId, this.exclusions );

        // Set last, after all fields are assigned, so the Constructed state implies a fully built
        // object.
        this.state.set( RequestState.Constructed );
    }

    /*
     *                                                                                                <<< P O S I T I O N     H I E R A R C H Y   B U I L D >>>
     */

    public static PositionHierarchy<Position> buildHierarchy( final AggregatedPricescanRequestIf   apri
                                                            , final BackupPriceContractSource       collector
                                                            , final String                          requestId
                                                            , final Map<ContractID, String>         excluded )
    {
        // Passing null for both rebuild arguments sends every rejection into excluded and skips
        // every check that needs collected price scans.
        return buildHierarchy( apri, collector, requestId, excluded, null, null );
    }

    /** Builds the hierarchy of accepted positions and records the reason for each rejected one.
     *
     * @param apri                the request
     * @param collector           price data collector of the positions
     * @param requestId           request id for logging
     * @param excludedWithReason  reasons of exclusion
     * @param discardedUnderlying reasons of exclusion while rebuilding with collected price scans (may be null)
     * @param prim                collected price scans (may be null)
     * @return the hierarchy of the accepted positions
     */
    private static PositionHierarchy<Position> buildHierarchy( final AggregatedPricescanRequestIf   apri
                                                             , final BackupPriceContractSource       collector
                                                             , final String                          requestId
                                                             , final Map<ContractID, String>         excludedWithReason
                                                             , final Map<ContractID, String>         discardedUnderlying
                                                             , final Map<ContractID, TheoreticalPriceSet> prim )
    {
        // Each build gets a new hierarchy bound to the given collector, so the value and greek
        // builds can accept different positions.
        final PositionHierarchy<Position> phier = new PositionHierarchy<>( requestId, collector );
        // A null base date stands for real time here and reaches isExpired unchanged.
        final Expiry baseDate = apri.getBaseDate();

        // Every path through the checks either records a reason keyed by the position's conid or
        // adds the position to the hierarchy, never both. With a null discardedUnderlying,
        // preferMap writes into excludedWithReason; on a rebuild it writes into
        // discardedUnderlying, so the initial exclusions are not changed.
        PositionLoop:for (BasicPositionIf p : apri.getPositions() )
        {
            // The conid keys every reason, so two positions with one conid share a single reason
            // entry and the later one wins.
            final ContractID conid = p.getConid();
            ContractParameterIf cparam = apri.getContractParam(conid);
            // This carry-over runs only on a rebuild, so a position rejected at construction stays
            // rejected with its first reason and is not checked again against the collected scans.
            if (null != discardedUnderlying) {
                // positions already excluded by the initial build are carried over
                if (excludedWithReason.containsKey(conid)) {
                    discardedUnderlying.put(conid, excludedWithReason.get(conid));
                    continue; // next position
                }
            }
            // identifying positions
            if( cparam == null )
            {
                // Without contract parameters no other check can run, so this reason is the first
                // and only one for the position.
                preferMap(discardedUnderlying, excludedWithReason).put( conid, "Missing ContractParameter for position" );
                continue PositionLoop;
            }
            if (cparam.hasEconomicValueRule()) {
                // Contracts with an economic value rule are rejected whatever their asset type or
                // price.
                preferMap(discardedUnderlying, excludedWithReason).put( conid, "Positions are not supported with EconomicValue rule" );
                continue PositionLoop;
            }
            Contract.AssetType at = p.getAssetType();
            if( isExcludedAssetType( at ) ) {
                // The test runs on the position's own type, before it is compared with the type
                // looked up for the conid.
                preferMap(discardedUnderlying, excludedWithReason).put( conid, "Not supported Asset type: " + at );
                continue PositionLoop;
            }
            // safety first: let's see if position asset type matches conid lookup asset type
            {
                // Compared by reference; a position of type FUT whose parameters report a null
                // type gives the reason "Asset type mismatch: FUT vs null".
                final Contract.AssetType differentAssetType = at;
                at = cparam.getAssetType();
                if( at != differentAssetType )
                {
                    preferMap(discardedUnderlying, excludedWithReason).put( conid, "Asset type mismatch: " + differentAssetType + " vs " + at );
                    continue PositionLoop;
                }
            }

            // Futures take the expiry checks together with option-like contracts, but only
            // option-like contracts need the model yield.
            final boolean isLikeOption = at.isLikeOption();
            final boolean isOptionPos = isLikeOption || at == Contract.AssetType.FUT;
            if( isOptionPos )
            {
                Expiry expiration = cparam.getExpiry();
                if( expiration == null )
                {
                    // Futures take these checks too, so a future without an expiry is rejected the
                    // same way as an option.
                    preferMap(discardedUnderlying, excludedWithReason).put( conid, "Derivative contract without expiry " + conid );
                    continue PositionLoop;
                }
                // Both the expiry and the real expiration time must be present; only the expiry is
                // used for the expired test and the model-yield lookup.
                Expiry realExpiration = cparam.getRealExpirationTime();
                if( realExpiration == null )
                {
                    preferMap(discardedUnderlying, excludedWithReason).put( conid, "Derivative contract without real expiration time " + conid );
                    continue PositionLoop;
                }

                // The expiry is judged against the request's base date, so a contract can pass in
                // one scenario and be rejected in another.
                if( PricescanTools.isExpired( baseDate, expiration) )
                {
                    // The reason quotes the expiry and the base date as YYYYMMDD, or realTime when
                    // no base date is set.
                    preferMap(discardedUnderlying, excludedWithReason).put( conid, "Expired contract " + conid + " " + expiration + " (base: " + ( baseDate == null ? "realTime" :  baseDate.toYYYYMMDD() ) + ")" );
                    continue PositionLoop;
                }

                if( apri.useOptExModelYield() && isLikeOption )
                {
                    if( !PricescanTools.isValidRaw( apri.getOptExModelYield( cparam.getUnderlyingConid(), expiration ) ) )
                    {
                        preferMap(discardedUnderlying, excludedWithReason).put( conid, "Missing optexmy! " + conid + " gen.underlying: " + cparam.getUnderlyingConid() );
                        continue PositionLoop;
                    }
                }
            }
            if (isLikeOption) {
                // The option's currency must equal its generic ultimate underlying's; both
                // parameters need to be present here, and a mismatch is reported as an unsupported
                // asset type.
                if (!cparam.getCurrency().equals(cparam.getGenericUltimateUnderlying().getCurrency())) {
                    preferMap(discardedUnderlying, excludedWithReason).put(conid, "Not supported Asset type: cross currency options");
                    continue PositionLoop;
                }
            }

            if (at.isDerivative()) {
                // A derivative must have a non-derivative generic ultimate underlying; this runs
                // on the first build as well as on the rebuilds, and the reason names both labels.
                Contract.AssetType genUltUndAt = cparam.getGenericUltimateUnderlying().getAssetType();
                if (genUltUndAt.isDerivative()) {
                    preferMap(discardedUnderlying, excludedWithReason).put( conid, "Invalid contract hierarchy in request! " + cparam.getLabel() + " gen.underlying: " + cparam.getGenericUltimateUnderlying().getLabel() );
                    continue PositionLoop;
                }
            }

            // the remaining checks need the collected price scans
            if (null != prim && null != discardedUnderlying) {
                final boolean hasUnderscan = prim.containsKey(conid);
                // A missing scan is recorded without a continue, so the position is still checked
                // further and can be added to the hierarchy, or have this reason overwritten by a
                // later one.
                if (!hasUnderscan) {
                    discardedUnderlying.put(conid, "Missing pscan");
                }
                // Every derivative goes through the underlying branch, which ends with its own
                // price check; only non-derivatives take the stricter direct price check in the
                // else branch.
                final boolean optExHasUnderscanSpecial = at.isDerivative();
                // implicit underlying price, i.e. price of positions-like underlying of derivatives
                if (optExHasUnderscanSpecial) {
                    // The direct underlying is used, not the generic ultimate one, so a FOP is
                    // checked against its future.
                    final ContractID undConid = cparam.getUnderlyingConid();
                    final ContractParameterIf underlyingCParam = apri.getContractParam(undConid);
                    if (null == underlyingCParam) {
                        // Without the underlying's parameters the futures check below can't run,
                        // so this rejection is final.
                        discardedUnderlying.put(conid, "Missing underlying ContractParameter for position");
                        continue PositionLoop;
                    }
                    // An underlying in the invalid price category passes the price check whatever
                    // its price, but still takes the futures and derivative price checks that
                    // follow.
                    if (apri.isPriceInvalidCategory(undConid)) {
                        // price is not needed at all for the underlying
                    } else if (!PricescanTools.isNonNegativeNonZeroValid(collector.getPrice(undConid, null)) // stored prices for collectors
                            && !conid.equals(apri.getSelectedUnderlyingConid())
                            ) {
                        // Reached only when the underlying is outside the invalid price category,
                        // its collected price fails the non-negative, non-zero test, and the
                        // position itself is not the selected underlying; that last test compares
                        // the position's conid, not undConid.
                        discardedUnderlying.put(conid, "Missing valid underlying price: " + undConid);
                        continue PositionLoop;
                    }

                    // the futures underlying of a FOP needs its own underscan
                    if (underlyingCParam.getAssetType() == Contract.AssetType.FUT) {
                        // prim is the price-set map of the build in progress, so with model IV the
                        // greek rebuild needs the future's greek set as well.
                        final boolean implUndHasUnderscan = prim.containsKey(undConid);
                        if (!implUndHasUnderscan) {
                            // The reason prints the underlying's parameters through their own
                            // toString.
                            discardedUnderlying.put(conid, "Missing underscan for fop: " + underlyingCParam);
                            continue PositionLoop;
                        }
                    }
                    // A derivative's own collected price only has to pass PricescanTools.isValid,
                    // while non-derivatives face the non-negative, non-zero test; the reason text
                    // shows the request's price, not the collected one.
                    if (!PricescanTools.isValid(collector.getPrice(conid, null))) {
                        discardedUnderlying.put(conid, "Invalid price: " + p.getPrice());
                        continue PositionLoop;
                    }
                } else if (!PricescanTools.isNonNegativeNonZeroValid(collector.getPrice(conid, "NONZERO"))) {
                    // regular positions' price is needed and collected prices are in collector
                    preferMap(discardedUnderlying, excludedWithReason).put(conid, "Invalid price: " + p.getPrice());
                    continue PositionLoop;
                }

                // aggregation over all underlyings needs the currency conversion
                if( apri.getSelectedUnderlyingConid() == null
                        || ContractID.INVALID_CONID.equals( apri.getSelectedUnderlyingConid() )
                        )
                {
                    // Without a base currency every position reaching this point is rejected,
                    // since none can be converted.
                    Currency baseCurrency = apri.getBaseCurrency();
                    if (baseCurrency == null) {
                        preferMap(discardedUnderlying, excludedWithReason).put(conid, "Missing base currency!");
                        continue PositionLoop;
                    }

                    // The currency is taken from the contract parameters, not from the position
                    // itself.
                    final Currency pscanCurrency = cparam.getCurrency();
                    // An empty currency name counts as missing, like null.
                    if( pscanCurrency == null || pscanCurrency.toString().length() == 0 )
                    {
                        preferMap(discardedUnderlying, excludedWithReason).put( conid, "Missing currency for position" );
                        continue PositionLoop;
                    }

                    // A position already in the base currency needs no rate, so an invalid rate
                    // only rejects positions in other currencies.
                    final boolean isConversionNeeded = !baseCurrency.equals( pscanCurrency );
                    if( isConversionNeeded && !PricescanTools.isValidRaw( apri.getConversionRate( pscanCurrency ) ) )
                    {
                        // The reason names the currency whose rate failed, not the base currency.
                        preferMap(discardedUnderlying, excludedWithReason).put( conid, "Missing valid conversion rate for " + pscanCurrency  );
                        continue PositionLoop;
                    }
                }

                // Beta is read from the generic ultimate underlying against the reference
                // contract, so every position on one underlying shares a beta and is rejected
                // together.
                final boolean isBetaWeightedMixed = apri.isBetaWeighted();
                if( isBetaWeightedMixed )
                {
                    // beta to the reference contract has to be known and non-zero
                    final double beta = cparam.getGenericUltimateUnderlying().getBeta( apri.getReferenceContractId() );
                    // A zero beta is rejected along with an invalid one.
                    if( !PricescanTools.isValidRaw( beta ) || beta == 0 )
                    {
                        // The reason quotes the beta, so a zero beta and an invalid one show
                        // different values in the log.
                        preferMap(discardedUnderlying, excludedWithReason).put( conid, "Inavlid beta! beta(" +  cparam.getGenericUltimateUnderlying().getConid() + ";" +  apri.getReferenceContractId() + ") = " + beta );
                        continue PositionLoop;
                    }
                }

                // The debug walk reassigns cparam to the last contract of the underlying chain, so
                // with DEBUG on the hierarchy check below reads that contract rather than the
                // position's own parameters.
                if( DEBUG ) {
                    if (at.isDerivative()) {
                        System.out.println(">" + " + " + cparam.getLabel() + " " + cparam.getConid() + " <-- " + cparam.getGenericUltimateUnderlying().getConid() +
                                "/" + cparam.getGenericUltimateUnderlying().getLabel());
                        // walks the underlying chain; the last contract of the chain is checked below
                        for (ContractID undConid = cparam.getUnderlyingConid(); undConid != null; undConid = cparam.getUnderlyingConid()) {
                            cparam = apri.getContractParam(undConid);
                            System.out.println(">" + " \t * " + cparam.getAssetType() + " " + cparam.getConid() + "/" + cparam.getLabel() +
                                    " <-- " + cparam.getGenericUltimateUnderlying().getConid() + "/" + cparam.getGenericUltimateUnderlying().getLabel());
                        }
                    }
                }
                // A conid of 0 two generic-ultimate-underlying steps up marks a broken hierarchy.
                if( cparam.getGenericUltimateUnderlying().getGenericUltimateUnderlying().getConid().getConid() == 0 )
                {
                    // Like all checks in this block, it runs only on a rebuild with collected
                    // price scans.
                    preferMap(discardedUnderlying, excludedWithReason).put( conid, "Invalid generic ultimate underlying contract hierarchy!" );
                    continue PositionLoop;
                }
            }

            // Reached only when no check continued the loop; the position reads its prices through
            // the collector of this build.
            phier.addPosition( new Position( p, requestId, collector ) );
        }
        return phier;
    }

    PricescanControlIf start(final TaskExecutor executor)
    {
        // The handle is created before anything runs and returned in every case, even for a
        // request that has just failed.
        final PricescanControlIf task = new PricescanRequestControl( this );
        LogWriter.Info( this,
                        "Start pscan aggregation",
                        this.requestId );

        // An empty request fails at once and is reported as canceled; no collection or aggregation
        // task is submitted.
        if (request.getPositions().isEmpty()) {
            LogWriter.Warn(this, "Request doesn't contain any positions!");
            // Skips PscanCollection, so the compareAndSet in performAggregation can never succeed
            // for this request.
            state.set(RequestState.Failed);
            response.onRequestCanceled(request);
        } else {
            // Both tasks go to the same executor, collection first; aggregation itself begins only
            // through the aggregateIfActive callback.
            startCollection(executor);
            scheduleAggregation(executor);
        }

        return task;
    }

    private void startCollection( final TaskExecutor executor )
    {
        // The task receives this object itself, not a copy of its state.
        executor.execute( new StartCollectionTask( this ) );
    }

    private void scheduleAggregation( final TaskExecutor executor )
    {
        // The collection task shares the state reference and the result maps, and calls back
        // aggregateIfActive when it finishes.
        final PscanCollectionTask collectionTask = new PscanCollectionTask( this.requestId
                                                                          , this.request
                                                                          , this.hierarchy
                                                                          , this.primaryTps
                                                                          , this.secondaryTps
                                                                          , exclusions
                                                                          , executor
                                                                          , this::aggregateIfActive
                                                                          , this.state
                                                                          , this.domainRangeSpec );
        // The scheduling task gets both this object and the prepared collection task.
        executor.execute( new ScheduleAggregationTask( this, collectionTask ) );
    }

    /**
     * Runs once per request on whatever thread calls the collection callback. The outcome reaches
     * the response only if the state ends in Done; each cancel check before that returns silently,
     * with no response sent.
     */
    private void performAggregation( final PscanCollectionTask collectionTask )
    {
        // Only a request still in PscanCollection may aggregate; a cancel, a failure or a second
        // callback returns here without effect.
        if( !state.compareAndSet( RequestState.PscanCollection, RequestState.Aggregation ) ) {
            return;
        }

        // this.timings must already have been set through setTimings, or the elapsed-time logging
        // fails on a null array.
        final long[] timings = snapshotTimes();
        // this.timings holds the start snapshot, so both differences cover the time since
        // setTimings; the cpu difference is divided in long arithmetic, so 1,999,999 ns logs as 1
        // ms.
        LogWriter.Info( this,
                        this.requestId,
                        "Doing pricescan aggregations...",
                        "ellapsed real time: " + ( timings[0] - this.timings[0] ) + " ms",
                        "cpu time: " + ( timings[1] - this.timings[1] )/1_000_000 + " ms" );


        // Presized for every position plus one, leaving room for an INVALID_CONID entry.
        final int hierarchySize = this.request.getPositions().size() + 1;
        // Shared by both rebuilds and later handed to the response as the excluded positions.
        final Map<ContractID, String> discardedUnderlying = Maps.newHashMap( hierarchySize );
        // Rebuilt against the collected scans; both builds share discardedUnderlying, so the
        // secondary build can overwrite a reason written by the primary one for the same conid.
        final PositionHierarchy<Position> primHierarchy = buildHierarchy( this.request, this.primaryCollector, this.requestId, this.exclusions, discardedUnderlying, this.primaryTps );
        // Without model IV the primary hierarchy is reused, so values and greeks see exactly the
        // same accepted positions.
        final PositionHierarchy<Position> secHierarchy = this.modelIvUsed
                                                        ? buildHierarchy( this.request, this.secondaryCollector, this.requestId, this.exclusions, discardedUnderlying, this.secondaryTps )
                                                        : primHierarchy;

        if ( ! discardedUnderlying.isEmpty() ) {
            // Only conids are logged; the reasons travel in the response and the debug dump.
            LogWriter.Info( this, this.requestId, "Excluded positions", discardedUnderlying.keySet() );
        }

        // The first aggregator yields the value set and the second the greek scans; without model
        // IV they are one object over the value hierarchy and collector.
        final ScanAggregator primAggregator = new ScanAggregator( this.requestId, primHierarchy, this.request, this.primaryCollector, this.domainRangeSpec );
        final ScanAggregator secAggregator =  ( this.modelIvUsed )
                ? new ScanAggregator(  this.requestId, secHierarchy, this.request, this.secondaryCollector, this.domainRangeSpec )
                : primAggregator;


        // A null selected underlying becomes INVALID_CONID, which selects symmetric aggregation
        // over all underlyings.
        final ContractID underlyingToAggregate = underlyingOrInvalid( this.request );
        // Stays null when every position is excluded or the value aggregation fails; the result's
        // value getters then see no set.
        TheoreticalPriceSet actualUndPriceScan = null;
        // Greeks are multiplied by the contract multiplier unless the request excludes it.
        final boolean isAggregateToGreekMultiplier = !this.request.isContractMultiplierExcludedInGreekAggregations();
        // Gets one entry per greek that aggregates without an exception; failed greeks are only
        // logged and left out.
        Map< PriceScanType, PriceScan > actualPscansMap = new HashMap< PriceScanType, PriceScan >();

        // An empty primary hierarchy skips aggregation but, unless canceled, still goes on to
        // Done, so the response gets a result without a value set.
        if( primHierarchy.isEmpty() )
        {
            LogWriter.Warn( this, this.requestId, "All positions are excluded!" );
        }
        else if( ContractID.INVALID_CONID.equals( underlyingToAggregate ) )
        {
            //symetric => underlying subhierarchy folding
            actualUndPriceScan = aggregateAll(  primAggregator , secAggregator
                                                     , isAggregateToGreekMultiplier, actualPscansMap );
            // aggregateAll returns null as soon as it sees a cancel; this check tells that apart
            // from a failed value aggregation, which also gives null.
            if( isCanceled() ) {
                return;
            }
        }
        else
        {
            //asymetric => one underlying folded to all positions in portfolio
            actualUndPriceScan = aggregateWithUnderlying(  primAggregator, secAggregator
                                                              , underlyingToAggregate
                                                              , isAggregateToGreekMultiplier, actualPscansMap );
            if( isCanceled() ) {
                return;
            }
        }
        // Runs even when every position was excluded; the map is then empty and nothing is scaled.
        scaleToGreekMultiplier( actualPscansMap );

        // Catches a cancel that came after the last greek, or one that cut the scaling short.
        final boolean isCanceled = isCanceled();
        if( isCanceled )
        {
            return;
        }

        // Built even without DEBUG, because the result keeps it for dumpDebugMsg.
        final String requestDescription = describeRequest(this.request, this.requestId, underlyingToAggregate, this.modelIvUsed);

        if( DEBUG )
        {
            // The dump runs before the Done transition, so with DEBUG on it prints even for a
            // request that is canceled right after.
            logDebugRequest(requestDescription,
                    underlyingToAggregate,
                    this.request.isBetaWeighted() ? this.request.getReferenceContractId() : null,
                    actualUndPriceScan,
                    actualPscansMap,
                    this.primaryTps,
                    this.secondaryTps,
                    this.exclusions,
                    discardedUnderlying,
                    this.request
            );
        }

        // The finish times are taken before the Done transition, so the logged duration leaves out
        // the response call.
        final long[] times = snapshotTimes();

        // processing not canceled or failed
        if( !state.compareAndSet( RequestState.Aggregation, RequestState.Done ) )
        {
            // Another thread changed the state after the last cancel check, so no response is
            // sent.
            LogWriter.Info( this, this.requestId, "already cancelled or failed!" );
            return;
        }
        {
            LogWriter.Info( this,
                            this.requestId,
                            "Pricescan Aggregation is done!",
                            "ellapsed real time: " + ( times[0] - this.timings[0] ) + " ms",
                            "cpu time: " + ( times[1] - this.timings[1] )/1_000_000 + " ms" );
        }
        // The response gets live maps: the exclusions, wrapped read-only, become the rejected
        // price scans, discardedUnderlying becomes the excluded positions, and the collectors'
        // price-set maps are passed as they are. The reference contract is passed only for
        // beta-weighted requests, which is all the result's isBetaWeighted tests, and
        // collectedResults becomes the debug subscription set.
        this.response.onAggregatedPricescanReady
            ( this.request, new AggregatedPriceScan
                                ( Collections.unmodifiableMap( this.exclusions  )
                                , actualUndPriceScan
                                , actualPscansMap
                                , this.primaryTps
                                , this.secondaryTps
                                , discardedUnderlying
                                , this.request.isBetaWeighted()
                                      ? this.request.getReferenceContractId()
                                      : null
                                , requestDescription
                                , underlyingToAggregate
                                , this.request.getCommonGreekMultiplier()
                                , collectionTask.collectedResults() ) );
    }

    private void scaleToGreekMultiplier(Map<PriceScanIf.PriceScanType, PriceScan> actualPscansMap) {
        // Read again from the request rather than passed in, and reported unchanged in the result
        // whether or not scaling happened.
        double common = this.request.getCommonGreekMultiplier();
        // Only multipliers above 1 apply; e.g. a common multiplier of 100 scales every greek scan
        // by 0.01.
        if (PricescanTools.isValidRaw(common) && common > 1.0) {
            LogWriter.Info(this, requestId, "common greek multiplier", common);
            double reverse = 1.0 / common;
            for (PriceScan scan : actualPscansMap.values()) {
                PriceScan.scale(reverse, scan);
                // The scaling stops on cancel, which can leave some scans scaled and others not;
                // performAggregation then returns without responding.
                if (isCanceled()) return;
            }
        }
    }

    /**
     * For one selected underlying, aggregates the value set with the first aggregator and then
     * each greek with the second, in the order delta, gamma, vega, theta, rho. Each step has its
     * own try, so a failing greek only loses its map entry, and a cancel between steps returns
     * null with the map partly filled; multiplyByFairDelta carries the caller's greek-multiplier
     * flag.
     */
    private TheoreticalPriceSet aggregateWithUnderlying( final ScanAggregator undScanAggregator
                                                       , final ScanAggregator scanAggregator
                                                       , final ContractID     selectedUnderlyingConid
                                                       , final boolean        multiplyByFairDelta
                                                       , final Map<PriceScanIf.PriceScanType, PriceScan> actualPscansMap )
    {
        TheoreticalPriceSet actualUndTps = null;
        try
        {
            // Any exception here is recorded under INVALID_CONID, and the greeks are still
            // aggregated with a null value set.
            actualUndTps = undScanAggregator.aggregateUnderlyingTps( selectedUnderlyingConid );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't read underlying family tps", e );
            // Overwrites any earlier reason under INVALID_CONID, so only the latest
            // whole-aggregation failure is kept.
            exclusions.put( ContractID.INVALID_CONID, "Unexpected error: " + e.getLocalizedMessage() );
        }

        // A cancel during the value step ends here, before any greek is tried.
        if( isCanceled() )
        {
            return null;
        }

        // aggregate greek scans
        try
        {
            // The multiplier flag reaches every greek call unchanged; the common multiplier is
            // applied afterwards by scaleToGreekMultiplier.
            final PriceScan priceScan = scanAggregator.aggregateScan( selectedUnderlyingConid, PriceScanIf.PriceScanType.PS_TYPE_DELTA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_DELTA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate delta scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScan( selectedUnderlyingConid, PriceScanIf.PriceScanType.PS_TYPE_GAMMA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_GAMMA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate gamma scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScan( selectedUnderlyingConid, PriceScanIf.PriceScanType.PS_TYPE_VEGA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_VEGA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate vega scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScan( selectedUnderlyingConid, PriceScanIf.PriceScanType.PS_TYPE_THETA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_THETA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate theta scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScan( selectedUnderlyingConid, PriceScanIf.PriceScanType.PS_TYPE_RHO , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_RHO, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate rho scan", e );
        }

        // The value set is returned even when some greeks failed; at this point null means only
        // that the value step threw.
        return actualUndTps;
    }

    /**
     * Same sequence as aggregateWithUnderlying across all underlyings, but for the value set only
     * the three TPSAggregation exceptions are caught, each recorded under INVALID_CONID with its
     * own prefix. Any other exception from aggregateAllTps leaves this method and
     * performAggregation, and aggregateIfActive then marks the request failed.
     */
    private TheoreticalPriceSet aggregateAll( final ScanAggregator   undScanAggregator
                                            , final ScanAggregator   scanAggregator
                                            , final boolean          multiplyByFairDelta
                                            , final Map<PriceScanIf.PriceScanType, PriceScan> actualPscansMap )
    {
        TheoreticalPriceSet actualUndTps = null;
        try
        {
            actualUndTps = undScanAggregator.aggregateAllTps();
        }
        catch( final TPSAggregation.NotOverlappingException e )
        {
            LogWriter.Warn(this, this.requestId, e);
            exclusions.put( ContractID.INVALID_CONID, "Inconsistent underlying ranges: " + e.getLocalizedMessage() );
        }
        catch( final TPSAggregation.MissingConversionRateException e )
        {
            LogWriter.Warn(this, this.requestId, e);
            exclusions.put( ContractID.INVALID_CONID, "Missing conversion rate: " + e.getLocalizedMessage() );
        }
        catch( final TPSAggregation.InvalidTPSException e )
        {
            LogWriter.Warn(this, this.requestId, e);
            exclusions.put( ContractID.INVALID_CONID, "Invalid TPS: " + e.getLocalizedMessage() );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            // Greeks here use aggregateScanForAll, with no underlying; their exceptions are only
            // logged, as in the single-underlying path.
            final PriceScan priceScan = scanAggregator.aggregateScanForAll( PriceScanIf.PriceScanType.PS_TYPE_DELTA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_DELTA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate delta scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScanForAll( PriceScanIf.PriceScanType.PS_TYPE_GAMMA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_GAMMA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate gamma scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScanForAll( PriceScanIf.PriceScanType.PS_TYPE_VEGA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_VEGA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate vega scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScanForAll( PriceScanIf.PriceScanType.PS_TYPE_THETA , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_THETA, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate theta scan", e );
        }

        if( isCanceled() )
        {
            return null;
        }
        try
        {
            final PriceScan priceScan = scanAggregator.aggregateScanForAll( PriceScanIf.PriceScanType.PS_TYPE_RHO , multiplyByFairDelta );
            actualPscansMap.put( PriceScanIf.PriceScanType.PS_TYPE_RHO, priceScan );
        }
        catch( final Exception e )
        {
            LogWriter.Warn( this, "Can't aggregate rho scan", e );
        }

        return actualUndTps;
    }

    /*
     *                                                                                 <<< S U P P O R T I N G     S T U F F >>>
     */

    private static String describeRequest( final AggregatedPricescanRequestIf apri, final String requestId, final ContractID underlyingToAggregate, final boolean modelIv )
    {
        // underlyingToAggregate must not be null; a price is shown only for a positive conid.
        return "@ --[RequestId " + requestId + "]---(" + ( modelIv ? "modelIv" : "invertedIv" ) + ")--["
                + ( apri.getBaseDate() == null ? "NOW" : apri.getBaseDate().toYYYYMMDD() )
                + "]--(" + ( apri.isBetaWeighted() ? "BW / " : "EW / " )
                + ( apri.getExpectedHalfDomainRange() == null
                        ? ( apri.getExpectedDomainRangeChange() + "/" + apri.getHalfGridCount() )
                        : Arrays.toString( apri.getExpectedHalfDomainRange() ) )
                + "/ variableVol=" + apri.isVolatilityVariaitionRequested()
                + ")------------< Selected Underlying: " + underlyingToAggregate + ( underlyingToAggregate.getConid() > 0 ? " / price: " + apri.getPrice( underlyingToAggregate ) : "") + ">--";
    }

    /**
     * Prints the request text, then each requested position with its underlying price, its beta
     * when weighted, its value and greek sets and its status, then both reason lists, then the
     * aggregated value, delta, gamma and vega. With a null request the collectors' maps are
     * printed instead of the positions. One catch covers everything, so a failing lookup ends the
     * dump with a stack trace and is never rethrown.
     */
    private static void logDebugRequest( final String                   requestText
                                        , final ContractID               underlyingToAggregate
                                        , final ContractID               referenceContractId
                                        , final TheoreticalPriceSet      actualUndPriceScan
                                        , final Map<PriceScanType, PriceScan> pscansMap
                                        , final Map<ContractID, TheoreticalPriceSet> primaryCollector
                                        , final Map<ContractID, TheoreticalPriceSet> secondaryCollector
                                        , final Map<ContractID, String> excludedWithReason
                                        , final Map<ContractID, String> rejectedWithReason
                                        , final AggregatedPricescanRequestIf request )
    {
        try
        {
            System.out.println( requestText );

            // A reference contract is passed only for beta-weighted requests, so this block marks
            // beta-weighted output.
            if( referenceContractId != null )
            {
                System.out.println( "@ --> Reference contract for beta weighted aggregation: " + referenceContractId );
                if( !ContractID.INVALID_CONID.equals( underlyingToAggregate ) )
                {
                    System.out.println( "@ WARN! Underlying selected besides the reference contract selection... ");
                }
            }

            // A null request is reported but the dump carries on, printing the collectors' maps
            // further down.
            if (request == null) {
                System.out.println( "@  ! Missing request!" );
            }
            // Beta values are printed only when a reference contract is given and the request is
            // beta weighted.
            final boolean beta = referenceContractId != null
                        && request != null
                        && request.isBetaWeighted();


            if (request != null) {
                // first let's see what actually is in input list
                for (BasicPositionIf pos : request.getPositions() ) {
                    final ContractID posConid = pos.getConid();
                    System.out.println("@ * " + pos.getPositionSize() + " " + posConid + "[" + pos.toString() + "]");
                    // underlying of the position (the position itself if it isn't a derivative)
                    final ContractID underlyingConid = pos.getAssetType().isDerivative() ? request.getContractParam(pos.getConid()).getUnderlyingConid() : posConid;
                    {
                        System.out.print("@ " + "\t underid: " + underlyingConid + " under price: " + request.getPrice(underlyingConid) + (request.isPriceInvalidCategory((underlyingConid)) ? "/ noPriceCategory;" : ";"));
                    }
                    if (beta) {
                        System.out.println(" | beta = " + request.getContractParam(pos.getGenericUltimateUnderid()).getBeta(referenceContractId));
                    } else System.out.println();

                    // A conid without a value set prints nothing here, as printTps ignores null.
                    TheoreticalPriceSet valueTps = primaryCollector.get(posConid);
                    // Without model IV the value set is printed with its greek scans too; with it,
                    // the greeks come from the second map below.
                    boolean useScenarioDate = !request.isModelIvUsedInGreekCalculations();
                    printTps(valueTps, true, useScenarioDate);

                    // With model IV the greek map is printed under its own heading, greek scans
                    // only.
                    if (request.isModelIvUsedInGreekCalculations()) {
                        System.out.println("@ \t ---- greeks:");
                        printTps(secondaryCollector.get(posConid), false, true);
                    }

                    // is position included/correctly processed?
                    if( rejectedWithReason.containsKey(posConid) ) {
                        // Entries of rejectedWithReason print as EXCLUDED and those of
                        // excludedWithReason as REJECTED; a conid in both shows only the EXCLUDED
                        // line.
                        System.out.println( "@ " + "\tEXCLUDED: " + rejectedWithReason.get( posConid ) );
                    } else if( excludedWithReason.containsKey(posConid) ) {
                        System.out.println( "@ " + "\tREJECTED: " + excludedWithReason.get( posConid ) );
                    }
                }
            } else {
                printPscans(primaryCollector, "value");
                // Each map prints only when it is non-empty.
                printPscans(secondaryCollector, "greeks");
            }

            // The summaries follow the same labels: rejectedWithReason under "excluded positions",
            // excludedWithReason under "rejected pscans".
            if (rejectedWithReason != null && !rejectedWithReason.isEmpty()) {
                System.out.println("@ ---{excluded positions}-----------------------------");
                for (Map.Entry<ContractID, String> entry : rejectedWithReason.entrySet()) {
                    System.out.println("@ " + "\t - " + entry.getKey() + ": " + entry.getValue());
                }
            }
            if (excludedWithReason != null && !excludedWithReason.isEmpty()) {
                System.out.println("@ ---{rejected pscans}-----------------------------");
                for (Map.Entry<ContractID, String> entry : excludedWithReason.entrySet()) {
                    // Skips conids already printed in the excluded list above.
                    if (rejectedWithReason == null || !rejectedWithReason.containsKey(entry.getKey())) {
                        System.out.println("@ " + "\t - " + entry.getKey() + ": " + entry.getValue());
                    }
                }
            }

            // AGGREGATION RESULT
            if (actualUndPriceScan != null) {
                // Theta and rho are aggregated but not printed here.
                System.out.println( "@ ---(" + actualUndPriceScan.undDomainType() + ")-----------------------------");
                // dump actual price scans
                System.out.println("@ p&l  " + actualUndPriceScan.getPriceScan( PriceScanType.PS_TYPE_PS ) );
                System.out.println("@ delta" + pscansMap.get( PriceScanType.PS_TYPE_DELTA ) );
                System.out.println("@ gamma" + pscansMap.get( PriceScanType.PS_TYPE_GAMMA ) );
                System.out.println("@ vega" + pscansMap.get( PriceScanType.PS_TYPE_VEGA ) );
            } else {
                // Shown whenever no value set was aggregated.
                System.out.println( "@ ---{missing aggregation}-----------------------------");
            }
            System.out.println( "@ ==========================================================");
        } catch (Exception e) {
            System.out.println( "> Can't debug request, unexpected error occured...");
            e.printStackTrace();
        }
    }

    /**
     * Prints nothing for a null or empty map; otherwise a header, then per contract its
     * underlying, time stamp, derivative flag and domain type, followed by all of its scans.
     */
    private static void printPscans(Map<ContractID, TheoreticalPriceSet> valueTps, String name) {
        if (valueTps == null || valueTps.isEmpty()) return;
        System.out.println( "@ ---{pscans|" + name + "}-----------------------------");
        for (Map.Entry<ContractID, TheoreticalPriceSet> entry : valueTps.entrySet()) {
            final ContractID key = entry.getKey();
            final TheoreticalPriceSet value = entry.getValue();
            System.out.println("@ * " +  key + " / " + value.getUnderlyingConid() + " / " + value.getTimeStamp() + " / " + value.isDerivativeTPS() + " / " + value.undDomainType());
            printTps(value, true, true);
        }
    }

    /**
     * pscans adds the value scan, greekScans the four greeks, and either one adds the price grid
     * and applied IV; a null set prints nothing.
     */
    public static void printTps(TheoreticalPriceSet tps, boolean pscans, boolean greekScans) {
        if (tps != null) {
            if (pscans) {
                printScan("@ \tvalue", tps.getPriceScan(PriceScanType.PS_TYPE_PS));
            } if (pscans || greekScans) {
                printScan("@ \tpriceGrid", tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PRICE_GRID));
                printScan("@ \tappliedIV", tps.getPriceScan(PriceScanType.PS_TYPE_APPLIED_IV));
            }
            if (greekScans) {
                printScan("@ \tdelta", tps.getPriceScan(PriceScanType.PS_TYPE_DELTA));
                printScan("@ \tgamma", tps.getPriceScan(PriceScanType.PS_TYPE_GAMMA));
                printScan("@ \ttheta", tps.getPriceScan(PriceScanType.PS_TYPE_THETA));
                printScan("@ \tvega", tps.getPriceScan(PriceScanType.PS_TYPE_VEGA));
            }
        }

    }

    /**
     * Prints the mid point as m[x;y], or m[] for an empty scan, before the scan's own text; a null
     * scan prints nothing.
     */
    private static void printScan(String name, PriceScan ps) {
        if (ps != null) {
            String xy = "m[";
            if (!ps.isEmpty()) {
                xy += ps.getMidX() + ";" + ps.getMidY();
            }
            xy += "]";
            System.out.println( name + " " + xy + " " + ps );
        }
    }

    /**
     * Only Canceled counts; after a failure, stages keep running until the next compareAndSet
     * fails.
     */
    private boolean isCanceled() {
        return this.state.get() == RequestState.Canceled;
    }

    private static boolean isExcludedAssetType( final Contract.AssetType type )
    {
        // A null asset type counts as excluded, so the asset type checks later never see null.
        return type == null ||
                type.isFixedIncome()
                || Contract.AssetType.IOPT.equals( type );
    }

    /**
     * Only null is mapped; a request that already names INVALID_CONID passes through, so both
     * select the all-underlyings path.
     */
    private static ContractID underlyingOrInvalid( final AggregatedPricescanRequestIf apri )
    {
        final ContractID conid = apri.getSelectedUnderlyingConid();
        return conid == null
                       ? ContractID.INVALID_CONID
                       : conid;
    }

    /**
     * Cpu time is per thread, so only work on the calling thread is measured; a difference of
     * 25,000,000 ns logs as 25 ms.
     */
    private static long[] snapshotTimes()
    {
        // Wall time comes from currentTimeMillis, so a clock change between two snapshots shows up
        // in the elapsed real time.
        final long time = System.currentTimeMillis();
        final ThreadMXBean threadMx = ManagementFactory.getThreadMXBean();
        // Reports 0 cpu time when the JVM cannot measure thread cpu time, so cpu differences then
        // read 0 ms.
        final long cpuTime = !threadMx.isCurrentThreadCpuTimeSupported()
              ? 0
              : threadMx.getCurrentThreadCpuTime();

        return new long[] { time, cpuTime };
    }

    /**
     * Returns the rebuild map whenever one was given, which lets one set of checks serve the first
     * build and the rebuilds.
     */
    private static Map<ContractID, String> preferMap( final Map<ContractID, String> preferred, final Map<ContractID, String> fallback )
    {
        return preferred == null ? fallback : preferred;
    }

    /**
     * Runs as the collection callback; an exception during aggregation is logged, the request
     * is marked failed and reported as canceled.
     */
    private void aggregateIfActive( final PscanCollectionTask collectionTask )
    {
        try
        {
            // A cancel before the callback skips aggregation entirely, and no response is sent.
            if( !isCanceled() )
            {
                performAggregation( collectionTask );
            }
        }
        catch( final Exception e )
        {
            LogWriter.Error( this, this.requestId, e );
            // Only a failure during Aggregation is reported; an exception before that state was
            // reached or after Done is just logged.
            if( state.compareAndSet( RequestState.Aggregation, RequestState.Failed ) ) {
                response.onRequestCanceled( request );
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /** Aggregate request info for logging. */
    String getRequestId() {
        // The same id prefixes every log line of this request, e.g. PscanSrv-7@.
        return this.requestId;
    }

    /**
     * The shared reference itself, so holders can move the state; that is how cancel and failure
     * reach the running stages.
     */
    AtomicReference<PricescanControlIf.RequestState> getState() {
        return this.state;
    }


    AggregatedPricescanRequestIf getRequest() {
        return request;
    }

    /**
     * Returned as stored; this is the object onAggregatedPricescanReady and onRequestCanceled are
     * called on.
     */
    AggregatedPricescanResponseIf getResponse() {
        return response;
    }

    /**
     * Must be called before performAggregation logs elapsed times, which subtract from this array;
     * returns its argument for inline use.
     */
    long[] setTimings(long[] timings) {
        this.timings = timings;
        return timings;
    }

    /**
     * Package-level access to snapshotTimes, giving a value in the shape setTimings expects.
     */
    static long[] currentTimes() {
        return snapshotTimes();
    }

    /**
     * Package-level entry to logDebugRequest, used by AggregatedPriceScan.dumpDebugMsg.
     */
    static void dumpDebugRequest(String description, ContractID actualAggregationUnderlyingConid, ContractID referencedContractConid, TheoreticalPriceSet actualUnderlyingPriceScan, Map<PriceScanType, PriceScan> actualPriceScans, Map<ContractID, TheoreticalPriceSet> primaryRisksCollector, Map<ContractID, TheoreticalPriceSet> secondaryRisksCollector, Map<ContractID, String> positionExclusions, Map<ContractID, String> underlyingExclusions, AggregatedPricescanRequestIf request) {
        logDebugRequest(description, actualAggregationUnderlyingConid, referencedContractConid, actualUnderlyingPriceScan, actualPriceScans, primaryRisksCollector, secondaryRisksCollector, positionExclusions, underlyingExclusions, request);
    }

    /**
     * The result handed to the response; every field is set once in the constructor and the
     * getters read them without copying.
     */
    @DontObfuscate
    static class AggregatedPriceScan implements AggregatedPricescanResponseIf.AggregatedPriceScanIf {

        /**
         * The maps are held as given. Only the rejected and excluded maps are wrapped read-only by
         * their getters, while the price-set getters return entries directly.
         */
        private final Map<ContractID, String> rejectedPricescans;
        /**
         * May be null; the domain type, value scan and marked market value getters then depend on
         * the static strings.
         */
        private final TheoreticalPriceSet underlyingTps;
        /**
         * Holds only the greeks that aggregated, so any type may be missing.
         */
        private final Map<PriceScanIf.PriceScanType, PriceScan> priceScans;
        private final Map<ContractID, TheoreticalPriceSet> valueTps;
        private final Map<ContractID, TheoreticalPriceSet> greeksTps;
        private final String description;
        /**
         * The underlying aggregated against, INVALID_CONID for all underlyings; read only by
         * dumpDebugMsg.
         */
        private final ContractID contractId;
        /**
         * Null unless the request was beta weighted.
         */
        private final ContractID referenceContractId;
        private final double commonGreeksMultiplier;
        /**
         * Taken from the collection task's collectedResults.
         */
        private final Set<DynPsSubscription> debugSubscriptions;
        private final Map<ContractID, String> excludedPositions;

        /**
         * The argument order differs from the field order. excludedPositions comes before
         * referenceContractId, description and contractId, and callers must pass them in this order.
         */
        public AggregatedPriceScan(final Map<ContractID, String> rejectedPricescans, final TheoreticalPriceSet underlyingTps, final Map<PriceScanIf.PriceScanType, PriceScan> priceScans, final Map<ContractID, TheoreticalPriceSet> valueTps, final Map<ContractID, TheoreticalPriceSet> greeksTps,
                final Map<ContractID, String> excludedPositions, final ContractID referenceContractId, final String description, final ContractID contractId, final double commonGreeksMultiplier, final Set<DynPsSubscription> debugSubscriptions) {
            super();
            this.rejectedPricescans = rejectedPricescans;
            this.underlyingTps = underlyingTps;
            this.priceScans = priceScans;
            this.valueTps = valueTps;
            this.greeksTps = greeksTps;
            this.referenceContractId = referenceContractId;
            this.description = description;
            this.contractId = contractId;
            this.excludedPositions = excludedPositions;
            this.commonGreeksMultiplier = commonGreeksMultiplier;
            this.debugSubscriptions = debugSubscriptions;
        }

        @Override
        public TheoreticalPriceSet.UnderDomainType getUnderlyingDomainType() {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // Null when there is no underlying price set and the static strings are unset.
            return strings == null && underlyingTps == null ? null : underlyingTps.undDomainType();
        }

        @Override
        public PriceScanIf getValueScan() {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // The value scan is the PS_TYPE_PS scan of the underlying set, not an entry of priceScans.
            return strings == null && underlyingTps == null ? null : underlyingTps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        }

        @Override
        public PriceScanIf getScan(final PriceScanIf.PriceScanType type) {
            // PS_TYPE_PS always comes from the underlying set. Delta, vega, gamma and theta come from
            // priceScans, which may have no entry, and other types give null.
            if (type == PriceScanIf.PriceScanType.PS_TYPE_PS) {
                return getValueScan();
            }
            switch (type) {
            case PS_TYPE_PS:
            case PS_TYPE_DELTA:
            case PS_TYPE_VEGA:
            case PS_TYPE_GAMMA:
            case PS_TYPE_THETA:
                // A missing entry gives null, for example when that greek's aggregation threw.
                return priceScans.get(type);
            default:
                break;
            }
            return null;
        }

        @Override
        public double getMarkedMarketValue() {
            final String[] strings=PortfolioHierarchyTreeNode.getStaticStrings();
            // NaN rather than zero marks a missing underlying price set, so any sum that includes it
            // stays NaN.
            return strings == null && underlyingTps == null ? Double.NaN : underlyingTps.getMarkedMarketValue();
        }

        @Override
        public Map<ContractID, String> getRejectedPricescans() {
            // A read-only view over the live map, so later changes to the exclusions still show
            // through.
            return Collections.unmodifiableMap(rejectedPricescans);
        }

        @Override
        public TheoreticalPriceSetIf getValuePricescanForContract(final ContractID conid) {
            // Null when the contract has no value price set.
            return valueTps.get(conid);
        }

        @Override
        public TheoreticalPriceSetIf getGreeksPricescanForContract(final ContractID conid) {
            // Null when the contract has no greek price set in the map given at construction.
            return greeksTps.get(conid);
        }

        @Override
        public ContractID getReferenceContractId() {
            return referenceContractId;
        }

        @Override
        public boolean isBetaWeighted() {
            // Beta weighting is implied solely by having a reference contract.
            return referenceContractId != null;
        }

        /**
         * Passes the stored maps in the same positions performAggregation used for its own dump,
         * so the output labels match; with a null request the collectors' maps are printed instead
         * of positions.
         */
        @Override
        public void dumpDebugMsg() {
            // The last argument to the dump is null, so the debug subscriptions are not included.
            PricescanRequestAggregation.dumpDebugRequest(description, contractId, referenceContractId, underlyingTps, priceScans, valueTps, greeksTps, rejectedPricescans, excludedPositions, null);
        }

        @Override
        public Map<ContractID, String> getExcludedPositions() {
            // Read-only view of discardedUnderlying from the rebuilds.
            return Collections.unmodifiableMap(excludedPositions);
        }

        @Override
        public double getCommonGreeksMultiplier() {
            // The request's value as given, even when it was 1 or below and no scaling was
            // applied.
            return commonGreeksMultiplier;
        }

        @Override
        public Set<DynPsSubscription> debugDynPsSubscriptions() {
            // Returned as stored, not wrapped, unlike the rejected and excluded maps.
            return debugSubscriptions;
        }
     }
}

/*
 * Builds theoretical price sets (price scans) for each position in one risk scenario, either
 * locally or by sending dynamic scan requests through a transporter. The constructor derives the
 * scenario key and registers an observer; start() then replays the recorded positions through
 * registerPosition. registerPosition walks each contract's underlying chain and calls
 * ensureUnderlyingPrice, which finds or asynchronously requests a price and schedules an update on
 * the engine. buildPriceSets handles a root conid and its children: it builds intrinsic scans for
 * options that expire on the model date, collects dynamic request parameters, or rescales an
 * existing underlying scan. Every result flows through storePriceSet, which caches it, clears it
 * from the pending set, writes it to the scenario's risk node and fires an engine update, while
 * the static accessors at the end expose the shared maps and sets to other classes in the package.
 */
package app.jalvatra;

import com.ib.jolt.math.Doubles;
import com.ib.jolt.ref.VolUnitConverter;
import com.ib.jolt.ref.Volatility;
import com.ib.jolt.ref.asx.AbstractASXQuoteValueConverter;
import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.log.LogWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import feature.evrule.Diary;
import feature.evrule.Memo;

import generictick.TickMode;

import portfolio.xml.ClientHub;

import jclient.PriceType;
import jclient.Record;
import jclient.MarketData;
import jclient.ClientSession;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.FrozenSnapshot;

import jfix.PositionType;

import jutils.AppUtils;

import nia.ScanEligibility;

import optionmodel.ModelInputs;
import optionmodel.OptionModel;
import optionmodel.VolatilitySolver;

import sollerex.PortfolioHierarchyTreeNode;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceVarianceRelation;
import calvarel.ia.TheoreticalPriceSet;

import jalvatra.api.ContractParameterDescriptors;
import jalvatra.api.ContractParameterITF;
import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.api.RiskMeasureDescriptors;
import jalvatra.api.ScenarioScalar;

import zentalix.DynPsConstants;
import zentalix.DynPscanParams;
import zentalix.PscanTransporterITF;
import zentalix.PscanTransporterObserverITF;

/**
 * Dynamic option price scan client.  Manages the dynamic option query and response process.
 */
public class DynPscanManager
{
    private static final boolean ENABLED = true;

    /**
     * Source of risk nodes, portfolio nodes, variance relations, underlying price sets and the
     * task queue used by scheduleUnderlyingUpdate.
     */
    private final FeatureFlags engine;
    private final PortfolioStore portfolio;
    /**
     * Underlying price per conid. The constructor stores -1 for price-scan-based nodes with no
     * usable close price, and buildPriceSets treats any negative or NaN entry as "wait for the
     * engine's underlying price set".
     */
    private final Map<ContractID,Double> latestPrices = new HashMap<>();
    /**
     * Supplies the RiskNav scenario and the risk nodes read for futures delta and calculated
     * contracts.
     */
    private final ContractEntry riskStore;
    /** indicative conid -> conid of the contract that refers to it */
    private final Map<ContractID, ContractID> indicativeLinks = new ConcurrentHashMap<>();
    /**
     * Every position ever added, kept even while stopped, so that start() and restart() can replay
     * them; only shutdown empties it.
     */
    private final HashMap<ContractID, RiskPosition> positionsByConid = new HashMap<>();
    /**
     * Accumulates the parameters of every dynamic request sent; logPriceDiffs compares their
     * option prices with the returned scans.
     */
    private final HashMap<ContractID, DynPscanParams> dynParams = new HashMap<>();


    /** Plot key for a missing optexmy value. */
    private static final String PLOT_MISSING_OPTEXMY = "Plot.MissingOptexmy";

    /**
     * Percent range for volatility-category products in coordinated scenarios; divided by 100 it
     * gives a one-sided range of 3.0.
     */
    private static final Double DEFAULT_VOLATILITY_RANGE = Double.valueOf(300.0D);

    /**
     * Offset used to place scan points just either side of the strike and its mirror point, and to
     * test whether the strike lies strictly inside the price range.
     */
    private static final double EPSILON = 0.0000000001D;

    /**
     * Per-unit gap between scan mid price and sent option price above which logPriceDiffs logs a
     * position.
     */
    private static final double PRICE_DIFF_TOLERANCE = 0.0001D;

    /**
     * Shared by all instances: each assignScenarioId call takes the next value, so keys built in
     * one process differ even for the same user and portfolio.
     */
    private static int scenarioCounter = 0;

    /** mapping from ContractId to TheoreticalPriceSet */
    private final Map<ContractID, TheoreticalPriceSet> priceSets = new HashMap<>();

    /** conids whose params were sent in a dynamic TPS request */
    private final Set<ContractID> dynamicIds = new HashSet<>();

    /** positions still waiting for their price set */
    private final Set<ContractID> pendingIds = new HashSet<>();

    /** further conids that count as requested */
    private final Set<ContractID> deferredIds = new HashSet<>();

    // underlyings whose price lookup has been started
    private final Set<ContractID> underlyingIds = new HashSet<>();


    /**
     * Identifies this scenario's portfolio node and contract entry in the engine; read from
     * RiskNav in the constructor.
     */
    private String scenarioId;
    /**
     * Built by assignScenarioId and sent with every transporter request.
     */
    private String scenarioKey;
    private PscanTransporterObserverITF transporterObserver;
    private final PscanTransporterITF transporter;
    /**
     * Until this is true, registerPosition only records positions and sends nothing.
     */
    private volatile boolean running = false;
    /**
     * Stamped onto every stored price set; clearCaches resets it to 0 and restart sets the new
     * value.
     */
    private long timeStamp = 0;


    public DynPscanManager(FeatureFlags engine, ContractEntry riskStore, PortfolioStore pf, long timeStamp)
    {
        DynPscanManager manager = this;
        this.transporter = PscanTransporterFactory.getTransporter();
        this.engine = engine;
        this.riskStore = riskStore;
        // scenarioId must be set first, because assignScenarioId derives the key's portfolio part
        // from it.
        this.scenarioId = getRiskNav().getScenarioId();
        assignScenarioId();

        this.portfolio = pf;
        this.timeStamp = timeStamp;

        // In close-coordinated scenarios, non-option nodes are seeded with their close price when
        // it is valid; price-scan-based nodes without one get the -1 marker. Options are skipped
        // entirely.
        if (manager.isClsCoordinatedScenario()) {
            Iterator<ContractID> itr = this.portfolio.getConids().iterator();
            while (itr.hasNext()) {
                ContractID contractID = itr.next();
                RiskNode node = this.engine.getRiskNode(contractID);
                if (node != null) {
                    if (node.getContract().getAssetType().isLikeOption()) {
                        continue;
                    }

                    Double closePrice = node.getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.CLOSE_PRICE);
                    if (closePrice != null && isValidValue(closePrice.doubleValue())) {
                        latestPrices.put(contractID, closePrice);
                        continue;
                    }

                    if (node.isPriceScanBased()) {
                        latestPrices.put(contractID, -1.0D);
                    }
                }
            }
        }
        // Registered last, after all fields are set; unregisterObserver and shutdown detach it.
        transporterObserver = new TransporterObserver(manager);
        this.transporter.addPscanTransporterObserver(transporterObserver);
    }


    private Expiry getModelExpiry()
    {
        return getRiskNav().getModelDate();
    }

    private RiskNavScenario getRiskNav()
    {
        return this.riskStore.getRiskNav();
    }

    /**
     * Volatility-category contracts in a coordinated scenario get the fixed 300 percent range; all
     * others use the custom range from RiskNav, which may be null and callers then fall back to
     * their own defaults.
     */
    private Double getPriceChangeRange(ContractID conid)
    {
        Double range = null;
        if (isCoordinatedScenario()) {
            RiskNode node = this.riskStore.getRiskNode(conid);
            if (node != null &&
                node.getContractParameter().getProductCategory() == ProductPortfolioITF.ProductCategory.Volatility) {
                range = DEFAULT_VOLATILITY_RANGE;
            }
        }
        if (range == null)
            range = getCustomPriceRange();

        return range;
    }

    /**
     * Any Throwable from RiskNav is logged and turned into null, so callers see "no custom range"
     * instead of a failure.
     */
    private Double getCustomPriceRange()
    {
        try
        {
            return getRiskNav().getCustomPriceChangeRange();
        }
        catch (Throwable t)
        {
            AppUtils.logWarning("IA: " + this.scenarioId + " incompatible RiskNav for custom price change range", new Object[] { t.getMessage() });
        }
        return null;
    }


    /**
     * Widens the percent range by the absolute price-variance ratio only when that ratio exceeds
     * 1. For example, range 20 with ratio -1.5 becomes 30, while ratio 0.8 leaves 20; a null range
     * or missing relation passes through unchanged.
     */
    private Double scaleByVarianceRatio(ContractID cid, Double range)
    {
        if (range != null) {
            PriceVarianceRelation pvr = this.engine.getVarianceRelations().getRelation(cid);
            if (pvr != null) {
                double ratio = Math.abs(pvr.ratio());
                if (ratio > 1.0D) {
                    range = range * ratio;
                }
            }
        }
        return range;
    }

    public void start()
    {
        // Set before the replay so registerPosition gets past its not-running return.
        this.running = true;
        for (RiskPosition osa : this.positionsByConid.values()) {
            registerPosition(osa);
        }
    }

    public void unregisterObserver()
    {
        this.transporter.removePscanTransporterObserver(this.transporterObserver);
    }

    public void shutdown()
    {
        // Caches are cleared and positions dropped before the observer is removed; running is
        // false afterwards, so a later addPosition only records.
        clearCaches();
        this.positionsByConid.clear();
        unregisterObserver();
        this.running = false;
    }

    public void clearCaches()
    {
        // Resets the scenario's pending count to 0 and forgets all prices, requests, built sets
        // and indicative links; positionsByConid is kept so restart can replay it.
        PortfolioNode node = this.engine.getPortfolioNode(getScenarioId2());
        if (node != null) {
            node.setPendingCount(0);
        }

        this.latestPrices.clear();
        this.underlyingIds.clear();
        this.pendingIds.clear();
        this.dynamicIds.clear();
        this.priceSets.clear();
        this.deferredIds.clear();
        this.indicativeLinks.clear();
        this.timeStamp = 0L;
    }

    public void restart(long ts)
    {
        // clearCaches zeroes timeStamp, so the new value is assigned after it and before start()
        // builds any set.
        clearCaches();
        this.timeStamp = ts;
        start();
    }

    public TheoreticalPriceSet getPriceSet(ContractID conid)
    {
        return this.priceSets.get(conid);
    }

    public Collection<TheoreticalPriceSet> getPriceSets()
    {
        // Returns the map's live values view, not a copy.
        return priceSets.values();
    }

    /**
     * True once a set is stored, while it is pending, or when listed as deferred; registerPosition
     * uses this to avoid sending a second request for the same conid.
     */
    public boolean isRequested(ContractID conid)
    {
        if (this.priceSets.containsKey(conid)) {
            return true;
        }
        if (this.pendingIds.contains(conid)) {
            return true;
        }
        if (this.deferredIds.contains(conid)) {
            return true;
        }

        return false;
    }

    public void addPosition(RiskPosition position)
    {
        registerPosition(position);
    }

    /**
     * Always records the position; when running, it refreshes any existing set and, for a conid
     * not yet requested, marks it pending and requests prices for its underlyings.
     */
    private void registerPosition(RiskPosition position)
    {
        ContractID conid = position.getConid();
        this.positionsByConid.put(conid, position);
        if (!this.running) {
            return;
        }

        ContractParameterITF cp = position.getContractRisk().getContractParameter();
        TheoreticalPriceSet tps = getPriceSet(conid);
        // An existing set is stored again so it carries the current timestamp and reaches the risk
        // node; isRequested then returns true for it.
        if (tps != null) {
            storePriceSet(tps);
        }

        if (isRequested(conid)) {
            return;
        }

        // Marked pending before any price request, because ensureUnderlyingPrice can build and
        // store sets synchronously, and storePriceSet removes the conid from this set.
        pendingIds.add(conid);
        LogWriter.Debug(this, this.scenarioId, "request tpsposition", conid);

        // With an indicative contract, that contract's price is requested and the chain walk
        // starts below the current contract.
        ContractID indConid = getIndicativeConid(cp);
        if (indConid != null)
        {
            ensureUnderlyingPrice(indConid);
            cp = cp.getUnderlying();
        }
        // After the loop this holds the deepest non-option level. For an option on a future on an
        // index, the future and the index are both requested and this ends as the index.
        ContractID undConid = ContractID.INVALID_CONID;

        // request prices for every non-option level of the underlying chain
        while (cp != null) {
            if (!cp.getAssetType().isLikeOption()) {
                undConid = cp.getConid();
                ensureUnderlyingPrice(undConid);
            }
            cp = cp.getUnderlying();
        }

        // Without a variance relation for that level nothing more is needed; otherwise the
        // relation's primary underlying is also priced.
        if (!this.engine.getVarianceRelations().hasRelation(undConid)) {
            return;
        }
        PriceVarianceRelation pvr = this.engine.getVarianceRelations().getRelation(undConid);

        ContractID ultimateUnderlyingId = new ContractID(pvr.primaryUndConid());
        ensureUnderlyingPrice(ultimateUnderlyingId);
    }

    /*
     * Records the link from the indicative conid to the contract, if it has one
     */
    private ContractID getIndicativeConid(ContractParameterITF cp)
    {
        ContractID indicativeConid = cp.getExtendedAttribute(ContractParameterDescriptors.INDICATIVE_CONTRACT);
        if (indicativeConid != null)
        {
            // Keyed by the indicative conid, so storePriceSet can copy the indicative contract's
            // set onto the referring contract.
            this.indicativeLinks.put(indicativeConid, cp.getConid());
        }

        return indicativeConid;
    }

    /**
     * Returns the root first, followed by its direct children from the portfolio tree (one level
     * only); with no tree node the list holds just the root.
     */
    private List<ContractID> expandToChildren(ContractID rootConid)
    {
        List<ContractID> result = new ArrayList<>();
        PortfolioHierarchyTreeNode parent;


        result.add(rootConid);
        if ((parent = this.portfolio.getTreeNode(rootConid)) != null) {
            for (PortfolioHierarchyTreeNode child : parent.getChildren()) {
                result.add(child.getConid());
            }
        }

        return result;
    }




    /* Builds or requests price sets for the conid and its children */
    protected void buildPriceSets(ContractID rootConid, Double undPrice)
    {
        // The root itself is included, so underlyings get their own set here too.
        List<ContractID> cids = expandToChildren(rootConid);

        Map<ContractID, DynPscanParams> params = null;
        Map<ContractID, DynPscanParams> vols = null;

        params = new HashMap<>();
        boolean coordinated = isCoordinatedScenario();
        // The separate vols map exists only in coordinated scenarios; volatility-category
        // derivatives go there and are requested apart, with no volatility scenario and the range
        // from getPriceChangeRange.
        vols = coordinated ? new HashMap<>() : null;

        for (ContractID conid : cids)
        {
            // Conids that already have a set, or whose position type is excluded, are skipped.
            if (this.priceSets.get(conid) != null) {
                continue;
            }
            MarketData vec = this.portfolio.getMarketData(conid);
            if (vec != null && vec.getPositionType().isExcluded()) {
                continue;
            }
            List<RiskPosition> list = this.portfolio.getPositions(conid);

            // Derivatives that have positions take the option path; everything else falls through
            // to the underlying-price path below.
            if (vec != null && list != null && list.size() > 0 && vec.isDerivative()) {

                RiskPosition osa = list.get(0);
                ContractParameterITF cp = osa.getContractRisk().getContractParameter();
                Expiry modelDate = getModelExpiry();
                // Options whose last trading date is the model date get a local intrinsic-value
                // scan and are never requested.
                if (modelDate != null && isExpiringOn(cp, modelDate))
                {
                    addOptionPoint(cp, undPrice);
                    continue;
                }

                // dynamicIds prevents sending params a second time when the same root is rebuilt
                // after later price updates.
                if (!this.priceSets.containsKey(conid) && !this.dynamicIds.contains(conid)) {
                    addDynamicParams(rootConid, undPrice, (coordinated && cp.getProductCategory() == ProductPortfolioITF.ProductCategory.Volatility) ? vols : params, conid, vec, osa,
                                    getRiskNav().withOptionPrice());
                }
                // Derivatives never reach the underlying path, even when no params were added.
                continue;
            }

            Double pscanPrice = this.latestPrices.get(conid);

            TheoreticalPriceSet underlyingTps = this.engine.getUnderlyingPriceSets().getPriceSet(conid);
            // When the engine already holds an underlying scan, it is rescaled to this conid's
            // price.
            if (pscanPrice != null && underlyingTps != null) {
                updateUnderlyingTps(conid, vec, pscanPrice, underlyingTps, rootConid); continue;
            }

            if (pscanPrice != null) {
                // Calculated instruments without an engine scan get no set here.
                if (vec != null && vec.isCalculated()) {
                    continue;
                }
                // NaN or negative (the -1 marker) means no usable price, so a listener waits for
                // the engine's underlying set and carries rootConid along. A null price leaves the
                // conid untouched.
                if (Double.isNaN(pscanPrice.doubleValue()) ||
                    pscanPrice.doubleValue() < 0.0D)
                {
                    this.engine.getUnderlyingPriceSets().addListener(conid, new UnderlyingPriceSetListener(this, pscanPrice, rootConid));
                }
                else
                {
                    // A valid price yields a simple three-point scan around it.
                    TheoreticalPriceSet tps = createDynamicTps(conid, pscanPrice.doubleValue());
                    LogWriter.Debug(this, this.scenarioId, "create und tps", tps.getConid());
                    storePriceSet(tps);
                }
            }
        }

        // Without the scenario's portfolio node nothing is sent; because requestDynamicTps never
        // runs, the collected conids are not added to dynamicIds and a later call collects them
        // again.
        PortfolioNode others = this.engine.getPortfolioNode(getScenarioId2());
        if (others == null) {
            LogWriter.Warn(this, "Missing osa pf", getScenarioId2());
            updateOsaCount();
            return;
        }
        // Plain params use RiskNav's volatility scenario and custom range; the vols request below
        // uses a null scenario and getPriceChangeRange for the root.
        requestDynamicTps(rootConid, undPrice, params, getRiskNav().getVolatilityScenario(), getCustomPriceRange());

        if (coordinated)
            requestDynamicTps(rootConid, undPrice, vols, null,  getPriceChangeRange(rootConid));

        updateOsaCount();
    }



    /**
     * True for both the coordinated and the close-coordinated variants.
     */
    private boolean isCoordinatedScenario()
    {
        DynPsConstants.VolatilityScenario scenario = getRiskNav().getVolatilityScenario();
        return scenario == DynPsConstants.VolatilityScenario.CoordinatedScenario || scenario == DynPsConstants.VolatilityScenario.ClsCoordinatedScenario;
    }



    /**
     * An empty map sends nothing. Otherwise the params and conids are recorded before sending. The
     * percent range becomes domain = range/100 and steps = round(range/2); for example 25 gives
     * 0.25 and round(12.5) = 13. A null range leaves both null.
     */
    private void requestDynamicTps(ContractID rootConid, Double undPrice, Map<ContractID, DynPscanParams> params, DynPsConstants.VolatilityScenario volScen, Double customRng) {
        if (!params.isEmpty()) {
            this.dynParams.putAll(params);
            this.dynamicIds.addAll(params.keySet());

            Expiry modelDate = getModelExpiry();

            Double rng = scaleByVarianceRatio(rootConid, customRng);
            Double domain = (rng != null) ? Double.valueOf(rng.doubleValue() / 100.0D) : null;

            Integer priceSteps = (rng != null) ? Integer.valueOf((int)Math.round(0.5D * rng.doubleValue())) : null;

            this.transporter.requestTps(PscanTransporterITF.PscanServerType.DYNAMIC, this.scenarioKey, modelDate, undPrice, params, PscanTransporterITF.DomainRangeSpec.forRangeChange(domain, priceSteps).withVolatilityScenario(volScen));
        }
    }



    private void addDynamicParams(ContractID rootConid, Double undPrice, Map<ContractID, DynPscanParams> params, ContractID conid, MarketData vec, RiskPosition osa, boolean withOptionPrice) {
        // Close-coordinated scenarios send only the close model volatility, with NaN for both
        // price and optexmy.
        if (isClsCoordinatedScenario()) {
            putDynParams(params, conid, RiskMeasureDescriptors.CLOSE_MODEL_VOLATILITY, Double.NaN, false, Double.NaN);
        } else {

            ScenarioScalar undScalar = getRiskNav().getUnderlyingPriceForConid(rootConid);
            // Three cases force full computation: an adjusting underlying scenario scalar for the
            // root, a model date, or an adjusting volatility scalar for the option's expiry.
            boolean queryOnce = undScalar != null && !undScalar.isNoAdjustment();

            boolean queryEach = (getModelExpiry() != null);

            ScenarioScalar volSpread = getScenarioScalar(getRiskNav(), osa);
            boolean queryVolSpread = volSpread != null && !volSpread.isNoAdjustment();

            if (!queryOnce && !queryEach && !queryVolSpread) {
                Double volatility = null;
                if (isDynamicEligible(vec)) {
                    // The option data is read from the root's market data, keyed by this option's
                    // key.
                    volatility = getDervPrice(rootConid, vec);
                    if (volatility == null) {
                        LogWriter.Warn(this, "Missing optexmy for dyn query!", conid);
                        ClientHub.getInstance().getPlotLog().log("Plot.MissingOptexmy", "conid=" + conid.toString());
                    }
                }
                // Holds the normalized option price, not a volatility; putDynParams uses it as the
                // fallback price.
                double iv = getNormalizedPrice(conid, vec);
                boolean computed = putDynParams(params, conid, RiskMeasureDescriptors.IMPLIED_VOLATILITY, iv, withOptionPrice, Doubles.notNull(volatility));
                // When the risk-node volatility was accepted the work is done; otherwise it falls
                // through to full computation.
                if (computed) {
                    return;
                }
            }
            computeDynParams(rootConid, undPrice, params, conid, vec, osa, queryOnce, queryEach, volSpread, queryVolSpread, withOptionPrice);
        }
    }

    /**
     * Builds params from a solved implied volatility; mid is set to NaN whenever a scenario
     * adjustment applies, so no observed price is sent in that case.
     */
    private void computeDynParams(ContractID rootConid, Double undPrice, Map<ContractID, DynPscanParams> params, ContractID conid, MarketData vec, RiskPosition osa, boolean queryOnce, boolean queryEach, ScenarioScalar volSpread, boolean queryVolSpread, boolean withOptionPrice
                                 )
    {
        double mid;
        boolean useSpread = queryVolSpread;

        double iv = Double.NaN;

        OptionModel model = vec.getOptionModel();
        double price = getNormalizedPrice(conid, vec);
        if (model != null) {
            VolatilitySolver solver = model.getVolatilitySolver();
            if (solver != null) {
                // Solves implied volatility from the normalized price with the given underlying
                // price; with no model or solver, iv stays NaN.
                iv = solver.impliedVolatility(price, new ModelInputs(undPrice.doubleValue(), vec.getModelInput()));
            }
        }

        // fall back to the stored implied volatility
        if (!isValidValue(iv))
        {
            // Fallback order: the position's risk measure, then the engine's risk node, and the
            // volatility cache only when no such node exists.
            Double riskIv;
            RiskMeasure riskMeasure = osa.getRiskEntry().getRiskMeasure();
            riskIv = riskMeasure.getExtendedAttribute(RiskMeasureDescriptors.IMPLIED_VOLATILITY);
            if (riskIv == null || riskIv.isNaN()) {
                RiskNode osaNode = this.engine.getRiskNodes().get(conid);
                if (osaNode == null) {
                    riskIv = ClientHub.getInstance().getVolatilityCache().getImpliedVolatility(conid);
                } else {
                    riskIv = osaNode.getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.IMPLIED_VOLATILITY);
                }
            }

            if (riskIv != null && isValidValue(riskIv.doubleValue()))
            {
                iv = riskIv.doubleValue();
            }
        }

        if (isValidValue(iv)) {
            // useSpread ends true only if the scalar actually changed the volatility; an adjusted
            // value equal to iv clears it. When iv is invalid, useSpread keeps its value from
            // queryVolSpread.
            if (volSpread != null) {
                double adjusted = volSpread.getAdjustedValue(iv);
                useSpread = adjusted != iv;
                iv = adjusted;
            }
        } else {
            iv = Double.NaN;
        }

        // The price is withheld when any adjustment applies, or when no option price was asked for
        // and no valid volatility exists.
        if ((!withOptionPrice && AppUtils.isInvalid(iv)) ||
            useSpread ||
            queryOnce ||
            queryEach)
        {
            mid = Double.NaN;
        } else {
            mid = price;
        }

        Double optexmy = null;
        if (isDynamicEligible(vec)) {
            optexmy = getDervPrice(rootConid, vec);
            if (optexmy == null) {
                LogWriter.Warn(this, "Missing optexmy for WAR!", conid);
                ClientHub.getInstance().getPlotLog().log("Plot.MissingOptexmy", "conid=" + conid.toString());
            }
        }

        params.put(conid, new DynPscanParams(iv, mid, Doubles.notNull(optexmy)));
    }

    /**
     * Scaled positions divide the record price by the multiplier; for example 250 with multiplier
     * 100 gives 2.5. An invalid result falls back to the risk node's price.
     */
    private double getNormalizedPrice(ContractID conid, MarketData vec)
    {
        double mult = 1.0D;
        if (PositionType.SCALED.equals(vec.getPositionType())) {
            mult = vec.getMultiplier();
        }


        double mid = vec.getRecordHolder().getRecord(KeepAlivePreference.AS_IS).getPrice(Record.PriceUsage.VALUE_POSITION) / mult;
        if (!isValidValue(mid)) {
            RiskMeasure rm = this.engine.getRiskNode(conid).getRiskMeasure();
            mid = rm.getPrice();
        }
        return mid;
    }

    /**
     * Returns NaN rather than null when vec is not eligible or the market data for conid is
     * invalid; null can only come from the option data lookup.
     */
    private Double getDervPrice(ContractID conid, MarketData vec) {
        Double v = Doubles.NAN;
        if (isDynamicEligible(vec)) {

            MarketData undVec = this.portfolio.getMarketData(conid);
            if (!MarketData.isInvalid(undVec)) {
                RatingCell dsc = undVec.getRecordHolder().getRecord(KeepAlivePreference.AS_IS);
                v = dsc.getOptionData().getValue(vec.getOptionKey());
            }
        }
        return v;
    }



    /**
     * Looks up the volatility scalar by the generic ultimate underlying and the last trading date,
     * using the spot expiry when no date is set.
     */
    private static ScenarioScalar getScenarioScalar(RiskNavScenario riskNav, RiskPosition osa) {
        ContractParameterITF cp = osa.getContractRisk().getContractParameter();
        Expiry expiry = cp.getExtendedAttribute(ContractParameterDescriptors.LAST_TRADING_DATE);
        if (expiry == null) {
            expiry = Expiry.SPOTEXPIRY;
        } else {
            expiry = new Expiry(expiry);
        }

        return riskNav.getOptionVolatilityForExpiry(cp.getGenericUltimateUnderlying().getConid(), expiry);
    }

    /**
     * Needs a risk node with a non-null value for priceCode; an invalid value becomes NaN. For any
     * code other than close model volatility, a valid market implied volatility replaces it after
     * conversion from per-trading-day to per-year. Returns true and stores params only when they
     * are non-empty; otherwise it logs and returns false.
     */
    private boolean putDynParams(Map<ContractID, DynPscanParams> dynParams, ContractID conid, ExtendedAttributeDescriptor<Double> priceCode, double fallback, boolean discountPrice, double optexmy) {
        RiskNode osaNode = this.engine.getRiskNode(conid);
        if (osaNode != null) {
            Double riskValue = osaNode.getRiskMeasure().getExtendedAttribute(priceCode);
            if (riskValue != null) {
                double value = AppUtils.isValid(riskValue.doubleValue()) ? riskValue.doubleValue() : Double.NaN;
                if (!RiskMeasureDescriptors.CLOSE_MODEL_VOLATILITY.equals(priceCode)) {
                    MarketData vec = ClientHub.getInstance().getMarketDataProvider().getMarketData(conid);
                    if (vec == null) {
                        vec = ClientSession.getInstance().getMarketDataRegistry().getMarketData(conid.getConid());
                    }

                    double raw = (vec == null) ? Double.NaN : vec.getSnapshotRecord().getOptionData().getImpliedVolatility();
                    if (!AppUtils.isValid(raw)) {
                        LogWriter.Warn(this, "Missing MPIV", conid);
                    } else {
                        value = VolUnitConverter.convert(raw, Volatility.VolUnit.PerTradingDay, Volatility.VolUnit.PerYear);
                    }
                }

                // The fallback price goes in when an option price is wanted or when the volatility
                // is valid; otherwise NaN.
                double price = (discountPrice || !AppUtils.isInvalid(value)) ? fallback : Doubles.NAN;

                DynPscanParams dynParam = new DynPscanParams(value, price, optexmy);
                if (!dynParam.isEmpty()) {
                    dynParams.put(conid, dynParam);
                    return true;
                }
            }
        }
        LogWriter.Warn(this, "Skipped", priceCode.getName(), conid);
        return false;
    }

    private boolean isClsCoordinatedScenario() {
        return (getRiskNav().getVolatilityScenario() == DynPsConstants.VolatilityScenario.ClsCoordinatedScenario);
    }



    /**
     * A negative marker or NaN reference price is replaced by the engine set's underlying mid
     * price. Calculated instruments go through the rule-engine path and all others are simply
     * rescaled. The result is then fitted to the range and stored.
     */
    private void updateUnderlyingTps(ContractID conid, MarketData vec, Double pscanPrice, TheoreticalPriceSet underlyingTps, ContractID rootConid) {
        double refPx = pscanPrice.doubleValue();
        if (refPx < 0.0D)
        {
            LogWriter.Info(this, "tps price in dynPscan", conid, Integer.valueOf(scenarioCounter));
            refPx = underlyingTps.getUnderlyingMidPrice();
        } else if (Double.isNaN(refPx)) {
            LogWriter.Info(this, "tps price in dynPscan", conid, Integer.valueOf(scenarioCounter));
            refPx = underlyingTps.getUnderlyingMidPrice();
        }

        TheoreticalPriceSet scaledTps = (vec == null) ? createScaledTps(conid, underlyingTps, refPx) : (vec.isCalculated() ? createCalcTps(conid, underlyingTps, refPx) : createScaledTps(conid, underlyingTps, refPx));

        TheoreticalPriceSet filteredTps = adjustForUnderlying(scaledTps, rootConid);
        LogWriter.Debug(this, this.scenarioId, "received und tps", conid, underlyingTps.getConid());
        storePriceSet(filteredTps);
    }

    /**
     * A missing or invalid underlying conid falls back to the root; with no range the set is
     * returned as is, otherwise it is enlarged or trimmed to the range scaled by that conid's
     * variance ratio.
     */
    private TheoreticalPriceSet adjustForUnderlying(TheoreticalPriceSet scaledTps, ContractID rootConid) {
        ContractID undConid = scaledTps.getUnderlyingConid();
        if (undConid != null) {
            undConid = (undConid == ContractID.INVALID_CONID) ? rootConid :
                            undConid;
        } else {
            undConid = rootConid;
        }

        Double domain = scaleByVarianceRatio(undConid, getPriceChangeRange(rootConid));
        TheoreticalPriceSet correctedTps = (domain == null) ? scaledTps : TheoreticalPriceSet.createEnlargedOrTrimmedVersion(scaledTps, domain.doubleValue(), true);

        return correctedTps;
    }

    /* Hands the underlying price to the engine for processing */
    private void scheduleUnderlyingUpdate(ContractID conid, double undPrice) {
        // The update runs later on the engine's queue, not inline; -1 is passed when no market
        // data exists.
        UnderlyingPriceTask r = new UnderlyingPriceTask(this, undPrice, conid);
        this.engine.enqueue(r);
    }

    /**
     * Returns NaN when the node or its risk measure is missing.
     */
    private double getRiskValue(ContractID conid) {
        RiskNode osaNode = this.engine.getRiskNodes().get(conid);
        RiskMeasure riskMeasure = (osaNode == null) ? null : osaNode.getRiskMeasure();

        if (riskMeasure == null) {
            return Double.NaN;
        }

        return riskMeasure.getPrice();
    }


    /**
     * Null sets, such as a failed createCalcTps, are ignored. The set is stamped, cleared from
     * pending and cached before it reaches the risk node. If a contract refers to this conid as
     * its indicative, a clone re-keyed to that contract, with this conid as its underlying, gets
     * the same treatment. An update fires only when the scenario has a contract entry.
     */
    protected void storePriceSet(TheoreticalPriceSet tps)
    {
        if (tps == null)
            return;
        tps.setTimeStamp(this.timeStamp);
        ContractEntry nav = this.engine.getContractEntry(getScenarioId2());
        ContractID conid = tps.getConid();
        this.pendingIds.remove(conid);
        putPriceSet(tps);
        storeDynPriceScan(nav, tps, conid);
        ContractID linkedConid = getLinkedConid(conid);
        if (linkedConid != null) {
            TheoreticalPriceSet clone = tps.clone();
            clone.conid(linkedConid);
            clone.underlyingConid(conid);
            this.pendingIds.remove(linkedConid);
            putPriceSet(clone);
            storeDynPriceScan(nav, clone, linkedConid);
        }
        if (nav != null) {
            this.engine.fireUpdate();
        }
    }

    /**
     * Attaches the set to the node's DYN_PRICE_SCAN attribute and marks the conid updated even
     * when no node exists.
     */
    private static void storeDynPriceScan(ContractEntry nav, TheoreticalPriceSet tps, ContractID conid)
    {
        if (nav == null)
            return;
        RiskNode rn = nav.getRiskNode(conid);


        if (rn != null) {
            RiskMeasure rm = rn.getRiskMeasure();
            rm.setExtAttrByEAD(RiskMeasureDescriptors.DYN_PRICE_SCAN, tps);
        }
        nav.markUpdated(conid);
    }

    protected void putPriceSet(TheoreticalPriceSet tps) {
        this.priceSets.put(tps.getConid(), tps);
    }

    /**
     * Overridable accessor; all engine lookups in this class go through it rather than the field.
     */
    protected String getScenarioId2() {
        return this.scenarioId;
    }

    protected void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    /**
     * MAX_VALUE is rejected as well, matching the "no spread" value returned by
     * getPriceScanSpread.
     */
    private static boolean isValidValue(double value) {
        if (Double.isNaN(value))
            return false;
        if (Double.isInfinite(value))
            return false;
        if (value == Double.MAX_VALUE)
            return false;
        return true;
    }

    /**
     * A known price builds sets immediately on every call. Otherwise only the first call for a
     * conid proceeds, trying in order: an explicit scenario price, a -1 update when no market data
     * exists, the close price in close-coordinated scenarios, the frozen snapshot price and then
     * its mid for stale non-realtime data, and finally the live price.
     */
    private void ensureUnderlyingPrice(ContractID conid)
    {
        if (this.latestPrices.containsKey(conid)) {
            buildPriceSets(conid, this.latestPrices.get(conid));
            return;
        }
        if (this.underlyingIds.contains(conid))
            return;
        // Marked before any lookup, so repeated registrations return early even while an
        // asynchronous price is still outstanding.
        this.underlyingIds.add(conid);


        ScenarioScalar ullage = this.getRiskNav().getUnderlyingPriceForConid(conid);
        if (ullage != null && ullage.isExplicit())
        {
            Double ullagePrice = ullage.getUntouchedValue();
            if (ullagePrice != null) {
                // The explicit price is cached, so later calls take the known-price branch at
                // once.
                this.latestPrices.put(conid, ullagePrice);
                this.buildPriceSets(conid, ullagePrice);
                return;
            }
        }

        MarketData vec = this.portfolio.getMarketData(conid);
        if (vec == null)
        {
            scheduleUnderlyingUpdate(conid, -1.0D);
            return;
        }
        RatingCell dsc = vec.getRecordHolder().getRecord(KeepAlivePreference.AS_IS);
        double price = dsc.getPrice(Record.PriceUsage.VALUE_POSITION);
        boolean fetched = false;

        if (isClsCoordinatedScenario()) {
            price = dsc.getClosePrice();
            fetched = AppUtils.isValid(price);
        } else if (dsc.isStale() && !vec.isRealtime()) {
            FrozenSnapshot fs = dsc.getFrozenSnapshot();
            double fsPrice = fs.getPrice(Record.PriceUsage.VALUE_POSITION);
            if (AppUtils.isValid(fsPrice)) {
                price = fsPrice;
            } else {
                double bbo = fs.hasMidPrice() ? fs.getMidPrice() : Double.NaN;
                if (AppUtils.isValid(bbo)) {
                    price = bbo;
                }
            }
            fetched = AppUtils.isValid(price);
        } else {
            fetched = AppUtils.isValid(price);
        }

        if (!fetched) {

            // With no valid price, a mark price is requested asynchronously with a 5000 timeout
            // and the callback continues later; nothing is scheduled now.
            dsc.requestPrice(PriceType.MARK_PRICE, Record.PriceUsage.VALUE_POSITION, 5000, new PriceCallback(this, conid, vec));

            return;
        }
        scheduleUnderlyingUpdate(conid, price);
    }




    /**
     * Delta comes from the risk node's DELTA for futures and is 1 otherwise. The percent range is
     * divided by 100, or 0.3 when absent. For example, price 100 with range 20 gives points 120,
     * 100 and 80, each valued at its own price, with a constant delta.
     */
    private TheoreticalPriceSet createDynamicTps(ContractID conid, double currentPrice)
    {
        RiskNode osaNode = this.riskStore.getRiskNode(conid);
        double delta = 1.0D;
        if (osaNode != null) {
            delta = Contract.AssetType.FUT.equals(osaNode.getContractParameter().getAssetType()) ?
                            osaNode.getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.DELTA).doubleValue() : 1.0D;
        }

        Double domain = scaleByVarianceRatio(conid, getPriceChangeRange(conid));
        double oneSidedRange = (domain == null) ? 0.3D : (domain.doubleValue() / 100.0D);

        double minPrice = currentPrice * (1.0D - oneSidedRange);
        double maxPrice = currentPrice * (1.0D + oneSidedRange);

        TheoreticalPriceSet tps = new TheoreticalPriceSet(TheoreticalPriceSet.UnderDomainType.AbsolutePrice, TheoreticalPriceSet.BasePriceType.Dynamic);
        PriceScan pscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        PriceScan dscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_DELTA);
        pscan.addPricePoint(maxPrice, maxPrice);
        pscan.addPricePoint(currentPrice, currentPrice);
        pscan.addPricePoint(minPrice, minPrice);
        dscan.addPricePoint(maxPrice, delta);
        dscan.addPricePoint(currentPrice, delta);
        dscan.addPricePoint(minPrice, delta);
        tps.conid(conid);
        tps.underlyingConid(conid);
        tps.addScan(pscan);
        tps.addScan(dscan);

        return tps;
    }

    /**
     * Without a risk node this falls back to the scaled version. With an ASX converter, delta and
     * gamma are computed at z = 100 - refPrice (95.5 gives 4.5) and written to the risk measure;
     * otherwise NaN is written.
     */
    private TheoreticalPriceSet createCalcTps(ContractID conntractConid, TheoreticalPriceSet tps, double refPrice) {
        TheoreticalPriceSet calcTps = new TheoreticalPriceSet(TheoreticalPriceSet.UnderDomainType.AbsolutePrice, TheoreticalPriceSet.BasePriceType.Dynamic);
        RiskNode n = this.riskStore.getRiskNode(conntractConid);
        if (n == null) {
            return createScaledTps(conntractConid, tps, refPrice);
        }
        ContractDetails cp = n.getContractParameter();


        double delta = Double.NaN;


        double gamma = Double.NaN;
        AbstractASXQuoteValueConverter asx = cp.getAsxConverter();
        if (asx != null) {
            double z = 100.0D - refPrice;
            delta = asx.calcASXDelta(z);
            gamma = asx.calcASXGamma(z);
        }

        RiskMeasure rm = n.getRiskMeasure();
        rm.setExtAttrByEAD(RiskMeasureDescriptors.DELTA, delta);
        if (rm.isExtendedAttributeSupported(RiskMeasureDescriptors.GAMMA)) {
            rm.setExtAttrByEAD(RiskMeasureDescriptors.GAMMA, gamma);
        }

        PriceScan dpscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_DELTA);
        calcTps.conid(tps.getConid());
        calcTps.underlyingConid(tps.getUnderlyingConid());

        // An invalid source set yields a set holding only its ids and no scans.
        if (tps.isValid()) {
            PriceScan pscan = tps.getPriceScanImpl();
            PriceScan newpscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
            double midX = pscan.getPoint(pscan.size() / 2).getX();
            // Every source price is scaled by refPrice over the middle point's price; a middle
            // price of 0 gives scale 1.
            double scale = (midX != 0.0D) ? (refPrice / midX) : 1.0D;

            Diary calendar = ClientSession.getInstance().getRuleEngine().getEvaluator();
            Memo env = new Memo();
            for (int i = 0; i < pscan.size(); i++) {
                double underlyingPrice = pscan.getPoint(i).getX() * scale;
                env = env.withPrice(underlyingPrice);
                // Each point's value comes from evaluating the contract's expression at the scaled
                // price; the environment carries over from one point to the next.
                env = calendar.evaluate(cp.getExpression(), cp.getExpressionContext(), cp.getExpressionParams(), env, Double.MAX_VALUE, TickMode.DEFAULT);

                if (env.hasError()) {
                    LogWriter.Error(this, "calculation error in dynamic pscan generation", conntractConid, cp.getSymbol(), env
                                                    .getError().getMessage());
                    // Any evaluation error abandons the whole set, and storePriceSet then ignores
                    // the null.
                    return null;
                }
                newpscan.addPricePoint(underlyingPrice, env
                                .getValue());
                dpscan.addPricePoint(underlyingPrice, delta);
            }
            calcTps.addScan(newpscan);
            calcTps.addScan(dpscan);
        }
        return calcTps;
    }






    /**
     * Rescales every point's price by refPrice over the middle point's price and revalues the
     * source scan there. For example, middle 50 and ref 55 give scale 1.1, so point 40 moves to 44
     * and takes the source value at 44. Delta is constant: the futures DELTA attribute, or 1.
     */
    private TheoreticalPriceSet createScaledTps(ContractID conid, TheoreticalPriceSet tps, double refPrice)
    {
        TheoreticalPriceSet scaledTps = new TheoreticalPriceSet(TheoreticalPriceSet.UnderDomainType.AbsolutePrice, TheoreticalPriceSet.BasePriceType.Dynamic);

        double delta = 1.0D;
        RiskNode n = this.riskStore.getRiskNode(conid);
        if (n != null) {
            ContractParameterITF cp = n.getContractParameter();
            delta = Contract.AssetType.FUT.equals(cp.getAssetType()) ? n.getRiskMeasure().getExtendedAttribute(RiskMeasureDescriptors.DELTA).doubleValue() : 1.0D;
        }
        scaledTps.conid(tps.getConid());
        scaledTps.underlyingConid(tps.getUnderlyingConid());

        if (tps.isValid()) {
            PriceScan pscan = tps.getPriceScanImpl();
            PriceScan newpscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
            PriceScan dpscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_DELTA);
            double midX = pscan.getPoint(pscan.size() / 2).getX();
            double scale = (midX != 0.0D) ? (refPrice / midX) : 1.0D;

            for (int i = 0; i < pscan.size(); i++) {
                double underlyingPrice = pscan.getPoint(i).getX() * scale;
                newpscan.addPricePoint(underlyingPrice, PriceScan.eval(pscan, underlyingPrice));
                dpscan.addPricePoint(underlyingPrice, delta);
            }
            scaledTps.addScan(newpscan);
            scaledTps.addScan(dpscan);
        }
        return scaledTps;
    }

    /* Builds an intrinsic value scan; extra points keep the strike boundary between price points */
    private void addOptionPoint(ContractParameterITF cp, Double undPrice) {
        ContractID conid = cp.getConid();
        ContractID undConid = cp.getUnderlying().getConid();

        // The percent range comes from the underlying. Without one, the option's own engine scan
        // spread is used, then the underlying's, and finally a category default of 5% for stock
        // indices, 10% for commodities and 30% otherwise.
        Double domain = scaleByVarianceRatio(undConid, getPriceChangeRange(undConid));
        double oneSidedRange = (domain == null) ? getPriceScanSpread(conid) : (domain.doubleValue() / 100.0D);

        if (oneSidedRange == Double.MAX_VALUE) {
            oneSidedRange = getPriceScanSpread(undConid);
        }
        if (oneSidedRange == Double.MAX_VALUE) {
            switch (cp.getProductCategory()) {
                case StockIndex:
                    oneSidedRange = 0.05D;
                    break;
                case Commodity:
                    oneSidedRange = 0.1D;
                    break;
                default:
                    oneSidedRange = 0.3D;
                    break;
            }
        }
        double maxPrice = undPrice.doubleValue() * (1.0D + oneSidedRange);
        double minPrice = undPrice.doubleValue() * (1.0D - oneSidedRange);
        double strike = cp.getExtendedAttribute(ContractParameterDescriptors.STRIKE).doubleValue();
        // Extra points are added only when the strike lies strictly inside the range by more than
        // EPSILON.
        boolean addExtraStrikePoints = (strike > minPrice + EPSILON && strike < maxPrice - EPSILON);

        boolean isCall = ContractParameterDescriptors.CALL.equals(cp.getExtendedAttribute(ContractParameterDescriptors.RIGHT));


        TheoreticalPriceSet tps = new TheoreticalPriceSet(TheoreticalPriceSet.UnderDomainType.AbsolutePrice, TheoreticalPriceSet.BasePriceType.Dynamic);
        PriceScan dpscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        PriceScan ddpscan = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_DELTA);

        addOptionPoint(dpscan, ddpscan, maxPrice, strike, isCall);

        // Points are added from high to low. For underlying 100, strike 105 and range 0.1: 110,
        // 105+ε, 105, 105-ε, 100, 95+ε, 95, 95-ε, 90, where 95 is the strike mirrored around the
        // underlying price.
        if (strike >= undPrice.doubleValue()) {
            if (addExtraStrikePoints) {
                addOptionPoint(dpscan, ddpscan, strike + EPSILON, strike, isCall);

                addOptionPoint(dpscan, ddpscan, strike, strike, isCall);
                addOptionPoint(dpscan, ddpscan, strike - EPSILON, strike, isCall);
            }
            addOptionPoint(dpscan, ddpscan, undPrice.doubleValue(), strike, isCall);

            if (addExtraStrikePoints) {
                double symmetricPrice = 2.0D * undPrice.doubleValue() - strike;
                addOptionPoint(dpscan, ddpscan, symmetricPrice + EPSILON, strike, isCall);

                addOptionPoint(dpscan, ddpscan, symmetricPrice, strike, isCall);
                addOptionPoint(dpscan, ddpscan, symmetricPrice - EPSILON, strike, isCall);
            }
        } else {
            if (addExtraStrikePoints) {
                double symmetricPrice = 2.0D * undPrice.doubleValue() - strike;
                addOptionPoint(dpscan, ddpscan, symmetricPrice + EPSILON, strike, isCall);

                addOptionPoint(dpscan, ddpscan, symmetricPrice, strike, isCall);
                addOptionPoint(dpscan, ddpscan, symmetricPrice - EPSILON, strike, isCall);
            }
            addOptionPoint(dpscan, ddpscan, undPrice.doubleValue(), strike, isCall);

            if (addExtraStrikePoints) {
                addOptionPoint(dpscan, ddpscan, strike + EPSILON, strike, isCall);

                addOptionPoint(dpscan, ddpscan, strike, strike, isCall);
                addOptionPoint(dpscan, ddpscan, strike - EPSILON, strike, isCall);
            }
        }

        addOptionPoint(dpscan, ddpscan, minPrice, strike, isCall);
        tps.addScan(dpscan);
        tps.addScan(ddpscan);
        tps.conid(conid);
        tps.underlyingConid(undConid);
        // Stored directly; options handled here are never sent in a request.
        storePriceSet(tps);
    }

    /**
     * Value is intrinsic value. Delta is 1 for a call above the strike, -1 for a put below it, and
     * 0 otherwise, including exactly at the strike.
     */
    private void addOptionPoint(PriceScan dpscan, PriceScan ddpscan, double undPrice, double strike, boolean isCall)
    {
        dpscan.addPricePoint(undPrice, isCall ? Math.max(undPrice - strike, 0.0D) : Math.max(strike - undPrice, 0.0D));


        if (isCall) {
            ddpscan.addPricePoint(undPrice, (undPrice > strike) ? 1.0D : 0.0D);
        } else {
            ddpscan.addPricePoint(undPrice, (undPrice < strike) ? -1.0D : 0.0D);
        }
    }

    /**
     * The key is user@counter@part. When ".port.xml" appears after position 0, part is the last
     * three characters before it ("alpha.port.xml" gives "pha"); otherwise it is the first three
     * characters ("scenario" gives "sce").
     */
    protected void assignScenarioId() {
        int suffixLength = 3;
        String userId = ClientSession.getInstance().getUserId();
        String portfolioId = this.scenarioId;
        int suffixIndex = scenarioId.indexOf(".port.xml");
        if (suffixIndex > 0) {
            portfolioId = portfolioId.substring(0, suffixIndex);

            if (portfolioId.length() > suffixLength) {
                portfolioId = portfolioId.substring(portfolioId.length() - suffixLength);
            }
        }
        else if (portfolioId.length() > suffixLength) {
            portfolioId = portfolioId.substring(0, suffixLength);
        }

        this.scenarioKey = userId + "@" + scenarioCounter++ + "@" + portfolioId;
        LogWriter.Info(this, "scenario id assign", this.scenarioId, this.scenarioKey);
    }

    /**
     * Publishes the number of conids still waiting for a set; does nothing when the scenario's
     * portfolio node is missing.
     */
    private void updateOsaCount() {
        PortfolioNode node = this.engine.getPortfolioNode(getScenarioId2());
        if (node == null)
            return;
        node.setPendingCount(pendingIds.size());
    }

    /**
     * For each requested conid with a ready scan, compares the scan's derivative mid with the
     * option price that was sent. Each non-zero position contributes (mid - bid) × size ×
     * multiplier × fx to the total. For example, mid 2.10, bid 2.00, size 10, multiplier 100 and
     * fx 1 give 100, which is logged because the per-unit gap 0.1 exceeds the tolerance.
     */
    public void logPriceDiffs()
    {
        double sumOfDiffs = 0.0D;
        for (Iterator<Map.Entry<ContractID, DynPscanParams>> dynIter = this.dynParams.entrySet().iterator(); dynIter.hasNext(); ) {

            Map.Entry<ContractID,DynPscanParams> entry = dynIter.next();

            ContractID conid = entry.getKey();

            double bid = entry.getValue().getOptionPrice();

            TheoreticalPriceSet osaPscan = getPriceSet(conid);

            ContractID undConid = (osaPscan == null) ? null : osaPscan.getUnderlyingConid();

            String logMsg = "";
            if (osaPscan == null || osaPscan.isEmpty()) {
                LogWriter.Info(this, "> OSA pricescan is not ready or empty cid=", conid, logMsg);
                continue;
            }

            // Positions come from the risk store's portfolio node, not from this.portfolio.
            PortfolioNode pfNode = this.riskStore.getPortfolioData().getPortfolioNode();


            List<RiskPosition> positionList;

            if ((positionList = pfNode.getPositions(conid)) == null) {
                continue;
            }

            for (RiskPosition osa : positionList)
            {
                osa.getMultiplier();
                double pSize = osa.getPositionSizeDouble();
                String posSymbol = osa.getContractRisk().getContractParameter().getLabel();
                double multiplier = osa.getMultiplier();
                double mid = osaPscan.getDervMidPrice();
                double fx = pfNode.getFxRate(osa.getContractRisk().getContractParameter().getExtendedAttribute(ContractParameterDescriptors.SETTLEMENT_CURRENCY));

                if (pSize != 0.0D)
                {
                    double diff = (mid - bid) * pSize * multiplier * fx;

                    sumOfDiffs += diff;
                    boolean log = (Math.abs(mid - bid) > PRICE_DIFF_TOLERANCE) || (Math.abs(diff) > 100.0D) || Double.isNaN(bid);

                    if (log)
                    {
                        LogWriter.Info(this, "> OSA pricescan price diff cid=" + conid + " " + posSymbol + " undPrc=" + (
                                        this.latestPrices.get(undConid) + " optPrc=") + bid + " pscanPrc=" + mid + " posSize=" + pSize + " mult=" + multiplier + " r=" + fx + " diff= " + ((mid - bid) * pSize * multiplier * fx));
                    }

                }

            }
        }
        LogWriter.Info(this, "> OSA option value diff=" + sumOfDiffs);
    }

    /**
     * Returns MAX_VALUE when the engine has no usable scan. Otherwise it returns the relative gap
     * between the first and middle points; for example, first 120 and middle 100 give 0.2.
     */
    private double getPriceScanSpread(ContractID conid)
    {
        TheoreticalPriceSet tps = this.engine.getUnderlyingPriceSets().getPriceSet(conid);
        if (tps == null)
            return Double.MAX_VALUE;
        PriceScan pscan = tps.getPriceScan();
        if (pscan == null) {
            return Double.MAX_VALUE;
        }
        if (pscan.isEmpty()) {
            return Double.MAX_VALUE;
        }

        return Math.abs(pscan.get(0).x / pscan.get(pscan.size() / 2).x - 1.0D);
    }

    /*
     * Returns the conid linked to the given indicative conid, if any
     */
    private ContractID getLinkedConid(ContractID conid) {
        return this.indicativeLinks.get(conid);
    }

    /**
     * Contracts without a last trading date never count as expiring.
     */
    private static boolean isExpiringOn(ContractParameterITF cp, Expiry expiry) {
        Expiry lastTrdDate = cp.getExtendedAttribute(ContractParameterDescriptors.LAST_TRADING_DATE);
        if (lastTrdDate == null) {
            return false;
        }
        return lastTrdDate.sameDay(expiry);
    }

    /**
     * All four checks must pass: valid data, a position type that supports dynamic scans, price
     * scans supported by the details, and scan eligibility.
     */
    private static boolean isDynamicEligible(MarketData vec) {
        if (MarketData.isInvalid(vec)) {
            return false;
        }
        if (!vec.getPositionType().supportsDynamicScan())
            return false;
        if (!vec.getDetails().isPriceScanSupported())
            return false;
        return ScanEligibility.isEligible(vec);
    }




    /**
     * Static package-level accessors expose this manager's state and operations to other classes
     * that hold a manager reference.
     */
    static String getScenarioKey(DynPscanManager manager) {
        return manager.scenarioKey;
    }

    static boolean isRunning(DynPscanManager manager)
    {
        return manager.running;
    }

    static String getScenarioId(DynPscanManager manager) {
        return manager.scenarioId;
    }

    /**
     * Returns the live set itself, so changes made through it affect isRequested and the pending
     * count.
     */
    static Set getPendingIds(DynPscanManager manager)
    {
        return manager.pendingIds;
    }

    /**
     * Returns the live set itself; conids added to it count as requested.
     */
    static Set getDeferredIds(DynPscanManager manager)
    {
        return manager.deferredIds;
    }

    static ContractID getLinkedConid(DynPscanManager manager, ContractID conid) {
        return manager.getLinkedConid(conid);
    }

    static void updateOsaCount(DynPscanManager manager)
    {
        manager.updateOsaCount();
    }

    static FeatureFlags getEngine(DynPscanManager manager)
    {
        return manager.engine;
    }

    static PortfolioStore getPortfolio(DynPscanManager manager)
    {
        return manager.portfolio;
    }

    static void updateUnderlyingTps(DynPscanManager manager, ContractID conid, MarketData vec, Double price, TheoreticalPriceSet tps, ContractID rootConid)
    {
        manager.updateUnderlyingTps(conid, vec, price, tps, rootConid);
    }

    /**
     * Applies the same rule as isValidValue: NaN, infinities and MAX_VALUE are invalid.
     */
    static boolean isValid(double value)
    {
        return isValidValue(value);
    }

    static double getRiskValue(DynPscanManager manager, ContractID conid)
    {
        return manager.getRiskValue(conid);
    }

    static RiskNavScenario getRiskNav(DynPscanManager manager)
    {
        return manager.getRiskNav();
    }

    /**
     * Returns the live map itself, not a copy.
     */
    static Map getLatestPrices(DynPscanManager manager)
    {
        return manager.latestPrices;
    }

    static void scheduleUnderlyingUpdate(DynPscanManager manager, ContractID conid, double price) {
        manager.scheduleUnderlyingUpdate(conid, price);
    }

    static ContractEntry getRiskStore(DynPscanManager manager)
    {
        return manager.riskStore;
    }
}

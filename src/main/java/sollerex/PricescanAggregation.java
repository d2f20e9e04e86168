/*
 * Builds and caches aggregated price scans for the underlying contracts of a position hierarchy,
 * and builds scans for virtual nodes from their children on demand. For each branch, one pass sums
 * option, FOP and other nodes into an underlying scan and future nodes into a separate fut scan,
 * storing them in two caches keyed by the branch conid. setDirtyBranch drops cache entries and
 * marks conids dirty; the getters re-aggregate any dirty branch before reading a cache. A virtual
 * node's scan is not cached here: it is rebuilt on each call on a relative price axis, mapping
 * each child's cached scan through that child's primary ratio (beta).
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.Maps;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSetIf;

/**
 * Generic over the position type shared by the hierarchy and the TPS manager it is constructed
 * with.
 */
@DontObfuscate
public class PricescanAggregation<T extends PositionIf>{

    /**
     * Default bound, in relative-move units, for the price range of a virtual node when no
     * theoretical price set supplies one; aggregatePrimaryNode compares maxPrice against it by
     * equality to tell whether the bound is still the default.
     */
    private static final double DEFAULT_PRICE_RANGE_LIMIT = +5000.;
    private PriceSource priceSource = null;
    protected PositionHierarchy<T> m_hierarchy;
    /**
     * Sentinel that isValueValid rejects, because that check fails for any value at or above
     * Double.MAX_VALUE.
     */
    protected static final double INVALID_VALUE = Double.MAX_VALUE;

    // cache which stores the aggregated underlying price scan
    // The cache exist until it has been flagged as dirty
    // if cache is dirty, then we need to rebuild the cache for the relevant branch
    private final HashMap<ContractID, PriceScan>  pricescanCache = new HashMap<ContractID, PriceScan>();
    
    /**
     * Filled with the future-node scan in the same aggregation pass that fills pricescanCache,
     * under the same conid.
     */
    private final HashMap<ContractID, PriceScan>  futPricescanCache = new HashMap<ContractID, PriceScan>();

    // this set holds all contract ids which have "dirty" cache
    private final Set<ContractID> dirtyContracts = new HashSet<ContractID>();

    /**
     * Only gates the warning logged when a branch has no underlying currency.
     */
    private boolean debug = false;
    private final ContractSourceIf contractSource;
    private TPSManagerIf<T> tpsManager = null;
    /**
     * Stored as 2n+1, a point count that includes the centre, or null to defer to the count passed
     * in.
     */
    private final Integer numScenarios;

    public void setDebug( boolean b) { debug = b; }
    protected boolean isDebug() { return debug; }

    
    /**
     * @param numScenarios -- null to use the number of scenarios passed to getNumUnderlyingScenarios
     */
    public PricescanAggregation( TPSManagerIf<T> tpsManager, PositionHierarchy<T> l, PriceSource theoreticalPriceSource, ContractSourceIf contractSource, Integer numScenarios) {
        this.m_hierarchy = l;
        this.priceSource = theoreticalPriceSource;
        this.tpsManager = tpsManager;
        this.contractSource = contractSource;
        // For example, 10 becomes 21, and getNumUnderlyingScenarios(..)/2 later yields 10 again
        // through integer division.
        this.numScenarios = numScenarios!=null ? numScenarios*2+1 : null;
    }

    /**
     * Looks the conid up as a node, then as a primary node, and marks it dirty in every case. A
     * NOPRICE node below the root also recurses into its children first. A non-root virtual parent
     * is marked dirty too, but its cache entries are not removed here.
     */
    public void setDirtyBranch( ContractID conid) {
        PortfolioHierarchyTreeNode  node = m_hierarchy.getNode(conid);
        if (node == null) {
            node = m_hierarchy.getPrimNode(conid);
        }
        // Removal happens even when no node is found, so an unknown conid still becomes dirty and
        // uncached.
        pricescanCache.remove(conid);
        futPricescanCache.remove(conid);
        if (node != null) {
        	// NOPRICE nodes below the root mark their children dirty as well
        	if( node.isRoot() || !node.isNoPrice()) {
				dirtyContracts.add(conid);                            
	        } else {
				for( PortfolioHierarchyTreeNode child : node.getChildren())  {
	                setDirtyBranch( child.getConid());
	            }
				dirtyContracts.add(conid);
			}
        } else {
        	dirtyContracts.add(conid);
		}
        if( node == null)
            return;
        // cache up hierarchy that is not a root node needs clear as well
        node = node.getParent();
        if( node == null)
            return;
        if( node.isRoot())
            return;
        if( node.isVirtual()) {
            dirtyContracts.add( node.getConid());
        }
    }

    /**
     * For a non-virtual node this refreshes the branch if dirty and reads the cache. On a miss it
     * forces a second aggregation through the node returned by getNode and reads again, so it can
     * still return null. For a virtual node it refreshes each child and builds a fresh, uncached
     * scan.
     */
    protected PriceScan getAggregatedPricescan( PortfolioHierarchyTreeNode node) throws TPSAggregation.MissingConversionRateException {
        PriceScan pscan = null;
        ContractID conid = node.getConid();
        if( !node.isVirtual()) {
            clearDirtyBranch(node);
            pscan = pricescanCache.get( conid);
            if( pscan == null) {
                // A miss after a refresh happens when aggregation stored nothing, for example a
                // missing currency or an all-NaN scan.
                setDirtyBranch(conid);
                clearDirtyBranch( m_hierarchy.getNode( conid));
                pscan = pricescanCache.get( conid);
            }
        } else {
            for( PortfolioHierarchyTreeNode child: node.getChildren()) {
                clearDirtyBranch(child);
            }
            pscan = aggregatePrimaryNodePriceVariation( node);
        }
        return pscan;
    }

    /**
     * The dirty flag is removed only after aggregation returns, even when aggregation cached
     * nothing; the returned scan is ignored and only the caches carry the result.
     */
    private void clearDirtyBranch(PortfolioHierarchyTreeNode node) {
        // check if this branch is dirty, and if it is, then aggregate this one immediately
        boolean wasDirty = dirtyContracts.contains( node.getConid());
        if( wasDirty) {
            aggregateUnderNodePriceVariation( node);
            dirtyContracts.remove( node.getConid());
        }
    }
    
    /**
     * Unlike getAggregatedPricescan, a cache miss here is not retried, so null is returned
     * directly.
     */
    protected PriceScan getFutAggregatedPricescan( PortfolioHierarchyTreeNode node) throws TPSAggregation.MissingConversionRateException {
               
        PriceScan pscan;
        
        // this will trigger the dirty check for price scan and then check if fut price scan is dirty 
        if( !node.isVirtual()) {
            clearDirtyBranch(node);
            pscan = futPricescanCache.get( node.getConid());
        } else {
            for( PortfolioHierarchyTreeNode child: node.getChildren()) {
                clearDirtyBranch(child);
            }
            pscan = aggregatePrimaryFutScan( node);
        }
        return pscan;
    }

    /**
     * Uses the fixed 2n+1 count from the constructor when one was given, otherwise the caller's
     * count.
     */
    protected int getNumUnderlyingScenarios( int nScens) {
        if( numScenarios == null)
            return nScens;
        return numScenarios;
    }

    /**
     * Aggregates the option, FOP and other nodes of the branch into the underlying price scan
     * and its future nodes into the fut price scan; each is cached unless it is all NaN.
     */
    private PriceScan aggregateUnderNodePriceVariation( PortfolioHierarchyTreeNode node) {
        // The branch conid's currency is the target for every FX conversion in this pass.
        ContractID conid = node.getConid();
        ContractParameterIf cp = contractSource.getContractParam(conid);

        Currency undCurrency = cp==null ? null : cp.getCurrency();
        if( undCurrency == null) {
            if( isDebug()) {
                LogWriter.Warn( this, "Missing undCurrency", conid);
            }
            // Returning here leaves both caches empty for this conid, while the caller still
            // clears its dirty flag.
            return null;
        }

        NodeGroupSplitter ngs = null;
        
        try {
            // The splitter partitions the branch into option, FOP, future and other node lists
            // used below.
            ngs = new NodeGroupSplitter<T>(getPriceSource(), m_hierarchy, node, true);
        } catch (AggregationException ex) {
            LogWriter.Warn(this, ex);
            return null;
        }
        
        // Options are summed onto an axis prepared from their strikes, or onto the predefined grid
        // when one exists.
        PriceScan udlNodeAggregatedPs = aggOptionNodeList( ngs.getOptionNodes(), undCurrency);

        if(ngs.hasFopNodes()){
            // FOP scans are aggregated in percentage domain
            udlNodeAggregatedPs = PricescanTools.sum( udlNodeAggregatedPs, PricescanTools.aggFopNodeListInPercentageDomain( ngs.getFopNodes(), undCurrency, scenarioListener, getPriceSource()));
        }
        
        // Other nodes are added into the same scan in place; if that scan is still empty, its axis
        // is taken from the first such node.
        aggregateNodeList( ngs.getOtherNodes(), udlNodeAggregatedPs, undCurrency);

        // from now on all FOPs have been aggregated in percentage domain, and everything else happesn
        // together in underlying domain
        PriceScan primaryPscan = new PriceScan();
        // Futures go into their own scan, which later feeds futPricescanCache rather than
        // pricescanCache.
        if( ngs.hasFutureNodes()) {
            aggregateNodeList( ngs.getFutureNodes(), primaryPscan, undCurrency);
        }
        if( !node.isNoPrice()) {
            // obtain PRIMARY contract price from the middle of its price scan and scale both scans by it
            PriceScan primaryPriceScan = priceSource.getPriceScan(node.getConid());
            Double primaryPrice = null;
            if (primaryPriceScan == null) {
                // With no scan in the price source, the price is looked up under the contract's
                // scenario or, failing that, under the portfolio name.
                String scenario = tpsManager.getScenarioForConid( node.getConid());
                primaryPrice = contractSource.getPrice(node.getConid(), scenario == null ? tpsManager.getPortfolioName() : scenario);
            } else if( !primaryPriceScan.isEmpty()) {
                // The middle point is taken as the current price; for example, with 21 points that
                // is index 10.
                primaryPrice = primaryPriceScan.getPoint( primaryPriceScan.size() / 2).getX();
            }
            if( primaryPrice != null) {
                // A zero price is skipped so the axes are not collapsed to zero.
                if( primaryPrice != 0.) {
                    PriceScan.scaleX(primaryPrice, udlNodeAggregatedPs);
                    PriceScan.scaleX(primaryPrice, primaryPscan);
                }
            }
        }

        // if nothing was aggregated on the underlying axis, take over the price points of the primary scan
        if( udlNodeAggregatedPs.size() == 0) {
            if( primaryPscan.size() > 0) {
                for( int i=0; i < primaryPscan.size(); i++) {
                    udlNodeAggregatedPs.addPricePoint( primaryPscan.get(i).x, 0);
                }
            }
        }
        // An empty scan is not all-NaN by isPriceScanAllNan's rule, so it is still cached.
        if( !isPriceScanAllNan( udlNodeAggregatedPs)) {
            pricescanCache.put(conid, udlNodeAggregatedPs);
        }
        if( !isPriceScanAllNan( primaryPscan)) {
            // and update futPricescanCache as well
            futPricescanCache.put(conid, primaryPscan);
        }
        return udlNodeAggregatedPs;        // which is now realtive to PRIMARY
    }

    /**
     * Each option's scan is cloned, rescaled to its own mid, and its value at every axis point is
     * added, multiplied by aggregated position size, multiplier and FX rate. Returns early with
     * the prepared axis, possibly null, when there are no options or no axis points.
     */
    private PriceScan aggOptionNodeList( List<PortfolioHierarchyTreeNode> list, Currency undCurrency) {

        // prepare price axis
        PriceScan pscan = PricescanTools.prepareUnderlyingPriceAxisWithStrikes( contractSource, getPriceSource(), m_hierarchy, list, PricescanTools.getPredefinedPriceGrid(tpsManager));
        
        if( list.isEmpty() || pscan == null)
            return pscan;
        
        int nScens = pscan.size();
        if( nScens == 0)
            return pscan;
                
        for( PortfolioHierarchyTreeNode node: list) {
            ContractID conid = node.getConid();
            double aggregationFactor = m_hierarchy.getAggregatedPositionSize( conid) * m_hierarchy.getMultiplier(conid);
            double fx = tpsManager.getConversionRate(conid, undCurrency);
            PriceScan p = getPriceSource().getPriceScan(conid).clone();        // now this can be from the TPS as well
            p.scaleXMid();
            // does this instrument share the common PricePoint Series
            boolean hasCommonPrPnts = p.size() == nScens;
            for( int i=0; i < nScens; i++) {
                Point2D pPoint = pscan.getPoint(i);
                double sigma = hasCommonPrPnts ? p.getPoint(i).getY() : p.eval0(pPoint.getX());
                pPoint.setLocation( pPoint.getX(), pPoint.getY() + sigma * aggregationFactor * fx);
            }
        }
        return pscan;
    }

    /**
     * Adds into pscan in place. An empty target first gets the first node's price points with zero
     * values, rescaled to their mid unless that mid is zero or NaN. Nodes with a zero aggregation
     * factor are skipped before their scan is fetched.
     */
    private void aggregateNodeList( List<PortfolioHierarchyTreeNode> opts, PriceScan pscan, Currency undCurrency) {
        if( opts.isEmpty())
            return;

        if( pscan.isEmpty()) {
            ContractID k = opts.get(0).getConid();
            PriceScanIf s = getPriceSource().getPriceScan(k);
            if( s == null)
                return;
            int nPts = s.size();
            for( int i=0; i < nPts; i++) {
                pscan.addPricePoint( s.get(i).x, 0);
            }

            if( pscan.getMidX() != 0. && !Double.isNaN( pscan.getMidX()))
                pscan.scaleXMid();
        }

        for( PortfolioHierarchyTreeNode node: opts) {
            ContractID conid = node.getConid();
            double aggregationFactor = m_hierarchy.getAggregatedPositionSize( conid) * m_hierarchy.getMultiplier(conid);
            if( aggregationFactor == 0.)
                continue;
            double fx = tpsManager.getConversionRate( conid, undCurrency);
            PriceScan p = getPriceSource().getPriceScan(conid).clone();        // now this can be from the TPS as well
            p.scaleXMid();
            boolean hasCommonPrPnts = pscan.size() == p.size();
            for( int i=0; i < pscan.size(); i++) {
                Point2D pPoint = pscan.getPoint(i);
                // Interpolation uses PriceScan.eval here, while aggOptionNodeList uses eval0.
                double sigma = !hasCommonPrPnts ? PriceScan.eval( p, pPoint.getX()) : p.getPoint(i).getY();
                pPoint.setLocation( pPoint.getX(), pPoint.getY() +  sigma * aggregationFactor * fx);
            }
        }

    }

    /**
     * Builds a virtual node's scan on a relative axis, where x is the node's fractional move. Each
     * child's cached scan from pscanSource is sampled at 1 + beta*x, converted by FX and summed.
     * The axis is shifted by +1 at the end.
     */
    private PriceScan aggregatePrimaryNode( PortfolioHierarchyTreeNode node, HashMap<ContractID, PriceScan> pscanSource) throws TPSAggregation.MissingConversionRateException {

        // An empty cache yields null before any child is refreshed.
        if( pscanSource.isEmpty())
            return null;

        ContractID conid = node.getConid();
        
        ContractParameterIf cp = contractSource.getContractParam(conid);
        Currency undCurrency = cp==null ? null : cp.getCurrency();
        if( undCurrency == null) {
            return null;
        }

        PriceScan pscan = null;

        double minPrice = -DEFAULT_PRICE_RANGE_LIMIT, maxPrice = DEFAULT_PRICE_RANGE_LIMIT;
        double[] range = getPriceRange(node);
        // At least 45 points; raised to the largest child scan size below.
        int nScens = 45;
        if( range != null && !Double.isNaN(range[0]) && !Double.isNaN(range[1]) && !Double.isNaN(range[2])) {
            // The theoretical range becomes relative moves; for example, max 110, mid 100 and min
            // 90 give maxPrice 0.10 and minPrice -0.10.
            maxPrice = range[0] / range[1] - 1.;
            minPrice = range[2] / range[1] - 1.;
        }

        Map<ContractID, Double> betas = Maps.newHashMap(node.getChildrenCount());
        for( PortfolioHierarchyTreeNode child: node.getChildren()) {
            // Refreshing the child first keeps pscanSource current before it is read.
            clearDirtyBranch( child);
            ContractID cconid = child.getConid();
            PriceScan p = pscanSource.get(cconid);
            double priCoeff = PscanEnvironment.getPrimaryRatio( contractSource, tpsManager, child.getConid());
            betas.put( cconid, new Double( priCoeff));
            // first we find out what is the dominating price axis size, and if it is reachable
            if ( p == null ) continue;
            int nS = p.size();            
            if( nS > 0) {
                nScens = Math.max( nScens, p.size());
                double x0 = p.getPoint( p.size() /2).getX();
                // A child's range is converted into the node's domain by dividing by beta; for
                // example, child x 80..120 with mid 100 and beta 2 give -0.10..0.10.
                double minP = (p.getPoint(0).getX() / x0 - 1.) / priCoeff;
                double maxP = (p.getPoint( p.size()-1).getX() / x0 - 1.) / priCoeff;
                // A negative beta inverts the range, so the ends are swapped.
                if( minP > maxP) {
                    double swap = minP;
                    minP = maxP;
                    maxP = swap;
                }
                if( maxPrice > maxP) {
                    // The upper bound is narrowed by a negative-beta child only while it is still
                    // the default.
                    if( priCoeff > 0. || maxPrice == DEFAULT_PRICE_RANGE_LIMIT) {
                        maxPrice = maxP;
                    }
                }
                if( minPrice < minP)
                    minPrice = minP;
            }
        }

        // minPrice and maxPrice are in the mPrimary domain

        pscan = createEmptyScan( maxPrice, minPrice, nScens, betas);

        for( PortfolioHierarchyTreeNode child: node.getChildren()) {
            PriceScan ps = pscanSource.get( child.getConid());
            // One child without a cached scan makes the whole node scan null, whereas an empty
            // scan is just skipped.
            if( ps == null)
                return null;
            if( ps.isEmpty())
                continue;
            if( !child.isNoPrice()) {
                // Rescaling happens on a clone rather than on the instance held in the cache.
                ps = ps.clone();
                ps.scaleXMid();
            }

            double beta = betas.get( child.getConid()).doubleValue();
            double fx = tpsManager.getConversionRate( child.getConid(), undCurrency);
            if( Double.isNaN(fx))
                throw new TPSAggregation.MissingConversionRateException(child.getConid() + " to " +  undCurrency);

            double primaryToUnderlying = Double.NaN;
            for( int k=0; k < pscan.size(); k++) {
                Point2D point = pscan.getPoint(k);
                double x = point.getX();
                double y = point.getY();
                // For example, x = -0.2 with beta = 0.5 samples the child at 0.9.
                double deltaAlongUnderlying = x * beta + 1.;
                // With a negative beta the child's price would fall to zero or below, for example
                // beta -2 at x 0.5. The value at 0 is used instead, computed once per child.
                if( beta < 0 && deltaAlongUnderlying <= 0.) {
                    // price used once the underlying would go below 0
                    if( Double.isNaN( primaryToUnderlying))
                        primaryToUnderlying = PriceScan.interp( ps, 0.) * fx;
                    point.setLocation( x, y + primaryToUnderlying);
                } else {
                    y += fx * PriceScan.interp( ps, deltaAlongUnderlying);
                    point.setLocation(x, y);
                }
            }
        }
        for( int j=0; j < pscan.size(); j++) {            
            Point2D point = pscan.getPoint(j);
            // Turns relative moves into ratios; for example, -0.1 becomes 0.9.
            point.setLocation( point.getX() + 1., point.getY());
        }
        return pscan;
    }

    private PriceScan createEmptyScan(double maxPrice, double minPrice, int nScens, Map<ContractID, Double> betas) {
        double[] scenarios;
        double[] predefinedGrid = PricescanTools.getPredefinedPriceGrid(tpsManager);
        
        // Without a predefined grid, scenarios are built from the computed range; with one, each
        // grid ratio minus 1 gives a relative move, matching the +1 shift applied at the end of
        // aggregatePrimaryNode.
        if( predefinedGrid==null){
            scenarios = createZeroCenteredUnderlyingPriceScenarios( maxPrice, minPrice, nScens, betas);
        }else{
            scenarios = new double[predefinedGrid.length];
            for( int i= predefinedGrid.length - 1;i > -1;i--) {
                scenarios[i] = predefinedGrid[i]-1d;
            }
        }
        
        PriceScan pscan = new PriceScan();
        for( double price: scenarios) {
            pscan.addPricePoint( price, 0.);
        }
        return pscan;
    }

    // scenarios from maxPrice down through 0 to minPrice, plus the drops at which negative betas reach zero
    private double[] createZeroCenteredUnderlyingPriceScenarios(double maxPrice, double minPrice, int nScens, Map<ContractID, Double> betas) {
        // Held in descending order as a set, so equal values collapse into one point. For each
        // negative beta (when maxPrice is positive), -1/beta is added: the move at which 1 +
        // beta*x reaches zero, for example 2 for beta -0.5.
        SortedSet<Double> max_drops = new TreeSet<Double>( Collections.reverseOrder());
        for( Double beta: betas.values()) {
            if( beta < 0. && maxPrice * beta < 0.) {
                max_drops.add( -1. / beta);
            }
        }
        // Half the point count; for example, 45 with no fixed count gives 22.
        int noScens = getNumUnderlyingScenarios( nScens) / 2;
        double minScale = 0;
        // The upper side runs from maxPrice down by maxPrice/noScens and stops one step above
        // zero; for example, 0.2 with 4 points gives 0.2, 0.15, 0.1 and 0.05.
        if( maxPrice > 0)
            minScale = maxPrice / noScens;
        double step = minScale;
        double scale = maxPrice > 0 ? maxPrice : 0;

        for( int i=0; i < noScens; i++) {
            max_drops.add( scale);
            scale -= step;
        }
        // Recounted after the drop points are merged, so the lower side gets as many points as the
        // upper side.
        noScens = max_drops.size();
        List<Double> prices = new ArrayList<Double>( 2*noScens+1);
        for( double v: max_drops) {
            prices.add( v);
        }
        prices.add( 0.);
        // The lower side runs from -step down to minPrice; for example, -0.2 with 4 points gives
        // -0.05 to -0.2. The result has 2*noScens+1 points ordered from high to low.
        step = minPrice < 0 ? Math.abs( minPrice) / noScens : 0;
        scale = 0. - step;
        for( int i=0; i < noScens; i++) {
            prices.add( scale);
            scale -= step;
        }

        noScens = prices.size();
        double[] scenarios = new double[noScens];
        for( int i=0; i < prices.size(); i++)
            scenarios[i] = prices.get( i).doubleValue();
        return scenarios;
    }

    private PriceScan aggregatePrimaryNodePriceVariation( PortfolioHierarchyTreeNode node) throws TPSAggregation.MissingConversionRateException {
        // Builds the virtual node's underlying scan from the underlying cache.
        return aggregatePrimaryNode( node, pricescanCache);
    }
    
    private PriceScan aggregatePrimaryFutScan( PortfolioHierarchyTreeNode node) throws TPSAggregation.MissingConversionRateException {
        // Builds the same structure from the futures cache instead.
        return aggregatePrimaryNode( node, futPricescanCache);
    }

    TPSManagerIf<T> getTpsManager() {
        return tpsManager;
    }

    public PriceSource getPriceSource() {
        return priceSource;
    }

    /**
     * Returns {max, underlying mid, min} from the theoretical price set, or null when there is
     * none or it is empty; aggregatePrimaryNode relies on this order.
     */
    private double[] getPriceRange( PortfolioHierarchyTreeNode node) {
        ContractID conid = node.getConid();
        TheoreticalPriceSetIf tps = priceSource.getTPS( conid);
        double[] prices = null;
        if( tps == null || tps.isEmpty())
            return prices;

        prices = new double[3];
        prices[0] = tps.getMaxX();
        prices[1] = tps.getUnderlyingMidPrice();
        prices[2] = tps.getMinX();
        return prices;
    }

    protected static boolean isValueValid( double v) {
        // Large negative values still pass; only NaN, infinities and values at or above the
        // maximum double fail.
        if( Double.isInfinite(v) || Double.isNaN( v) || Double.MAX_VALUE <= v)
            return false;
        return true;
    }

    private boolean isPriceScanAllNan( PriceScan pscan) {
        // An empty scan counts as not all-NaN, so callers still cache it.
        if( pscan.isEmpty())
            return false;
        for( int i=0; i < pscan.size(); i++) {
            if( !Double.isNaN(pscan.get(i).y))
                return false;
        }
        return true;
    }

    // create a scenario listener which has aggregated pricescans
    private final PriceScanBuilder scenarioListener = new ScenarioListener( this);

    /** Where an aggregation reads the price sets and scans of its contracts. */
    public interface PriceSource extends PricescanTools.PriceScanSourceIf {
        double getUnderlyingPscanPrice(ContractID id);
    }
}

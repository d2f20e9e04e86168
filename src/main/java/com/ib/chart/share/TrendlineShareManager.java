/*
 * Coordinates the sharing of chart trendline annotations and markers between open chart plots and
 * all stored chart settings. Refresh and update requests are throttled through lastChangeTime and
 * posted as tasks. A refresh gathers the share keys of shared charts, reloads the most recently
 * updated plot for each key, and then refreshes that plot's peers. Changing the share mode moves
 * or copies annotation and marker lists and maps between each settings' per-mode storage, lets the
 * caller choose through functors when data would collide, and then fires change events and
 * migration notices. Shared maps are also trimmed of old markers for keys that no settings still
 * use.
 */
package com.ib.chart.share;

import com.ib.chart.charting.plot.ChartPlot;
import com.ib.chart.charting.plot.PlotStyles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.naming.NameNotFoundException;

import jclient.ClientSession;

import belvalio.chart.SharedAnnotationMap;
import belvalio.chart.SharedMarkerMap;
import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartMarker;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.share.ShareKey;
import belvalio.chart.share.SharedBaseGraphMap;
import belvalio.chart.share.TrendlineShareMode;

import jutils.DateUtil;
import jutils.CoordinateUtil;
import jutils.DateTimeParser;
import jutils.AppUtils;
import jutils.pattern.functor.Functor;
import jutils.pattern.CopyUtil;
import jutils.pattern.Copyable;

import trader.common.factory.ChartService;
import trader.common.factory.ServiceFactory;

import twslaunch.jutils.ItemList;

/**
 * Single shared instance that the service factory builds and getInstance caches; the plot and
 * chart registries and the throttle timestamps live on that one object.
 */
public class TrendlineShareManager implements ChartService {
    /**
     * Number of leading entries in cleanupKey's sorted list of unused keys that keep their
     * markers; entries past this index are trimmed back to the eight-day cutoff.
     */
    private static final int MAX_MARKERS_PER_KEY = 20;
    private static final int BATCH_SIZE = 8;
    private static TrendlineShareManager INSTANCE;
    private static final int THROTTLE_MILLIS = 1000;
    
    /**
     * Time of the last refreshCharts run that was not skipped; refreshCharts ignores calls that
     * arrive less than 1000 ms after it.
     */
    private long lastRefreshTime;
    /**
     * Time of the last accepted request, compared by isDue; refreshCharts also raises it to the
     * refresh time, so requests made just after a refresh are dropped.
     */
    private long lastChangeTime;
    /**
     * Filled with share keys by refreshCharts and drained by applyPendingShares; as a set, several
     * charts with the same key lead to one reload.
     */
    private final HashSet<ShareKey> pendingShareKeys;
    private final ItemList<PlotStyles> charts;
    /**
     * Copy-on-write, so loops over plots keep working while plots are added or removed;
     * addIfAbsent keeps each plot in the list once.
     */
    private final CopyOnWriteArrayList<ChartPlot> plots;
    /**
     * Built lazily by getCachedMaps, holding the annotation map and then the marker map.
     */
    private List<SharedBaseGraphMap<?, ? extends TwsChartMarker>> cachedMaps;
    
    /**
     * Both tasks are created once, bound to this instance, and reposted on each accepted request.
     */
    private final Runnable shareTask;
    private final Runnable delayedShareTask;
    public static String CLASS_NAME = "TrendlineShareManager";
    static {
        // Registers a constructor for this class with ServiceFactory under CLASS_NAME, the same
        // name that getInstance passes to the session factory.
        ServiceFactory.getInstance().register(CLASS_NAME, (name, properties) -> new TrendlineShareManager());
    }
    private ClientSession app() { return ClientSession.getInstance(); }
    public SharedAnnotationMap getAnnotationMap() { return app().getChartManager().getSharedAnnotationMap(); }
    public SharedMarkerMap getMarkerMap() { return app().getChartManager().getSharedMarkerMap(); }
    /**
     * Read fresh from the session settings on every call rather than cached, so each use sees
     * whatever mode those settings hold at that moment.
     */
    private TrendlineShareMode getShareMode() { return ClientSession.getInstance().getChartManager().getSettings().getChartSettings().getTrendlineShareMode(); }
    
    /**
     * Creates the instance through the factory on first use; if the name is not found, the error
     * is logged and null is returned, and the next call tries again.
     */
    public static synchronized TrendlineShareManager getInstance() {
        if (INSTANCE == null) {
            try {
                INSTANCE = ((TrendlineShareManager)ClientSession.getInstance().getFactory().create(CLASS_NAME));
            }
            catch (NameNotFoundException e) {
                AppUtils.logError(e);
            }
        }
        return INSTANCE;
    }

    TrendlineShareManager() {
        this.pendingShareKeys = new HashSet<>();
        this.charts = new ItemList<>();
        this.plots = new CopyOnWriteArrayList<>();
        
        this.shareTask = new RefreshTask(this);
        this.delayedShareTask = new UpdateTask(this);
    }
    
    public void addPlot(ChartPlot plot) {
        plots.addIfAbsent(plot);
    }
    
    public void removePlot(ChartPlot plot) {
        plots.remove(plot);
    }
    
    /**
     * Only acts when the source's mode is shared and it has a share key; it then refreshes every
     * other open plot whose share key equals the source's key.
     */
    public void syncSharedPlots(ChartPlot source) {
        TwsChartSettings config = source.getSettings();
        
        if (!config.getTrendlineShareMode().shared()) {
            return;
        }
        
        ShareKey key = source.getSettings().getShareKey();
        if (key == null) {
            return;
        }
        
        for (ChartPlot plot : plots) {
            if (plot.isClosed()) {
                continue;
            }
            
            if (plot != source && AppUtils.areEqual(key, plot.getSettings().getShareKey())) {
                plot.getChart().refresh();
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private void applyPendingShares(boolean forceGlobal) {
        Set<ShareKey> pendingCopy = pendingShareKeys.isEmpty() ? pendingShareKeys : (Set<ShareKey>)pendingShareKeys.clone();
        
        pendingShareKeys.clear();
        // For each key, the plot with the largest last-update time wins, and ties go to the first
        // one found. Example: times 5, 9, 9 select the first 9. A plot whose time is 0 or less is
        // never selected, so such a key is skipped.
        for (final ShareKey key: pendingCopy) {
            double maxUpdate = 0; ChartPlot selected = null;
            for (final ChartPlot plot: plots) {
                if (!AppUtils.areEqual(key, plot.getSettings().getShareKey())) continue;
                final double update; if (maxUpdate == Long.MAX_VALUE) continue;
                else if ((update = plot.getLastUpdateTime()) > maxUpdate) {
                    maxUpdate = update;
                    selected = plot;
                }
            }
            if (selected != null) { 
                // Only the selected plot reloads the shared data; syncSharedPlots then refreshes
                // the other plots with the same key instead of reloading each one.
                selected.getChart().reloadShared(forceGlobal);
                syncSharedPlots(selected);
            }
        }
    }
    
    private boolean isSharedGraph(PlotStyles chart) {
        return chart.getGraph().isShared();
    }

    public void addChart(PlotStyles chart) {
        charts.register(chart);
    }
    
    public void removeChart(PlotStyles chart) {
        charts.unregister(chart);
    }
    
    /**
     * The time is stored only when the request is accepted, so rejected calls do not push the
     * window out. Example with lastChangeTime 0: calls at 5000, 5500 and 6200 ms post the task at
     * 5000 and 6200 only.
     */
    public void requestUpdate() {
        long currentTime = System.currentTimeMillis();;
        if (!isDue(currentTime)) return;
        this.lastChangeTime = currentTime;
        AppUtils.invokeLater(delayedShareTask);
    }
    
    public void requestRefresh() {
        long currentTime = System.currentTimeMillis();;
        if (!isDue(currentTime)) return;
        lastChangeTime = currentTime;
        AppUtils.invokeLater(shareTask);
    }
    
    /**
     * Has its own one-second guard on lastRefreshTime that does not depend on isDue, so a task
     * that runs late or twice still refreshes at most once per second.
     */
    void refreshCharts(boolean forceGlobal) {
        final long currentTime = System.currentTimeMillis();
        if (this.lastRefreshTime + 1000 > currentTime) return;
        lastRefreshTime = currentTime;
        lastChangeTime = Math.max(lastRefreshTime, lastChangeTime);
        
        for (final PlotStyles gr: charts) {
            // Shared graphs whose own mode is shared are handled by key in applyPendingShares;
            // other shared graphs reload directly from their annotations.
            if (isSharedGraph(gr)) {
                if (gr.getSettings().getTrendlineShareMode().shared()) {
                    pendingShareKeys.add(gr.getSettings().getShareKey());
                    continue;
                }
                // reload once any annotation lies within the loaded range
                for (final TwsChartAnnotation ta: gr.getSettings().getAnnotations()) {
                    // Uses the later of start and end. Example: start 100 and end 80 give 100, so
                    // a loaded time of 120 for that bar size triggers one reload, and the break
                    // stops any further reloads.
                    if (Math.max(ta.getStartTime(), ta.getEndTime()) <= gr.getLoadedTime(ta.getBarSize())) {
                        gr.reloadShared(forceGlobal);
                        break;
                    }
                }   
            }
        }
        // Runs after the loop so that every key from this pass is handled in one batch.
        applyPendingShares(forceGlobal);
    }
    
    /**
     * Filled once from the chart manager; if that manager later returns different map objects,
     * this list still holds the first ones.
     */
    private List<SharedBaseGraphMap<?, ? extends TwsChartMarker>> getCachedMaps() {
        if (cachedMaps == null) {
            cachedMaps = new ArrayList<SharedBaseGraphMap<?, ? extends TwsChartMarker>>();
            synchronized (cachedMaps) {
                cachedMaps.add(getAnnotationMap());
                cachedMaps.add(getMarkerMap());
            }
        }
        return cachedMaps;
    }
    
    /**
     * Walks the settings registry again on each call through SettingsCollector and returns a new
     * list, so callers can loop over it while changing settings.
     */
    private static List<TwsChartSettings> getAllSettings() {
        List<TwsChartSettings> list = new ArrayList<TwsChartSettings>();
        jhmds.settings.ChartSettingsRegistry.forEach(new SettingsCollector(list));
        return list;
    }
    
    /**
     * Reports whether moving content from one mode to another would send data from two settings to
     * the same key. Equal modes, an unshared target, or two shared modes with the same bar-size
     * binding never conflict. Otherwise only settings holding content under the old mode are
     * checked. Example: two such settings with equal share keys and an unbound target give the
     * same combined key, so the second finds it in after and the result is true.
     */
    public boolean hasConflict(TrendlineShareMode fromShareMode, TrendlineShareMode toShareMode) {
        if (fromShareMode == toShareMode) return false;
        boolean result = false;
        if (toShareMode.shared()) {
            if (fromShareMode.shared() && fromShareMode.barSizeBound() == toShareMode.barSizeBound()) {
                return false;
            }
            Set<ShareKey> after = new HashSet<ShareKey>();
            for (final TwsChartSettings tcs: getAllSettings()) {
                if (result) break;
                if (tcs == null) continue;
                if (tcs.getAnnotationList(fromShareMode).isEmpty() &&
                        tcs.getMarkerList(fromShareMode).isEmpty() &&
                        tcs.getAnnotationMap(fromShareMode).isEmpty() &&
                        tcs.getMarkerMap(fromShareMode).isEmpty()) {
                    continue;
                }
                ShareKey key = keyFor(tcs, toShareMode);
                result = after.contains(key);
                // A DISTINCT source also holds per-key maps, so each of those keys is mapped to
                // the target mode and checked against the keys already seen before this settings'
                // own key is added.
                if (fromShareMode == TrendlineShareMode.DISTINCT) {
                    Set<ShareKey> covered = new HashSet<ShareKey>();
                    for (ShareKey distinctKey: getDistinctKeys(tcs)) {
                        covered.add(keyFor(tcs, distinctKey, toShareMode));
                    }
                    result |= CoordinateUtil.intersects(covered, after);
                    after.addAll(covered);
                }
                after.add(key);
            }
        }
        return result;
    }
    
    /**
     * Joins the key with the settings' bar size only when the mode is bar-size bound; otherwise
     * null is passed, so keys with different bar sizes fall together.
     */
    private static ShareKey keyFor(TwsChartSettings settings, ShareKey key, TrendlineShareMode shareMode) {
        return SharedBaseGraphMap.combineKey(key, shareMode.barSizeBound() ? settings.getBarSize() : null);
    }

    private static ShareKey keyFor(TwsChartSettings settings, TrendlineShareMode shareMode) {
        return keyFor(settings, settings.getShareKey(), shareMode);
    }
    
    /**
     * When the new mode is not narrower, the caller is asked only if hasConflict is true, and
     * MERGE is used otherwise. When it is narrower, the caller is asked only if the registry holds
     * trendlines, and DETACH is used otherwise. SPLIT and the narrowing MERGE both keep the
     * current mode, so nothing is notified. merge stays null unless content was moved or there
     * were trendlines, and the final migration notice depends on that.
     */
    public synchronized void setShareMode(
            TrendlineShareMode newShareMode,
            Functor<Void, ToShareChoices> askToShareChoices,
            Functor<Void, ToDistinctChoices> askToDistinctChoices,
            Functor<TrendlineShareMode, Void> shareModeChangedCallback) {
        final TrendlineShareMode currentMode = getShareMode();
        Boolean merge = null;
        boolean toDistinct = false;
        if (currentMode != newShareMode) {
            // getShareMode is read again here and in the branches below; nothing in this method
            // writes the mode before notifyShareMode, so the calls treat it as the mode being
            // left.
            if (!newShareMode.narrower(getShareMode())) {
                ToShareChoices shareChoice = hasConflict(getShareMode(), newShareMode) ?
                        askToShareChoices.apply(null) : ToShareChoices.MERGE;
                switch (shareChoice) {
                    case SPLIT:
                        newShareMode = getShareMode();
                        break;
                    case SWITCH:
                        // SWITCH drops old content: the global maps, each settings' DISTINCT maps
                        // and its lists for the current mode are emptied instead of being moved.
                        getAnnotationMap().clear();
                        getMarkerMap().clear();
                        for (final TwsChartSettings settings: getAllSettings()) {
                            settings.getAnnotationMap(TrendlineShareMode.DISTINCT).clear();
                            settings.getMarkerMap(TrendlineShareMode.DISTINCT).clear();
                            
                            settings.getAnnotationList(getShareMode()).clear();
                            settings.getMarkerList(getShareMode()).clear();
                        }
                        break;
                    case MERGE:
                        // The migration notice is sent before the move, and the final notice after
                        // notifyShareMode then reports merge=true and toDistinct=true.
                        jhmds.settings.ChartSettingsRegistry.notifyMigration(false, true);
                        for (final TwsChartSettings settings: getAllSettings()) {
                            applyShareMode(settings, getShareMode(), newShareMode);
                            applyShare(settings, false, false);
                        }
                        merge = true;
                        toDistinct = true;
                        break;
                    default:
                        break;
                }
            } else {
                toDistinct = jhmds.settings.ChartSettingsRegistry.hasTrendlines();
                ToDistinctChoices distinctChoice = toDistinct ?
                        askToDistinctChoices.apply(null) : ToDistinctChoices.DETACH;
                switch (distinctChoice) {
                    case MERGE: 
                        newShareMode = getShareMode();
                        break;
                    case DETACH:
                        if (toDistinct) {
                            jhmds.settings.ChartSettingsRegistry.notifyMigration(false, false);
                        }
                        // Narrowing copies rather than moves, so the old mode's lists keep their
                        // data until clearIfUnused decides what to drop.
                        for (final TwsChartSettings settings: getAllSettings()) {
                            changeShareMode(settings, getShareMode(), newShareMode);
                            applyShare(settings, false, false);
                        }
                        // Collects the new mode's lists from all settings; an old-mode list is
                        // kept if the set holds an equal list, with equality decided by the lists'
                        // own equals.
                        Set<List<?>> used = new HashSet<List<?>>();
                        for (TwsChartSettings settings: getAllSettings()) {
                            used.add(settings.getAnnotationList(newShareMode));
                            used.add(settings.getMarkerList(newShareMode));
                        }
                        for (final TwsChartSettings settings: getAllSettings()) {
                            ShareKey key = settings.getChartKey();
                            clearIfUnused(getAnnotationMap(), key, used, settings.getAnnotationList(getShareMode()));
                            clearIfUnused(getMarkerMap(), key, used, settings.getMarkerList(getShareMode()));
                        }
                        // After detaching into DISTINCT, every entry now lives in per-settings
                        // storage, so the global maps are emptied.
                        if (newShareMode == TrendlineShareMode.DISTINCT) {
                            getAnnotationMap().clear(); 
                            getMarkerMap().clear();
                        }
                        if (toDistinct) {
                            merge = true;
                            toDistinct = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        notifyShareMode(newShareMode, shareModeChangedCallback);
        if (merge != null) {
            jhmds.settings.ChartSettingsRegistry.notifyMigration(merge, toDistinct);
        }
    }
    
    /**
     * A list that no settings use in the new mode is emptied and its chart key is removed from the
     * given map; a null map only skips the removal.
     */
    private static void clearIfUnused(Map<String, ?> annotationMap, ShareKey key, Set<List<?>> used, List<?> list) {
        if (!used.contains(list)) {
            if (annotationMap != null) annotationMap.remove(key);
            list.clear();
        }
    }
    
    /**
     * Fires changes on both cached maps and calls the callback only when the requested mode
     * differs from the mode the settings currently hold; equal modes do nothing.
     */
    private void notifyShareMode(TrendlineShareMode newShareMode, 
            Functor<TrendlineShareMode, Void> setFinishedCallback) {
        final TrendlineShareMode currentShareMode = getShareMode();
        if (newShareMode != currentShareMode) {
            for (SharedBaseGraphMap<?, ?> m: getCachedMaps()) {
                m.fireChanged();   
            }
            if (setFinishedCallback != null) {
                setFinishedCallback.apply(newShareMode); 
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private <TList extends List<TListElement> & Copyable<TList>, TListElement> void transferAll(TList sink, TList source) {
        if (sink == source) return;
        (source).addAll(sink);          
        (sink).clear();
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <TList extends List<TListElement> & Copyable<TList>, TListElement> void copyAll(TList sink, TList source) {
        if (sink == source) return;
        source.addAll((Collection) CopyUtil.copy((Copyable) sink));
    }
    
    /**
     * Copying variant used when narrowing, so the previous mode keeps its data. Maps merge only
     * from DISTINCT into a shared mode, and change events fire for the new mode only.
     */
    public void changeShareMode(
            TwsChartSettings settings,
            TrendlineShareMode prevMode,
            TrendlineShareMode currMode) {
        if (prevMode == currMode) return;
        
        copyAll(settings.getAnnotationList(prevMode), settings.getAnnotationList(currMode));
        copyAll(settings.getMarkerList(prevMode), settings.getMarkerList(currMode));
        
        if (prevMode == TrendlineShareMode.DISTINCT && currMode.shared()) {
            mergeGraphMaps(settings, currMode, settings.getAnnotationMap(prevMode), settings.getAnnotationMap(currMode), true);
            mergeGraphMaps(settings, currMode,settings.getMarkerMap(prevMode), settings.getMarkerMap(currMode), true);
        }
        
        clearShare(settings, currMode);
    }
    
    /**
     * Moving variant used when widening: the previous lists and DISTINCT maps are emptied, so
     * change events fire for both modes.
     */
    public void applyShareMode(
            TwsChartSettings settings,
            TrendlineShareMode prevMode,
            TrendlineShareMode currMode) {
        if (prevMode == currMode) return;
        
        transferAll(settings.getAnnotationList(prevMode), settings.getAnnotationList(currMode));
        transferAll(settings.getMarkerList(prevMode), settings.getMarkerList(currMode));
        
        if (prevMode == TrendlineShareMode.DISTINCT && currMode.shared()) {
            mergeGraphMaps(settings, currMode, settings.getAnnotationMap(prevMode), settings.getAnnotationMap(currMode), false);
            mergeGraphMaps(settings, currMode, settings.getMarkerMap(prevMode), settings.getMarkerMap(currMode), false);
        }
        
        clearShare(settings, prevMode);
        clearShare(settings, currMode);
    }
    
    // copy keeps the source map as it is; otherwise its entries are moved and it is cleared
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <TElement, TList extends List<TElement> & Copyable<TList>> void mergeGraphMaps(TwsChartSettings settings, 
            TrendlineShareMode currShareMode, 
            SharedBaseGraphMap<TList, TElement> fromMap, 
            SharedBaseGraphMap<TList, TElement> toMap, boolean copy) {
        if (fromMap == null) {
            return;
        }
        // getMap is cast to TreeMap, so entries are visited in key order. Each key is rebuilt with
        // keyFor for the target mode, and entries that map to the same combined key are appended
        // into one list.
        for (Map.Entry shareEntry: (Set<Map.Entry>) ((TreeMap) fromMap.getMap()).entrySet()) {
            List list = toMap.getOrCreate(keyFor(settings, (ShareKey) shareEntry.getKey(), currShareMode));
            list.addAll(copy ? (Collection) CopyUtil.copy((Copyable) shareEntry.getValue()) : (Collection) shareEntry.getValue());
        }
        // A single change event is fired after all entries are merged; in move mode the source is
        // cleared only after that.
        toMap.fireChanged();
        if (!copy) fromMap.clear();
    }
    
    /**
     * Despite its name, removes no data; it only fires change events for the mode's maps and, for
     * DISTINCT, for the distinct graph list.
     */
    private void clearShare(TwsChartSettings settings, TrendlineShareMode shareMode) {
        settings.getAnnotationMap(shareMode).fireChanged();
        settings.getMarkerMap(shareMode).fireChanged();
        if (shareMode == TrendlineShareMode.DISTINCT) {
            settings.getDistinctGraphs().fireChanged();
        }
    }

    /**
     * Without forceGlobal, the plot settings are updated and events fire. With forceGlobal in a
     * shared mode, a long-period reset trims this chart key's markers to the current time id, and
     * otherwise the key is shared if unique. In an unshared mode, only a long-period reset updates
     * the settings. Every path ends by firing events for the current mode.
     */
    public void applyShare(TwsChartSettings tcs, boolean forceGlobal, boolean longPeriodBlockReset) {
        if (!forceGlobal) {
            ChartPlot.updateSettings(tcs);
            clearShare(tcs, getShareMode());
            return;
        } 
        
        if (getShareMode().shared()) {
            if (longPeriodBlockReset) {
                applyMarkerLimit(tcs.getChartKey(), ChartPlot.currentTimeId());
                clearShare(tcs, getShareMode());
                return;
            }
            
            shareIfUnique(tcs);
            clearShare(tcs, getShareMode());
            return;
        } else if (longPeriodBlockReset) {
            ChartPlot.updateSettings(tcs);
        }
        
        clearShare(tcs, getShareMode());
 
    }
    
    private synchronized boolean hasUniqueShareKey(TwsChartSettings mine) {
        boolean result = true;
        for (TwsChartSettings other: getAllSettings()) {
            // The settings object itself is skipped by identity; any other settings with an equal
            // chart key makes the result false, and the loop always visits every entry.
            result &= (mine == other ? true : !mine.getChartKey().equals(other.getChartKey()));
        }
        return result;
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Set<ShareKey> getDistinctKeys(TwsChartSettings settings) {
        HashSet<ShareKey> distinctKeys = new HashSet<ShareKey>();
        distinctKeys.addAll(((TreeMap) settings.getAnnotationMap(TrendlineShareMode.DISTINCT).getMap()).keySet());
        distinctKeys.addAll(((TreeMap) settings.getMarkerMap(TrendlineShareMode.DISTINCT).getMap()).keySet());
        return distinctKeys;
    }
    
    @SuppressWarnings("rawtypes")
    private boolean hasDistinctKey(TwsChartSettings tcs, ShareKey distinctKey) {

        boolean result = ((TreeMap) tcs.getAnnotationMap(TrendlineShareMode.DISTINCT).getMap()).keySet().contains(distinctKey);
        if (!result) {
            result = ((TreeMap) tcs.getMarkerMap(TrendlineShareMode.DISTINCT).getMap()).keySet().contains(distinctKey);
        }
        return result;
    }
    
    /**
     * Checks every other settings' DISTINCT maps and stops at the first one that already holds the
     * key.
     */
    public synchronized boolean isKeyUnique(TwsChartSettings mine, ShareKey key) {
        boolean result = true;
        for (TwsChartSettings tcs: getAllSettings()) {
            if (!result) break;
            if (mine != tcs) {
                result = result & !hasDistinctKey(tcs, key);
            }
        }
        return result;
    }
    
    private void shareIfUnique(TwsChartSettings config) {
            
        // Sharing and cleanup happen only when no other settings has the same chart key.
        if (hasUniqueShareKey(config)) {
            ShareKey shareKey = config.getChartKey();
            com.ib.chart.charting.alert.AlertSharing.share(shareKey);
            cleanupKey(shareKey);
        }
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void cleanupKey(ShareKey shareKey) {
        Set<ShareKey> keysInUse = new HashSet<ShareKey>();
        for (TwsChartSettings jhds: getAllSettings()) {
            keysInUse.add(jhds.getChartKey());
        }
        Map<ShareKey, Integer> keyUpdateTimesMap = new HashMap<ShareKey, Integer>();
        for (SharedBaseGraphMap<?, ? extends TwsChartMarker> sharedMap: getCachedMaps()) {
            for (Map.Entry trendlineEntry: (Set<Map.Entry>) ((TreeMap) sharedMap.getMap()).entrySet()) {
                if (keysInUse.contains(trendlineEntry.getKey())) {
                    continue;
                }
                
                TwsChartMarker maxUpdateTm = 
                        (TwsChartMarker) CoordinateUtil.firstOrDefault((Iterable) trendlineEntry.getValue(), null); 
                // Empty lists give null and are left out of the ranking.
                if (maxUpdateTm == null) {
                    continue;
                }
                Integer knownMaxMarkerId = keyUpdateTimesMap.get(trendlineEntry.getKey());
                if (knownMaxMarkerId == null || 
                        maxUpdateTm.getTimeId() < knownMaxMarkerId) {
                    keyUpdateTimesMap.put((ShareKey) trendlineEntry.getKey(), maxUpdateTm.getTimeId());
                }
            }
        }
        
        // deathId is the date id of a moment eight days before now (1000 * 60 * 60 * 24 * 8 ms).
        DateTimeParser currentMonth = new DateTimeParser(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 8);
        int deathId = DateUtil.toDateId(currentMonth.getDate());
        EntryValueComparator comparator = new EntryValueComparator(this, 2);
        List<Map.Entry<ShareKey, Integer>> oldShareMap = new ArrayList<Map.Entry<ShareKey, Integer>>(keyUpdateTimesMap.entrySet());
        // Order is the reverse of EntryValueComparator's order.
        Collections.sort(oldShareMap, Collections.reverseOrder(comparator));
        int limitIdx = -1;
        // Counts the leading entries whose value is above deathId; limitIdx ends as the index of
        // the last such entry, or -1 if the first entry is not above it.
        for (ListIterator<Map.Entry<ShareKey, Integer>> iter = oldShareMap.listIterator(); 
                iter.hasNext() && iter.next().getValue() > deathId && ++limitIdx >= 0;) { }
        // Example: 25 leading entries above deathId give limitIdx 24; walking back from index 24
        // while the index is at least 20 trims the entries at indices 24 to 20 back to deathId.
        if (limitIdx >= MAX_MARKERS_PER_KEY) {
            for (ListIterator<Map.Entry<ShareKey, Integer>> iter = oldShareMap.listIterator(limitIdx + 1); 
                    iter.hasPrevious() && 
                    iter.previousIndex() >= MAX_MARKERS_PER_KEY; ) {
                Map.Entry<ShareKey, Integer> cell = iter.previous();
                applyMarkerLimit(cell.getKey(), deathId);
            }
        }
        // The key just shared is always trimmed to the current time id, whether or not any other
        // key was trimmed.
        applyMarkerLimit(shareKey, ChartPlot.currentTimeId());
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyMarkerLimit(final ShareKey shareKey, final int survivorTm) {
        for (final SharedBaseGraphMap<?, ? extends TwsChartMarker> sharedMap: getCachedMaps()) {
            ChartPlot.removeMarkersBefore(survivorTm, (Iterable) sharedMap.get(shareKey));
        }
    }

    // requests are throttled to one per second
    public boolean isDue(long currentTime) {
        // Exactly 1000 ms after the last accepted request counts as due. Example: lastChangeTime
        // 4000 lets a call at 5000 through, and one at 4999 is refused.
        return this.lastChangeTime + 1000 <= currentTime;
    }

}

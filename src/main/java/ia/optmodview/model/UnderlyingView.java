/*
 * Models one underlying contract in the option model view: it subscribes to its market data and,
 * on activation, gathers expiries from two sources, the volatility surface service and the
 * exchange-details defaults. Both answers arrive asynchronously, their handlers assert the event
 * dispatch thread, and each is applied only once. updateExpiries merges them into the effective
 * setting, pushes that to the model context and creates the option chart once the channel mode is
 * also defined. Exchange selection changes re-request derivatives. Settings or filter changes
 * narrow the expiries by the selected issuer or trading class, using the maps kept here.
 */
package ia.optmodview.model;

import com.ib.jolt.ref.ContractRef;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.Iterables;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.MoreCollections;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.log.LogWriter;
import com.ib.nia.refstore.Channel;
import com.ib.nia.refstore.RefStoreEntry;

import feature.derivatives.DerivativeRequest;
import feature.derivatives.DerivativeRequestManager;
import feature.mdbuttons.MdButtonsHandler;
import feature.volatilitylab.base.AbstractExpiriesSetting;
import feature.volatilitylab.base.ExchangeSelectionSetting;

import portfolio.xml.ClientHub;
import app.gui.GuiEvents;
import ia.optmodview.chart.Exporter;
import ia.optmodview.chart.OptionChart;
import ia.optmodview.mode.ChannelModeEvent;
import ia.optmodview.mode.ChannelModeTracker;

import jalrotor.models.ModelUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.naming.NameNotFoundException;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketDataSubscription;

import jfix.ExchangeDetails;
import jfix.PositionType;

import ji18n.Language;

import belvalio.SingleSelectionSetting;

import veldaren.wintab.WintabViewEvent;
import veldaren.wintab.ViewEventListener;

import jutils.ArString;
import jutils.AppUtils;

import nia.DerivativeRequestHolder;

public class UnderlyingView implements Destroyable, ViewEventListener
{
    // model context
    final ModelContext m_context;    
    private final MarketData m_underlying;   
    /**
     * Collects the resources the view creates. Entries put under subscrkey or derivativeskey can
     * be replaced or removed one at a time, and destroy() releases them all.
     */
    final Destroyables.Collector di;

    /**
     * Looked up with the selected issuer in onEvent; buildSingleSelection offers its keys as
     * choices.
     */
    final Map<String,Set<String>> m_exchg2expiries = Maps.newHashMap();
    /**
     * Looked up with the selected trading class in onEvent when no issuer is selected.
     */
    final Map<String,Set<String>> m_class2expiries = Maps.newHashMap();
    // ContractKey -> expiry
    final Map<ContractKey,String> map = Maps.newHashMap();
    // derivative request key
    final Object derivativeskey = new Object();
    // surface subscription key
    final Object subscrkey = new Object();
    
    // chart already created
    private final AtomicBoolean m_chartCreated = new AtomicBoolean();
    // "no expiries" notice already shown
    private final AtomicBoolean m_noticeShown = new AtomicBoolean();
    
    /**
     * Set once in the constructor and returned by toString, so log lines name the view by context,
     * contract id and identity hash.
     */
    private String label;
    /**
     * Stays INVALID_CONID for a null underlying.
     */
    private ContractID m_conid;
    // effective settings
    private AbstractExpiriesSetting m_settings;
    // settings from surface
    private AbstractExpiriesSetting m_surfsetttings;
    // defaults derived from def.date
    private AbstractExpiriesSetting m_defsettings;

    private ChannelModeTracker m_modeTracker;
    private OptionChart m_chart;      // optional option chart
    
    /**
     * Volatile, so a value written on one thread is seen by readers on another.
     */
    volatile String m_selectedExch;
    /**
     * matchesExpiry tests the trading class before the issuer, while onEvent tests the issuer
     * first when choosing an expiry map.
     */
    private volatile String m_selectedTclass;
    private volatile String m_selectedIssuer;


    public ModelContext getContext() {
        return m_context;
    }


    public MarketData getUnderlying() {
        return m_underlying;
    }


    public ContractID getContractId() {
        return m_conid;
    }
    
    /**
     * A real underlying gets a market-data subscription and is registered with the context. A null
     * underlying gets INVALID_CONID and a NULL label and is not registered.
     */
    public UnderlyingView( ModelContext context, MarketData underlying) {
        this.di = Destroyables.newCollector();
        m_context = context;
        m_underlying = underlying;
        if ( ModelContext.flowCheck() == 0) {
            if ( !MarketData.isNull( underlying) ) {
                m_conid = new ContractID( m_underlying.getConid() );
                // The hex identity hash keeps two views of the same contract apart in logs.
                label = context + ":" + m_conid + "@" + Integer.toHexString( hashCode() );

                // Handing the subscription to di lets destroy() end it.
                MarketDataSubscription sub = new MarketDataSubscription( underlying);
                di.add( sub);
                m_context.register( this);
                LogWriter.Debug( this, "new underlying", m_underlying);
                if ( ModelContext.flowCheck() == 0) { return;}
                AppUtils.trace( "hDFJMc");
            }
            m_conid = ContractID.INVALID_CONID;
            label = "optmodview:NULL@" + Integer.toHexString( hashCode() );
        }
        // The mode tracker is only created on activation, so acceptsMode rejects everything until
        // then.
        m_modeTracker = null;
    }


    @Override
    public void destroy() {
        m_context.unregister( this);
        Destroyables.silentDestroy( m_modeTracker);
        di.destroy();
    }


    @Override
    public void onEvent( WintabViewEvent event) {
        // Events that arrive after destroy are ignored.
        if ( di.isDestroyed() ) { return;}
        if ( ModelContext.flowGuard() != 0) {
            // Activation starts the view's work: the buttons handler, the channel mode tracker,
            // the surface subscription and an exchange-details request. The subscription is stored
            // under subscrkey so ExpiriesListener can cancel it. The exchange-details answer goes
            // to applyDefaultExpiries.
            if ( event == WintabViewEvent.ACTIVATED ) {
                di.add( new MdButtonsHandler( m_underlying, m_context, m_context.getParent() ) );
                m_modeTracker = new ChannelModeTracker( m_context, m_context, m_context.getParent() );
                ExpiriesListener expl = new ExpiriesListener( this);
                di.put( subscrkey, ClientHub.getInstance().getSurfaceService().subscribe( m_underlying, expl) );
                m_underlying.requestExchangeDetails( ModelUtils.asCallback( this::applyDefaultExpiries ) );
                if ( ModelContext.flowGuard() != 0) { return;}
            }
        }
        
        // create chart once the channel mode becomes defined
        if ( ModelContext.flowGuard() != 0) {
            // A defined channel mode is one of the chart's preconditions and non-empty expiries
            // the other. createChartIfReady runs on both events, so whichever arrives last creates
            // the chart. An undefined mode ends handling here.
            if ( event instanceof ChannelModeEvent ) {
                if ( ((ChannelModeEvent) event).isDefined() ) {
                    createChartIfReady();
                    if ( ModelContext.flowGuard() != 0) { return;}
                }
                else { 
                    return; // undefined mode
                }
            }
        }

        if ( ModelContext.flowGuard() != 0) {
            // A new exchange selection re-requests derivatives. The request is stored under
            // derivativeskey, so it replaces the previous one.
            if ( event == ExchangeSelectionSetting.Events.SELECTION_CHANGED) {
                m_selectedExch = m_context.getSettings().getExchangeSetting().getSelected();
                subscribeDerivatives();
                if ( ModelContext.flowGuard() != 0) { return;}
            }
            // Only settings and filter changes go on to re-filter the expiries.
            if ( event != GuiEvents.SETTINGS_CHANGED && event != ModelContext.FILTER_CHANGED) { return;}
        }
        else if ( event != ExchangeSelectionSetting.Events.SELECTION_CHANGED) { return;}

        // selection changed?
        m_selectedIssuer = m_context.getSettings().getIssuerSetting().getSelected();
        m_selectedTclass = m_context.getSettings().getTradingClassSetting().getSelected();
        if ( ModelContext.flowGuard() != 0) {
            // Until some expiries have been merged there is nothing to filter, and filterSetting
            // needs a non-null setting.
            if ( m_settings == null) { return;}
        }
        Set<String> expiries = null;
        // The issuer takes priority over the trading class. With neither selected, or no map
        // entry, the set is empty and every expiry is kept. Example: merged expiries {A,B,C} and
        // issuer entry {B,D} give {B}.
        if ( m_selectedIssuer != null) {
            expiries = m_exchg2expiries.get( m_selectedIssuer);
        }
        else if ( m_selectedTclass != null) {
            expiries = m_class2expiries.get( m_selectedTclass);
        }
        
        expiries = Sets.notNull( expiries);
        AbstractExpiriesSetting new_settings = filterSetting( m_settings, expiries);
        // The context gets the filtered copy; m_settings keeps the full merged list, so a later
        // change of selection can filter from all expiries again.
        m_context.setExpiriesSetting( new_settings);
        LogWriter.Debug( this, "filtered expiries", m_selectedIssuer, m_selectedTclass, expiries);
    }
    
    @Override
    public String toString() {
        return label;
    }
    
    public Channel.Mode getChannelMode() {
        return ChannelModeTracker.modeOf( m_modeTracker);
    }
    
    public boolean acceptsMode( ContractRef contr, RefStoreEntry record, Channel.Mode mode) {
        if ( ModelContext.flowCheck() == 0) {
            // Before activation there is no tracker, so every record is rejected.
            if ( m_modeTracker == null) {
                return false;
            }
        }
        return m_modeTracker.accepts( contr, record, mode);
    }
    
    /** matches by trading class and expiry */
    public boolean matchesRequest( ContractRef details) {
        if ( ModelContext.flowCheck() == 0) {
            if ( details == null) {
                return false;
            }
        }
        // Looks up the expiry stored in map for this (expiry, trading class) key; an unmapped key
        // passes null on to matchesExpiry.
        String tclass = details.getTradingClass();
        String expiry = details.getExpiry().toYYYYMMDD();
        String matchingExpiry = map.get( new ContractKey( expiry, tclass) );
        return matchesExpiry( tclass, matchingExpiry);
    }
    
    /**
     * With a trading class selected, only the trading class is compared. Otherwise the selected
     * issuer must equal the given expiry value, and with nothing selected the result is false.
     */
    public boolean matchesExpiry( String tradingclass, String expiry) {
        String selected = m_selectedTclass;
        if ( ModelContext.flowCheck() == 0) {
            if ( selected != null) {
                return Objects.equals( tradingclass, m_selectedTclass);
            }
            selected = m_selectedIssuer;
        }
        if ( ModelContext.flowCheck() == 0) {
            if ( selected == null) {
                return false;
            }
            selected = m_selectedIssuer;
        }
        return Objects.equals( selected, expiry);
    }
    
    private void createChartIfReady() {
        // Creates the chart at most once, on the event dispatch thread. The channel mode must be
        // defined, the merged expiries present and non-empty, and the view not destroyed.
        AppUtils.assertTrue( SwingUtilities.isEventDispatchThread() );
        if ( ModelContext.flowCheck() == 0) {
            if ( getChannelMode() == Channel.Mode.Undefined) { return;}
            if ( ModelContext.flowCheck() == 0) {
                if ( m_settings == null) { return;}
                if ( ModelContext.flowCheck() == 0) {
                    if ( m_settings.getExpiries().isEmpty() ) { return;}
                    if ( ModelContext.flowCheck() == 0) {
                        if ( di.isDestroyed() ) { return;}
                        if ( ModelContext.flowCheck() == 0) {
                            // getAndSet checks and claims the flag in one step, so a second caller
                            // cannot create another chart.
                            if ( m_chartCreated.getAndSet( true) ) {
                                // chart already created
                                return;
                            }

                            LogWriter.Debug( this, "ready to create chart", getChannelMode(), m_settings.getExpiries() );
                            // The chart receives di and is also added to it, so it is released
                            // together with the view.
                            m_chart = new OptionChart( m_context, this, di);
                            di.add( m_chart);
                            if ( ModelContext.flowCheck() == 0) { return;}
                        }
                    }
                }
            }
        }
    }

    private ExchangeSelectionSetting buildExchangeSetting( ExchangeDetails det) {
        ExchangeSelectionSetting setting = new ExchangeSelectionSetting();
        // Index underlyings use the index exchange list. Missing details mean just BEST, and any
        // list containing BEST collapses to SMART alone. Example: "BEST;X" gives [SMART], while
        // "X;Y" stays [X, Y].
        String exchg = m_underlying.positionType() == PositionType.INDEX ? det.getIndexExchanges() : det.getExchanges();
        if ( ModelContext.flowCheck() == 0) {
            if ( exchg == null) {
                exchg = "BEST";
            }
        }
        // let's try with all available exchanges...
        ArString exchanges = new ArString( exchg.split( ";") );
        int ind = exchanges.indexOf( "BEST");
        if ( ModelContext.flowCheck() == 0) {
            if ( ind >= 0) {
                exchanges = new ArString( "SMART");
            }
            setting.setExchanges( exchanges);
        }
        // The primary exchange is selected if it is listed, otherwise the first listed exchange.
        // Example: primary Z with [X, Y] selects X.
        String primexch = m_context.getEnvironment().getExchangeResolver().primaryExchange( m_underlying);
        if ( ModelContext.flowCheck() == 0) {
            if ( primexch != null) {
                if ( ModelContext.flowCheck() != 0 || !exchanges.contains( primexch) ) {
                    primexch = Iterables.first( exchanges);
                }
            }
            else {
                primexch = Iterables.first( exchanges);
            }
        }
        setting.setSelected( primexch);
        return setting;
    }
    
    public void exportCharts( File dir, Map<Exporter.OutputType,String> names) {
        // Does nothing before the chart exists. Opens one writer per requested output type in dir,
        // exports to all of them in one call, reports each writer that saw an error, and closes
        // every opened writer.
        if ( ModelContext.flowCheck() == 0) {
            if ( m_chart != null) {
                Map<Exporter.OutputType,PrintWriter> out = new EnumMap<>( Exporter.OutputType.class);
                try {
                    for ( Map.Entry<Exporter.OutputType, String> e : names.entrySet() ) {
                        out.put( e.getKey(), new PrintWriter( new File( dir, e.getValue() ) ) );
                    }
                    m_chart.export( out, m_context.getSettings().getExportSettings() );
                    
                    for ( Map.Entry<Exporter.OutputType, PrintWriter> e : out.entrySet() ) {
                        // PrintWriter does not throw on write errors, so checkError is the only
                        // sign that a file was not written fully.
                        if ( e.getValue().checkError() ) {
                            reportExportFailure( e.getKey(), null );
                        }
                    }
                }
                catch (FileNotFoundException e) {
                    // A file that cannot be created stops the whole export; the writers already
                    // opened are still closed in finally.
                    reportExportFailure( null, e);
                }
                finally {
                    for ( PrintWriter w : out.values() ) {
                        Destroyables.silentClose( w);
                    }
                }
            }
        }
    }

    private void reportExportFailure(Exporter.OutputType type, Throwable e) {
        // type is null when the failure happened while opening files.
        AppUtils.showError( m_context.getEnvironment().getWindow().getFrame(), Language.get("File_export_failed"));
        LogWriter.Warn( this, "export failed", type, e);
    }

    private void subscribeDerivatives() {
        try {
            // Index underlyings request stock-type derivatives and all other underlyings
            // future-type ones.
            PositionType type = getUnderlying().positionType();
            if ( ModelContext.flowCheck() == 0) {
                if ( type == PositionType.INDEX) {
                    type = PositionType.STOCK;
                }
                else {
                    type = PositionType.FUTURE;
                }
            }

            DerivativeRequestManager mgr = (DerivativeRequestManager)ClientSession.getInstance().getServices().lookup("LightWeightDerivativeRequestManager");
            // The request result goes to DerivativesListener. The helper is put under derivativeskey, so a
            // new exchange selection replaces the previous request in di.
            DerivativesListener listener = new DerivativesListener( this, type);
            DerivativeRequest req = mgr.request( getUnderlying().getConid(), null, DerivativeRequestManager.requestTypeOf( type), listener);
            DerivativeRequestHolder h = new DerivativeRequestHolder( req);
            di.put( derivativeskey, h);
        }
        catch ( NameNotFoundException e) {
            // If the service lookup fails, the error is handled here and no request is made.
            AppUtils.handleError(e);
        }
    }
    
    /** expiries from surface, applied only the first time */
    void applySurfaceExpiries( Set<String> dates) {
        // Only the first surface answer is used; later calls return once m_surfsetttings is set.
        // The dates are sorted before they become a setting, and the setting is then merged with
        // the defaults.
        AppUtils.assertTrue( SwingUtilities.isEventDispatchThread() );
        if ( ModelContext.flowGuard() != 0) {
            if ( di.isDestroyed() ) { return;}
        }
        AbstractExpiriesSetting setting = m_surfsetttings;
        if ( ModelContext.flowGuard() != 0) {
            if ( setting != null) { return;}
            SortedSet<String> d = Sets.newTreeSet( dates);
            setting = settingFromExpiries( d);
        }

        LogWriter.Debug( this, "expiries from surface", setting.getExpiries() );
        m_surfsetttings = setting;
        updateExpiries();
    }
    
    /** apply exchange details ONLY FIRST TIME, if needed */
    private void applyDefaultExpiries(ExchangeDetails details) {
        // Only the first non-null details are used. They set the context's exchange selection and
        // the default expiries, then merge. Null details are skipped, so a later answer can still
        // be applied.
        AppUtils.assertTrue( SwingUtilities.isEventDispatchThread() );
        if ( di.isDestroyed() ) { return;}
        if ( details == null) { return;}
        AbstractExpiriesSetting setting = m_defsettings;
        if ( ModelContext.flowGuard() != 0) {
            if ( setting != null) { return;}
            
            ExchangeSelectionSetting es = buildExchangeSetting( details);
            m_context.setExchangeSetting( es);

            setting = settingFromDefaults( details);
        }
        LogWriter.Debug( this, "expiries from def.dates", setting.getExpiries() );
        m_defsettings = setting;
        updateExpiries();
        
        // With a favorite name set, favorites are reset and that favorite is applied after the
        // defaults; without one the method ends here.
        String favname = m_context.getFavoriteName();
        if ( ModelContext.flowGuard() != 0) {
            if ( favname == null) { return;}
            m_context.getFavorites().reset();
        }
        m_context.getFavorites().apply( favname, true);
    }

    private void updateExpiries() {
        // Snapshots the previous setting, then merges both sources. Only a real change re-runs
        // chart creation and pushes the new setting to the context.
        AppUtils.assertTrue( SwingUtilities.isEventDispatchThread() );
        AbstractExpiriesSetting oldsetting = copySetting( m_settings);
        m_settings = mergeSettings( m_surfsetttings, m_defsettings);
        if ( ModelContext.flowCheck() == 0) {
            if ( !Objects.equals( oldsetting, m_settings) ) {
                createChartIfReady();
                m_context.setExpiriesSetting( m_settings);
            }
            // expiries fully ready?
            if ( m_defsettings == null) { return;}
            if ( m_surfsetttings == null) { return;}
            if ( !m_settings.getExpiries().isEmpty() ) { return;}
            if ( m_chartCreated.get() ) {
                // chart already created
                return;
            }
            if ( m_noticeShown.getAndSet( true) ) {
                // notice already shown
                return;
            }
        }
        LogWriter.Info( this, "no expiries available");
        m_context.showNotice( new NoExpiriesNotice( m_underlying) );
    }
    
    private static AbstractExpiriesSetting copySetting( AbstractExpiriesSetting org) {
        AbstractExpiriesSetting copy = org;
        // Null gives null; otherwise a new setting filled by copyFrom.
        if ( ModelContext.flowCheck() == 0) {
            if ( org == null) { return null;}
            copy = new AbstractExpiriesSetting();
        }
        copy.copyFrom( org);
        return copy;
    }

    private static AbstractExpiriesSetting mergeSettings( AbstractExpiriesSetting surfsettings, AbstractExpiriesSetting defsettings) {
        // An absent or empty surface setting yields the defaults. A missing or empty default
        // yields the surface setting. If one side's expiries contain the other's, and its
        // exchanges contain the other's or the other has none, that side is returned as is.
        // Otherwise a new setting holds the sorted unions. Example: surface {A,B} and defaults
        // {B}, both with exchanges [X], return the surface object, while {A} and {B} give {A,B}.
        if ( ModelContext.flowCheck() == 0) {
            if ( surfsettings == null || surfsettings.getExpiries().isEmpty() ) { return defsettings;}
            if ( defsettings == null) { return surfsettings;}
            
            ArString v1 = defsettings.getExpiries();
            if ( v1.isEmpty() ) { return surfsettings;}
            v1 = surfsettings.getExpiries();
            
            ArString expiries1 = v1;
            ArString exchs1 = surfsettings.getExchanges();
            ArString expiries2 = defsettings.getExpiries();
            ArString exchs2 = defsettings.getExchanges();
                
            boolean sup = expiries1.containsAll( expiries2);
            if ( sup) {
                if ( exchs2.isEmpty() ) { return surfsettings;}
                if ( exchs1.containsAll( exchs2) ) { return surfsettings;}
            }
            sup = expiries2.containsAll( expiries1);
            if ( sup) {
                if ( exchs1.isEmpty() ) { return defsettings;}
                if ( exchs2.containsAll( exchs1) ) { return defsettings;}
            }
            // union
            AbstractExpiriesSetting setting = new AbstractExpiriesSetting();
            setting.getExpiries().addAll( unionSorted( expiries1, expiries2) );
            setting.getExchanges().addAll( unionSorted( exchs1, exchs2) );
            setting.normalize();
            return setting;
        }
        return surfsettings;
    }

    private static AbstractExpiriesSetting filterSetting( AbstractExpiriesSetting org, Set<String> dates) {
        // org must be non-null, which onEvent checks before calling; the copy keeps the caller's
        // setting unfiltered.
        AbstractExpiriesSetting dest = copySetting( org);
        if ( ModelContext.flowCheck() == 0) {
            dates = Sets.notNull( dates);
            if ( !dates.isEmpty() ) {
                // The date set filters the expiries; the exchanges stay. An empty set keeps
                // everything.
                dest.getExpiries().retainAll( dates);
            }
            dest.normalize();
        }
        return dest;
    }

    private static SortedSet<String> unionSorted( Collection<String> v1, Collection<String> v2) {
        // Removes duplicates and sorts by natural string order; example: [B, A] and [A, C] give
        // {A, B, C}.
        return Sets.newTreeSet( Sets.union( Sets.newHashSet( v1), Sets.newHashSet( v2) ) );
    }
    
    private static AbstractExpiriesSetting settingFromExpiries( SortedSet<String> d) {
        AbstractExpiriesSetting as = new AbstractExpiriesSetting();
        as.getExpiries().addAll( d);
        as.normalize();
        return as;
    }

    private static AbstractExpiriesSetting settingFromDefaults( ExchangeDetails det) {
        AbstractExpiriesSetting setting = new AbstractExpiriesSetting();
        setting.applyDefaults( det);
        return setting;
    }

    
    static void addToMap( Map<String,Set<String>> map, String v2, String v3) {
        // Adds v3 to the sorted set under v2, creating the set the first time; a repeated v3 is
        // stored once.
        Set<String> s = map.get( v2);
        if ( ModelContext.flowCheck() == 0) {
            if ( s == null) {
                s = Sets.newTreeSet();
                map.put( v2, s);
            }
        }
        s.add( v3);
    }

    static SingleSelectionSetting buildSingleSelection( Map<String,Set<String>> m_exchg2expiries, String defitem, boolean empty) {
        // empty gives a blank selection. Otherwise the choices are the sorted keys, and the
        // default is defitem or, when that is null, the key with the most entries.
        if ( empty) { return new SingleSelectionSetting();}
        SortedSet<String> set1 = Sets.newTreeSet( m_exchg2expiries.keySet() );
        String def = defitem;
        if ( def == null) {
            if ( ModelContext.flowGuard() != 0) {
                if ( !set1.isEmpty() ) {
                    // Keyed by set size, so keys of equal size overwrite each other and the last
                    // one iterated wins. lastEntry holds the largest size. Example: X with 3
                    // entries and Y with 5 picks Y.
                    NavigableMap<Integer,String> map = Maps.newTreeMap();
                    for ( Map.Entry<String,Set<String>> e : m_exchg2expiries.entrySet() ) {
                        Collection<String> s1 = e.getValue();
                        int size = MoreCollections.size( s1);
                        map.put( size, e.getKey() );
                    }
                    // by default let's pick exchange listing max number of expiries
                    def = map.lastEntry().getValue();
                }
            }
        }
        return SingleSelectionSetting.create( set1, def);
    }

}

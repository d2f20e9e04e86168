/*
 * Shared context of an option model view's underlying views. It holds the window environment, the
 * selections, named favorite expiry lists and the current expiries setting. Views register and
 * receive every event passed to onEvent, including FILTER_CHANGED and the exchange change that
 * setExchangeSetting fires. Chart parts add change listeners and hear each new expiries setting.
 */
package ia.optmodview.model;

import feature.volatilitylab.base.AbstractExpiriesSetting;
import feature.volatilitylab.base.ExchangeSelectionSetting;

import ia.optmodview.chart.Exporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jclient.MarketData;
import jclient.TraderFrame;

import jutils.ArString;

import belvalio.SingleSelectionSetting;

import veldaren.wintab.WintabViewEvent;
import veldaren.wintab.ViewEventListener;

/**
 * The option model view's context: the window and panel its underlyings' views show in, their
 * settings, and the events that it hands on to every registered view. flowCheck and flowGuard are
 * flag holders left in the code whose fields stay 0, so callers take their plain path.
 */
public class ModelContext implements ViewEventListener {
    /**
     * Broadcast to the registered views after a derivatives result rebuilds the issuer and
     * trading-class selections.
     */
    public static final WintabViewEvent FILTER_CHANGED = new WintabViewEvent( "FILTER_CHANGED") {};

    private static int flowCheck;
    private static int flowGuard;

    public static int flowCheck() {
        return flowCheck;
    }

    public static int flowGuard() {
        return flowGuard == 0 ? 1 : 0;
    }

    /**
     * Copy-on-write, so a view may register or unregister while onEvent is looping; each loop
     * walks the snapshot taken when it began.
     */
    private final List<UnderlyingView> m_views = new CopyOnWriteArrayList<>();
    private final List<ChangeListener> m_expiriesListeners = new CopyOnWriteArrayList<>();
    private final JComponent m_parent;
    private final Environment m_environment;
    private final Settings m_settings = new Settings();
    private final Favorites m_favorites = new Favorites();
    /**
     * Volatile, so a read on another thread sees the latest setting. Favorites.apply reads it once
     * into a local, so its null check and its copy use the same object.
     */
    private volatile AbstractExpiriesSetting m_expiriesSetting;
    private String m_favoriteName;

    public ModelContext( TraderFrame window, JComponent parent) {
        m_parent = parent;
        // The resolver is MarketData's static getPrimaryExchange, passed as a method reference.
        m_environment = new Environment( window, MarketData::getPrimaryExchange);
    }

    /** The panel that the views' charts and notices show in. */
    public JComponent getParent() {
        return m_parent;
    }

    public Environment getEnvironment() {
        return m_environment;
    }

    public Settings getSettings() {
        return m_settings;
    }

    public Favorites getFavorites() {
        return m_favorites;
    }

    public String getFavoriteName() {
        return m_favoriteName;
    }

    public void setFavoriteName( String name) {
        m_favoriteName = name;
    }

    void register( UnderlyingView view) {
        m_views.add( view);
    }

    void unregister( UnderlyingView view) {
        m_views.remove( view);
    }

    @Override
    public void onEvent( WintabViewEvent event) {
        // Views are called in registration order. A view removed during the loop still gets this
        // event, because the loop runs over its snapshot.
        for ( UnderlyingView view : m_views) {
            view.onEvent( event);
        }
    }

    /** A new exchange selection goes to every view, which asks for its derivatives on it. */
    public void setExchangeSetting( ExchangeSelectionSetting setting) {
        // The setting is stored before the event goes out, so a view that reads getSettings() in
        // its handler sees the new selection.
        m_settings.m_exchangeSetting = setting;
        onEvent( ExchangeSelectionSetting.Events.SELECTION_CHANGED);
    }

    public AbstractExpiriesSetting getExpiriesSetting() {
        return m_expiriesSetting;
    }

    /** The expiries that the charts show; each chart redraws on them. */
    public void setExpiriesSetting( AbstractExpiriesSetting setting) {
        // The setting is stored first and the listeners are told afterwards, so a listener calling
        // getExpiriesSetting() gets the new value. Every listener receives the same ChangeEvent,
        // whose source is this context.
        m_expiriesSetting = setting;
        ChangeEvent e = new ChangeEvent( this);
        for ( ChangeListener l : m_expiriesListeners) {
            l.stateChanged( e);
        }
    }

    public void addExpiriesListener( ChangeListener l) {
        m_expiriesListeners.add( l);
    }

    public void removeExpiriesListener( ChangeListener l) {
        m_expiriesListeners.remove( l);
    }

    @Override
    public String toString() {
        return "optmodview";
    }

    /** The notice takes the place of the charts in the view's panel. */
    public void showNotice( NoExpiriesNotice notice) {
        // Adding a child to a panel that is already shown does not lay it out, so revalidate and
        // repaint follow the add.
        m_parent.add( notice);
        m_parent.revalidate();
        m_parent.repaint();
    }

    /** Where the view runs: its window, and which exchange is an underlying's primary one. */
    public static class Environment {
        private final TraderFrame m_window;
        private final ExchangeResolver m_resolver;

        Environment( TraderFrame window, ExchangeResolver resolver) {
            m_window = window;
            m_resolver = resolver;
        }

        public TraderFrame getWindow() {
            return m_window;
        }

        public ExchangeResolver getExchangeResolver() {
            return m_resolver;
        }
    }

    public interface ExchangeResolver {
        String primaryExchange( MarketData underlying);
    }

    /** The selections of the view: exchange, issuer and trading class, and how charts export. */
    public static class Settings {
        /**
         * Each selection starts as a new default object, so the getters return null only after a
         * setter was given null.
         */
        private ExchangeSelectionSetting m_exchangeSetting = new ExchangeSelectionSetting();
        private SingleSelectionSetting m_issuerSetting = new SingleSelectionSetting();
        private SingleSelectionSetting m_tradingClassSetting = new SingleSelectionSetting();
        private final Exporter.Settings m_exportSettings = new Exporter.Settings();

        public ExchangeSelectionSetting getExchangeSetting() {
            return m_exchangeSetting;
        }

        public SingleSelectionSetting getIssuerSetting() {
            return m_issuerSetting;
        }

        public void setIssuerSetting( SingleSelectionSetting setting) {
            m_issuerSetting = setting;
        }

        public SingleSelectionSetting getTradingClassSetting() {
            return m_tradingClassSetting;
        }

        public void setTradingClassSetting( SingleSelectionSetting setting) {
            m_tradingClassSetting = setting;
        }

        public Exporter.Settings getExportSettings() {
            return m_exportSettings;
        }
    }

    /** Expiry lists saved under a name; applying one narrows the charts' expiries to it. */
    public class Favorites {
        /**
         * Maps each name to a new ArString built from the given list, so the map holds its own
         * instance and not the caller's. Saving under a name already used replaces the old list.
         */
        private final Map<String, ArString> m_saved = new HashMap<>();
        /**
         * Name of the favorite applied last; apply skips a repeat of it until reset clears it.
         */
        private String m_applied;

        public void save( String name, ArString expiries) {
            m_saved.put( name, new ArString( expiries) );
        }

        public void reset() {
            m_applied = null;
        }

        /**
         * Narrows a copy of the current setting to the saved list. For example, current expiries
         * A, B, C and a saved list B, D leave only B.
         */
        public void apply( String name, boolean notify) {
            ArString expiries = m_saved.get( name);
            AbstractExpiriesSetting current = m_expiriesSetting;
            // Does nothing for an unknown name, when no expiries setting exists yet, or when this
            // name is already applied.
            if ( expiries == null || current == null || name.equals( m_applied) ) {
                return;
            }
            // The name is recorded even when notify is false, so a later apply of the same name is
            // still skipped.
            m_applied = name;
            AbstractExpiriesSetting setting = new AbstractExpiriesSetting();
            // Copying into a new setting leaves the current object unchanged for anyone who holds
            // it; retainAll then keeps only the expiries that are also in the saved list.
            setting.copyFrom( current);
            setting.getExpiries().retainAll( expiries);
            if ( notify) {
                setExpiriesSetting( setting);
            }
            else {
                // Stored without telling the expiries listeners, so no chart redraws now.
                m_expiriesSetting = setting;
            }
        }
    }
}

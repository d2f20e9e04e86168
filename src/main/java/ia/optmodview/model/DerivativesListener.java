/*
 * Takes a view's derivatives and files each expiry in two maps: under the view's selected exchange
 * and under its trading class. It then rebuilds the issuer and trading-class selections from those
 * maps. Last, it sends FILTER_CHANGED through the context so that every registered view filters
 * again. It writes straight into the view's maps and map, so those fields are shared state with
 * UnderlyingView.
 */
package ia.optmodview.model;

import com.ib.jolt.ref.ContractRef;

import java.util.Collection;

import jfix.PositionType;

/**
 * Takes the derivatives that a view's request returns on its selected exchange: sorts their
 * expiries by exchange and by trading class, offers both as the view's issuer and trading class
 * choices, and has the views filter their expiries again.
 */
class DerivativesListener {
    private final UnderlyingView m_view;
    private final PositionType m_type;

    DerivativesListener( UnderlyingView view, PositionType type) {
        m_view = view;
        m_type = type;
    }

    void onDerivatives( Collection<? extends ContractRef> derivatives) {
        // Results that arrive after the view is destroyed are dropped, so no map or setting
        // changes once the view is gone.
        if ( m_view.di.isDestroyed() ) { return;}
        String exchange = m_view.m_selectedExch;
        for ( ContractRef d : derivatives) {
            String expiry = d.getExpiry().toYYYYMMDD();
            // With no selected exchange the expiry is still filed by trading class and in the
            // series map, but the exchange map does not grow.
            if ( exchange != null) {
                UnderlyingView.addToMap( m_view.m_exchg2expiries, exchange, expiry);
            }
            UnderlyingView.addToMap( m_view.m_class2expiries, d.getTradingClass(), expiry);
            m_view.map.put( new ContractKey( expiry, d.getTradingClass() ), expiry);
        }
        ModelContext.Settings settings = m_view.m_context.getSettings();
        // The issuer selection is given the selected exchange, while the trading-class selection
        // below is given null in that place.
        settings.setIssuerSetting( UnderlyingView.buildSingleSelection( m_view.m_exchg2expiries, exchange, m_view.m_exchg2expiries.isEmpty() ) );
        settings.setTradingClassSetting( UnderlyingView.buildSingleSelection( m_view.m_class2expiries, null, m_view.m_class2expiries.isEmpty() ) );
        m_view.m_context.onEvent( ModelContext.FILTER_CHANGED);
    }

    @Override
    public String toString() {
        return m_view + " " + m_type + " derivatives";
    }
}

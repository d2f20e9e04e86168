/*
 * Receives the surface service's expiry answer for an underlying view and cancels that
 * subscription by removing its key from the view's collector. It then hands the expiries to the
 * view on the application thread.
 */
package ia.optmodview.model;

import com.ib.jolt.util.log.LogWriter;

import ia.dependency.DependencyListener;

import java.util.Collections;
import java.util.Set;

import jclient.MarketData;

import jutils.AppUtils;

class ExpiriesListener implements DependencyListener<MarketData,Set<String>> {
    
    final UnderlyingView view;

    
    ExpiriesListener( UnderlyingView view) {
        this.view = view;
    }

    
    @Override
    public void onData( MarketData item, Set<String> data) {
        view.di.remove( view.subscrkey, true);
        // switch to application thread
        AppUtils.invokeLater( () -> applyExpiries( data) );
    }

    @Override
    public void onError( MarketData item, String reason) {
        // On error the view still gets an empty expiry set. The surface side then counts as
        // answered, and mergeSettings falls back to the exchange defaults.
        view.di.remove( view.subscrkey, true);
        LogWriter.Info( view, "surface is empty", reason);
        // switch to application thread
        AppUtils.invokeLater( this::clearExpiries );
    }

    
    private void clearExpiries() {
        view.applySurfaceExpiries( Collections.<String>emptySet() );
    }

    private void applyExpiries( Set data) {
        view.applySurfaceExpiries( data);
    }
}

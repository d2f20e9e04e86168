/*
 * Property listener that updates the owner's news section through AppUtils.update when a matching
 * property name arrives. When fallbackFlow() is zero, both PAID_NEWS and PAID_TOPNEWS trigger the
 * update; otherwise only PAID_NEWS does.
 */
package feature.configure.data_holders;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jutils.AppUtils;

class PaidNewsListener implements PropertyChangeListener {

    PaidNewsListener( ESignalConfigPanel panel ) {
        owner = panel;
    }

    @Override
    public void propertyChange( PropertyChangeEvent evt ) {
        int fallback = ESignalConfigPanel.fallbackFlow( );
        String propertyName = evt.getPropertyName( );
        String expected = "PAID_NEWS";
        if( fallback == 0 ) {
            if( propertyName == expected ) {
                AppUtils.update( ESignalConfigPanel.getNewsSection( owner ) );
                return;
            }
            propertyName = evt.getPropertyName( );
            expected = "PAID_TOPNEWS";
        }

        if( propertyName == expected ) {
            AppUtils.update( ESignalConfigPanel.getNewsSection( owner ) );
        }
    }

    private final ESignalConfigPanel owner;
}

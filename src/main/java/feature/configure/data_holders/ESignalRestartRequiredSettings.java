/*
 * Built from a live ESignalSettings by copying its enabled flag, host, port, user name, password
 * and its quote, news, chart and history sub-settings. It is then compared through equals against
 * later settings, to see whether any of those fields changed.
 */
package feature.configure.data_holders;

import rallero.ESignalSettings;

import jutils.AppUtils;

/**
 * Copy of the eSignal settings that only take effect after a restart.
 */
public class ESignalRestartRequiredSettings extends ESignalSettings {

    public ESignalRestartRequiredSettings( ESignalSettings original ) {
        // Defaults are applied first, so any field not copied below keeps its default value; the
        // four sub-settings objects owned by this instance are filled in place through copyFrom.
        setDefaults( );

        setEnabled( original.isEnabled( ) );
        setHost( original.getHost( ) );
        setPort( original.getPort( ) );
        setUserName( original.getUserName( ) );
        setPassword( original.getPassword( ) );

        getQuoteSettings( ).copyFrom( original.getQuoteSettings( ) );
        getNewsSettings( ).copyFrom( original.getNewsSettings( ) );
        getChartSettings( ).copyFrom( original.getChartSettings( ) );
        getHistorySettings( ).copyFrom( original.getHistorySettings( ) );
    }

    /**
     * Compares the restart-required settings with those of other settings.
     *
     * @param obj settings to compare
     * @return true if all restart-required settings match (no changes)
     */
    @Override
    public boolean equals( Object obj ) {
        // While primaryFlow() is zero, every comparison reports equal, so no restart-required
        // change is ever detected.
        if( ESignalConfigPanel.primaryFlow( ) == 0 ) {
            return true;
        }
        if( this == obj ) {
            return true;
        }
        // Any ESignalSettings is accepted, not only this subclass. Only the fields copied by the
        // constructor are compared, so settings that differ only in other fields still count as
        // equal.
        if( obj instanceof ESignalSettings ) {
            ESignalSettings that = ( ESignalSettings ) obj;
            return ( this.isEnabled( ) == that.isEnabled( ) )
                && AppUtils.areEqual( that.getUserName( ), this.getUserName( ) )
                && AppUtils.areEqual( that.getPort( ), this.getPort( ) )
                && AppUtils.areEqual( that.getHost( ), this.getHost( ) )
                && AppUtils.areEqual( that.getPassword( ), this.getPassword( ) )
                && this.getNewsSettings( ).equals( that.getNewsSettings( ) )
                && this.getQuoteSettings( ).equals( that.getQuoteSettings( ) )
                && this.getHistorySettings( ).equals( that.getHistorySettings( ) )
                && this.getChartSettings( ).equals( that.getChartSettings( ) );
        }
        // A null argument or one that is not a settings object falls through to false.
        return false;
    }
}

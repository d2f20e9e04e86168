/*
 * Runnable that always refreshes the owner's connection section. When primaryFlow() is nonzero and
 * isESignalEnabled() is false, it returns at that point; otherwise it refreshes the data and
 * throttling sections too, when primaryFlow() is nonzero, and then updates the status section.
 */
package feature.configure.data_holders;

class SettingsRefreshTask implements Runnable {

    SettingsRefreshTask( ESignalConfigPanel panel ) {
        owner = panel;
    }

    @Override
    public void run() {
        do {
            ESignalConfigPanel.getConnectionSection( owner ).refresh( );
            if( ESignalConfigPanel.primaryFlow( ) == 0 ) break;
            if( !owner.isESignalEnabled( ) ) return;
            ESignalConfigPanel.getDataSection( owner ).refresh( );
            ESignalConfigPanel.getThrottlingSection( owner ).refresh( );
        } while( false );

        ESignalConfigPanel.getStatusSection( owner ).update( );
    }

    private final ESignalConfigPanel owner;
}

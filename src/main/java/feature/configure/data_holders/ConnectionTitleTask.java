/*
 * Runnable that sets the owning panel's connection section title to
 * TagConstants.CONNECTION_SECTION through ESignalConfigPanel.setSectionTitle; the do-while(false)
 * runs that call exactly once.
 */
package feature.configure.data_holders;

import trader.common.tag.TagConstants;

class ConnectionTitleTask implements Runnable {

    ConnectionTitleTask( ESignalConfigPanel panel ) {
        owner = panel;
    }

    @Override
    public void run() {
        do {
            ESignalConfigPanel.setSectionTitle( ESignalConfigPanel.getConnectionSection( owner ), TagConstants.CONNECTION_SECTION );
        } while( false );
    }

    private final ESignalConfigPanel owner;
}

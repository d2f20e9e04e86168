/*
 * Runnable that sets the owning panel's throttling section title to
 * TagConstants.THROTTLING_SECTION through ESignalConfigPanel.setSectionTitle, running the call
 * once.
 */
package feature.configure.data_holders;

import trader.common.tag.TagConstants;

class ThrottlingTitleTask implements Runnable {

    ThrottlingTitleTask( ESignalConfigPanel panel ) {
        owner = panel;
    }

    @Override
    public void run() {
        do {
            ESignalConfigPanel.setSectionTitle( ESignalConfigPanel.getThrottlingSection( owner ), TagConstants.THROTTLING_SECTION );
        } while( false );
    }

    private final ESignalConfigPanel owner;
}

/*
 * Runnable that sets the owning panel's data section title to TagConstants.DATA_SECTION through
 * ESignalConfigPanel.setSectionTitle, running the call once.
 */
package feature.configure.data_holders;

import trader.common.tag.TagConstants;

class DataTitleTask implements Runnable {

    DataTitleTask( ESignalConfigPanel panel ) {
        owner = panel;
    }

    @Override
    public void run() {
        do {
            ESignalConfigPanel.setSectionTitle( ESignalConfigPanel.getDataSection( owner ), TagConstants.DATA_SECTION );
        } while( false );
    }

    private final ESignalConfigPanel owner;
}

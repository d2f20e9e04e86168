/*
 * Stores the connection-error text as the manager's error message and then switches the manager to
 * the ERROR state. The work is packaged as a Runnable.
 */
package feature.livetv.fx;

import trader.common.tag.TagConstants;

class ConnectionErrorTask implements Runnable {

    final LiveTVFXPlayerManager manager;

    ConnectionErrorTask(LiveTVFXPlayerManager m) {
        super();
        manager = m;
    }

    @Override
    public void run() {
        LiveTVFXPlayerManager.setErrorMessage(manager, TagConstants.CONNECTION_ERROR.getText());
        LiveTVFXPlayerManager.setState(manager, LiveTVFXPlayerManager.State.ERROR);
    }

}

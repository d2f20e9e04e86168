/*
 * Reads the StatusButton held by the listener that queued this task and applies that button's
 * current value back to it.
 */
package veldaren.plaf;

class ConfigRefreshTask implements Runnable {
    final ConfigChangeListener owner;

    ConfigRefreshTask(ConfigChangeListener configChangeListener) {
        owner = configChangeListener;
    }

    @Override
    public void run() {
        StatusButton.applyValue(owner.owner, StatusButton.currentValue(owner.owner));
    }
}

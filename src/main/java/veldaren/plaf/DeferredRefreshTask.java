package veldaren.plaf;

class DeferredRefreshTask implements Runnable {
    final ConnectionListener owner;

    DeferredRefreshTask(ConnectionListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Reads StatusButton's current value for the updater's owner and applies it back to
        // that owner.
        StatusButton.applyValue(owner.owner, StatusButton.currentValue(owner.owner));
    }
}

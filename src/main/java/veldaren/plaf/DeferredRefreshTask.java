package veldaren.plaf;

class DeferredRefreshTask implements Runnable {
    final ConnectionListener owner;

    DeferredRefreshTask(ConnectionListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Reads ButtonRefresher's current value for the updater's owner and applies it back to
        // that owner.
        ButtonRefresher.applyValue(owner.owner, ButtonRefresher.currentValue(owner.owner));
    }
}

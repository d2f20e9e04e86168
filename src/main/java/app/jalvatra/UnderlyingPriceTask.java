/*
 * Applies one price of one conid to the manager as a queued task.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

/**
 * Runs on the store's thread: records an underlying's price for a scenario and builds the price
 * sets of the underlying and its options from it. A price below zero only marks it as not known yet.
 */
final class UnderlyingPriceTask implements Runnable {
    private final DynPscanManager manager;
    private final double price;
    private final ContractID conid;

    UnderlyingPriceTask(DynPscanManager manager, double price, ContractID conid) {
        this.manager = manager;
        this.price = price;
        this.conid = conid;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // A task left in the queue after the manager stopped does nothing.
        if (!DynPscanManager.isRunning(manager)) {
            return;
        }
        // The price is recorded before the sets are built from it, and a later task for the same
        // conid overwrites it.
        DynPscanManager.getLatestPrices(manager).put(conid, price);
        manager.buildPriceSets(conid, price);
        DynPscanManager.updateOsaCount(manager);
    }
}
